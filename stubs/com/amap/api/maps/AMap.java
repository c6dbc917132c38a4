package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Stand-in for the AMap renderer, whose native Android code cannot load here. Its screenshot
 * draws the map view, as it is laid out, into a Bitmap.
 */
public class AMap {
    private final View view;

    public AMap(View view) {
        this.view = view;
    }

    /**
     * Answers state 1 with the picture, or state 0 with null while the view has no size.
     */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            listener.onMapScreenShot(null, 0);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap, 1);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int state);
    }
}
