/*
 * Draws a grey ring, an orange arc running clockwise from the top for the progress share, and the
 * percentage centred in the middle. setProgress clamps the value and calls postInvalidate, so it
 * can be called from any thread. progress is volatile, and onDraw reads it once so the arc and the
 * text agree.
 */
package com.beltano.duishouxi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上画出进度弧，中间显示百分比，进度 0..100
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;
    private static final int DEFAULT_SIZE_DP = 60;
    private static final int RING_COLOR = 0xFFDDDDDD;
    private static final int PROGRESS_COLOR = 0xFFFF6600;
    private static final int TEXT_COLOR = 0xFFFF6600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        // resolveSize keeps 60 dp unless the parent's spec fixes or caps the size.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float ringWidth = 4 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting half the stroke keeps the ring inside the view, because a stroke is centred
        // on its path.
        float radius = Math.min(cx, cy) - ringWidth / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(RING_COLOR);
        canvas.drawCircle(cx, cy, radius, paint);

        int current = progress;
        paint.setColor(PROGRESS_COLOR);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // An angle of -90 starts at 12 o'clock. For example, progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * current / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TEXT_COLOR);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText(current + "%", cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
