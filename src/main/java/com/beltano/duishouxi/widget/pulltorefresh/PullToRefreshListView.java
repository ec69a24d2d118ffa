package com.beltano.duishouxi.widget.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A ListView that is refreshed by pulling it down. Loading more at the bottom (see ListViewHelper)
 * can be turned off with setPullLoadEnabled.
 * <p>
 * The list sits in a frame of its own so that the load views can take its place inside this
 * layout.
 */
public class PullToRefreshListView extends SwipeRefreshLayout {
    private final ListView listView;
    private boolean pullLoadEnabled = true;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        listView = new ListView(context);
        frame.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame cannot scroll, so the pull starts only when the list is at its top.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return listView.getParent() != null && listView.canScrollVertically(-1);
            }
        });
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }
}
