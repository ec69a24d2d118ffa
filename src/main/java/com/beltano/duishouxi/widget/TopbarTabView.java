package com.beltano.duishouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 首页标题栏中的分段标签（热门/关注）。It is MainPagerTabView (150 dp wide strip with a sliding
 * highlight) driven by a callback instead of a ViewPager: a tap highlights the tab and reports it
 * through onTabChangeListener, and setchangeState only moves the highlight.
 */
public class TopbarTabView extends MainPagerTabView {
    private onTabChangeListener listener;

    public TopbarTabView(Context context) {
        super(context);
    }

    public TopbarTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTab(String[] titles) {
        setTitles(new ArrayList<>(Arrays.asList(titles)));
        // MainPagerTabView's tabs move its pager; here they report to the listener instead. The row of
        // tabs is the last child that setTitles added.
        ViewGroup tabRow = (ViewGroup) getChildAt(getChildCount() - 1);
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            final int index = i;
            tabRow.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                    if (listener != null) {
                        listener.onTabChange(index);
                    }
                }
            });
        }
    }

    public void setOnTabChangeListener(onTabChangeListener listener) {
        this.listener = listener;
    }

    public void setchangeState(int index) {
        setCurrentTab(index);
    }

    public interface onTabChangeListener {
        void onTabChange(int index);
    }
}
