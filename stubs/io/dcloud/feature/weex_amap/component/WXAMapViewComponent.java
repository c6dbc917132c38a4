package io.dcloud.feature.weex_amap.component;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.weex_amap.adapter.WXMapView;

/**
 * Stand-in for the uni-app runtime's map component (served by no registry). The runtime calls
 * createView when the page lays the component out; the host view is a FrameLayout whose last
 * child is the map view.
 */
public class WXAMapViewComponent {
    private final UniSDKInstance instance;
    private FrameLayout hostView;

    public WXAMapViewComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        this.instance = instance;
    }

    public void createView() {
        hostView = initComponentHostView(instance.getContext());
    }

    protected FrameLayout initComponentHostView(Context context) {
        FrameLayout host = new FrameLayout(context);
        host.addView(new WXMapView(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return host;
    }

    /**
     * Null until the runtime has created the view.
     */
    public FrameLayout getHostView() {
        return hostView;
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }
}
