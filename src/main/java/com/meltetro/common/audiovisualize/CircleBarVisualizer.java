/*
 * Custom view that, while its animating flag is set, draws a ring of 90 radial bars of random
 * length and color around its center, then posts another task on the main thread after a fixed
 * delay. onSizeChanged derives the start circle and the longest bar from the view size, and onDraw
 * reuses one stroke paint for every bar.
 */
package com.meltetro.common.audiovisualize;

import support.ColorResolver;
import support.RedrawTask;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public final class CircleBarVisualizer extends View {
    public static final int DEFAULT_MODE = 0;
    public final Paint paint;
    public float radius;
    public float maxAmplitude;
    public final int angleStep = 4;
    public boolean animating;
    public final int frameDelay = 300;
    public final Random colorSource;

    public CircleBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint strokePaint = new Paint();
        strokePaint.setColor(ColorResolver.resolve(context));
        strokePaint.setStrokeWidth(15.0F);
        strokePaint.setStyle(Paint.Style.STROKE);
        this.paint = strokePaint;
        this.colorSource = Random.Default;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 600 by 800 view with the 15 px stroke, maxAmplitude is 300 - 7.5 = 292.5 and
        // radius is 146.25 - 100 = 46.25; when the shorter side is under 415 px the radius turns
        // negative, so bars start on the far side of the center.
        this.maxAmplitude = Math.min(w, h) / 2.0F - this.paint.getStrokeWidth() / 2.0F;
        this.radius = this.maxAmplitude / 2.0F - (float) 100;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.animating) {
            float centerX = (float) this.getWidth() / (float) 2;
            float centerY = (float) this.getHeight() / (float) 2;
            canvas.drawColor(Color.argb(0, 255, 255, 255));
            int angleStepValue = this.angleStep;

            // One bar of random length and color per step around the inner circle.
            for (int angle = 0; angle < 360; angle += angleStepValue) {
                double cosAngle = Math.cos(Math.toRadians((double) angle));
                float startX = centerX + (float) ((double) this.radius * cosAngle);
                double sinAngle = Math.sin(Math.toRadians((double) angle));
                float startY = centerY + (float) ((double) this.radius * sinAngle);
                Random random = Random.Default;
                // The bar end lies between the center and maxAmplitude, so bars shorter than
                // radius point inward.
                double amplitude = random.nextFloat() * this.maxAmplitude;
                cosAngle = Math.cos(Math.toRadians((double) angle));
                float endX = centerX + (float) (amplitude * cosAngle);
                sinAngle = Math.sin(Math.toRadians((double) angle));
                float endY = centerY + (float) (amplitude * sinAngle);
                // Red is kept below 120, while green and blue span the full 0 to 255.
                int color = Color.rgb(random.nextInt(120), random.nextInt(256), random.nextInt(256));
                Paint barPaint = this.paint;
                barPaint.setColor(color);
                canvas.drawLine(startX, startY, endX, endY, barPaint);
            }

            Handler handler = new Handler(Looper.getMainLooper());
            // Every drawn frame posts one more task 300 ms later; nothing is posted while
            // animating is false.
            handler.postDelayed(new RedrawTask(this, 7), (long) this.frameDelay);
        }
    }
}
