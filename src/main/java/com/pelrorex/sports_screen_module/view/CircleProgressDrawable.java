/*
 * Draws a circular progress ring inside the drawable's bounds: a background circle, then a
 * round-capped arc whose sweep is progress out of total, starting at the bottom of the ring. Once
 * progress passes total, a full ring is drawn, then a fading shadow and the overflow arc on top of
 * it. setProgress, setTotal and setShadowPercent invalidate the drawable so it redraws with the
 * new values. Alpha and color filter changes reach only the progress paint.
 */
package com.pelrorex.sports_screen_module.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

public class CircleProgressDrawable extends Drawable {

  private int width = 0;
  private int height = 0;

  private int centerX = 0;
  private int centerY = 0;

  private Paint mBgPaint;
  private Paint mPaint;
  private Paint mShadowPaint;

  private int bgColor;
  private int pColor;
  private float bgWidth;
  private float pWidth;
  private static final String DEFAULT_SHADOW_START_COLOR = "#70000000";
  private static final float DEFAULT_SHADOW_DRAW_PERCENT = 0.08f;

  private float radius = 0;
  /**
   * The fraction of a full turn swept by the arc, always in [0, 1) for non-negative progress.
   */
  private float drawPercent = 0;

  private Shader mShadowShader;

  private float shadowPercent = DEFAULT_SHADOW_DRAW_PERCENT;

  private int progress = 0;
  private int total = 0;

  public CircleProgressDrawable(int bgColor, int pColor, float bgWidth, float pWidth) {
    this.bgColor = bgColor;
    this.pColor = pColor;
    this.bgWidth = bgWidth;
    this.pWidth = pWidth;
    initPaints();
  }

  private void initPaints() {
    mBgPaint = new Paint();
    mBgPaint.setColor(bgColor);
    mBgPaint.setStyle(Paint.Style.STROKE);
    mBgPaint.setStrokeWidth(bgWidth);
    mPaint = new Paint();
    mPaint.setColor(pColor);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(pWidth);
    mPaint.setStrokeCap(Paint.Cap.ROUND); //圆角
    mPaint.setAntiAlias(true);

    mShadowPaint = new Paint();
    mShadowPaint.setStrokeWidth(pWidth);
    mShadowPaint.setStyle(Paint.Style.STROKE);
    mShadowPaint.setStrokeCap(Paint.Cap.SQUARE);
    mShadowPaint.setAntiAlias(true);
    // The gradient is centred at the origin because draw translates the canvas to the bounds
    // centre; it fades from the dark colour at angle 0 to transparent at shadowPercent of a turn.
    mShadowShader = new SweepGradient(0f,0f,
      new int[]{Color.parseColor(DEFAULT_SHADOW_START_COLOR),Color.TRANSPARENT},
      new float[]{0,shadowPercent});

  }

  public void setProgress(int progress) {
    this.progress = progress;
    invalidateSelf();
  }

  public void setTotal(int total) {
    this.total = total;
    invalidateSelf();
  }

  public void setShadowPercent(float shadowPercent) {
    this.shadowPercent = shadowPercent;
    mShadowShader = new SweepGradient(0f,0f,
      new int[]{Color.parseColor(DEFAULT_SHADOW_START_COLOR),Color.TRANSPARENT},
      new float[]{0,shadowPercent});
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    width = getBounds().width();
    height = getBounds().height();
    centerX = (getBounds().left + getBounds().right) / 2;
    centerY = (getBounds().top + getBounds().bottom) / 2;
    // The radius is inset by half the thicker stroke so the stroke stays inside the bounds; for
    // example, width 200 with strokes 10 and 20 gives radius 90. Height is ignored, so bounds are
    // assumed square.
    radius = ((float) width / 2) - (Math.max(bgWidth, pWidth) / 2);

    canvas.save();
    canvas.translate(centerX, centerY);
    // Rotating by 90 degrees moves angle 0 from three o'clock to six o'clock, so arcs start at the
    // bottom.
    canvas.rotate(90);


    mBgPaint.setShader(null);
    canvas.drawCircle(0, 0, radius, mBgPaint);

    // Taking max(total, 1) avoids division by zero when total is 0; with total 10 and progress 13,
    // the result is 3/10 = 0.3, and progress equal to total gives 0.
    drawPercent = (float) (progress % Math.max(total,1)) / Math.max(total,1);

    if (progress == 0) {
      // With no progress, a single round-capped dot marks the start point.
      canvas.drawPoint(radius, 0, mPaint);
    } else if (progress < total) {
      canvas.drawArc(-radius, -radius, radius, radius, 0, 360f * drawPercent, false, mPaint);
    } else if (progress == total) {
      canvas.drawCircle(0, 0, radius, mPaint);
    } else {
      canvas.drawCircle(0, 0, radius, mPaint);

      // fading shadow at the start of the overflow arc
      canvas.save();
      // Rotating to the end of the overflow arc puts the gradient's angle 0 there, so the shadow
      // starts at the arc tip and fades over shadowPercent of a turn, for example 0.08 × 360 =
      // 28.8 degrees.
      canvas.rotate(360f * drawPercent);
      mShadowPaint.setShader(mShadowShader);
      canvas.drawArc(-radius, -radius, radius, radius, 0, 360f * shadowPercent, false, mShadowPaint);
      canvas.restore();

      // The overflow arc is drawn after the shadow so it sits on top of it.
      canvas.drawArc(-radius, -radius, radius, radius, 0, 360f * drawPercent, false, mPaint);
    }

    canvas.restore();
  }

  @Override
  public void setAlpha(int alpha) {
    mPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    mPaint.setColorFilter(colorFilter);
  }

  @SuppressWarnings("deprecation")
  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
