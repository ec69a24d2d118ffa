/*
 * A centred horizontal row of round dots, one per adapter page. The current page's dot is opaque
 * white and the rest translucent white. initIndicator rebuilds the dots and registers a
 * page-change listener. select recolours each child through its GradientDrawable background, so it
 * relies on every child being a dot created here.
 */
package com.beltano.duishouxi.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 引导页圆点指示器：每页一个圆点，当前页的圆点高亮
 */
public class CustomIndicator extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0x66FFFFFF;

    public CustomIndicator(Context context) {
        super(context);
        init();
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds one dot per page of the pager's adapter and follows page changes. The pager's own
     * listeners stay in place.
     */
    public void initIndicator(Context context, ViewPager pager) {
        removeAllViews();
        // Dots are 8 dp. Each also gets half that as left and right margin, so neighbouring dots
        // sit one dot width apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // A pager with no adapter yields zero dots.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackgroundDrawable(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        // Highlights the page already showing, before any page change is reported.
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        // A position outside the range of dots leaves every dot in the normal colour.
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
