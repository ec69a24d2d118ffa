package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the zcw ToggleButton library's view, written for this project: a switch drawn as a
 * rounded track (green when on, a grey outline when off) with a white knob at the right or left.
 * It starts off; a click flips it and tells the OnToggleChanged listener. It reads no XML
 * attributes of its own.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = 0xff4ebb7f;
    private static final int OFF_COLOR = 0xffdadbda;
    private static final int KNOB_COLOR = 0xffffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged onToggleChanged;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                invalidate();
                if (onToggleChanged != null) {
                    onToggleChanged.onToggle(toggleOn);
                }
            }
        });
    }

    /** Shows the switch on without telling the listener. */
    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        float border = Math.max(1, height / 15);
        int trackColor = toggleOn ? ON_COLOR : OFF_COLOR;

        paint.setColor(trackColor);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (!toggleOn) {
            paint.setColor(KNOB_COLOR);
            rect.inset(border, border);
            canvas.drawRoundRect(rect, radius - border, radius - border, paint);
        }

        float knobX = toggleOn ? width - radius : radius;
        paint.setColor(trackColor);
        canvas.drawCircle(knobX, radius, radius, paint);
        paint.setColor(KNOB_COLOR);
        canvas.drawCircle(knobX, radius, radius - border, paint);
    }
}
