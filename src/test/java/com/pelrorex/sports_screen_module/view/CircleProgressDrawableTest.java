/*
 * Draws a CircleProgressDrawable onto a canvas that records only its circle and arc calls, with
 * each arc reduced to its rounded sweep angle. The test then compares the recorded sequence for
 * progress below, equal to and above the total.
 */
package com.pelrorex.sports_screen_module.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleProgressDrawableTest {
    /** Records the circles and arc sweeps that the drawable draws. */
    private static class Recorder extends Canvas {
        final List<String> drawn = new ArrayList<>();

        Recorder() {
            super(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            drawn.add("circle");
        }

        @Override
        public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle,
                            boolean useCenter, Paint paint) {
            // Rounding lets float sweeps compare as strings, for example 28.8 degrees is recorded
            // as arc 29.
            drawn.add("arc " + Math.round(sweepAngle));
        }
    }

    private static List<String> draw(int progress, int total) {
        CircleProgressDrawable drawable = new CircleProgressDrawable(0xFF888888, 0xFF00FF00, 8, 12);
        // The bounds match the 100 by 100 bitmap behind the recording canvas.
        drawable.setBounds(0, 0, 100, 100);
        drawable.setTotal(total);
        drawable.setProgress(progress);
        Recorder canvas = new Recorder();
        drawable.draw(canvas);
        return canvas.drawn;
    }

    @Test
    public void progressPastTotalWrapsIntoAnOverflowArc() {
        // 30 of 100 sweeps 0.3 × 360 = 108 degrees over the background circle, and progress equal
        // to the total draws a second full circle instead of an arc.
        assertEquals(List.of("circle", "arc 108"), draw(30, 100));
        assertEquals(List.of("circle", "circle"), draw(100, 100));
        // full ring, the fading shadow (8% of a turn), then the 30% that is past the total
        assertEquals(List.of("circle", "circle", "arc 29", "arc 108"), draw(130, 100));
    }
}
