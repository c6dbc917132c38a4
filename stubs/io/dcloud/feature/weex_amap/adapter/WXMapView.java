package io.dcloud.feature.weex_amap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

/**
 * Stand-in for the uni-app runtime's map view: a plain placeholder in one solid colour, since the
 * map renderer cannot load here.
 */
public class WXMapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public WXMapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(170, 211, 223));
    }

    public AMap getMap() {
        return map;
    }
}
