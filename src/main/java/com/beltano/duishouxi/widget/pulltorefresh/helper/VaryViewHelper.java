package com.beltano.duishouxi.widget.pulltorefresh.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps a view, in its place in its parent and with its layout params, for another layout
 * (loading, error, empty), and swaps it back with restoreView.
 */
public class VaryViewHelper {
    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null, false);
    }

    public void restoreView() {
        showLayout(view);
    }

    public void showLayout(View layout) {
        if (parentView == null) {
            // The place is taken on first use, when the view is surely in its parent.
            if (view.getParent() == null) {
                return;
            }
            parentView = (ViewGroup) view.getParent();
            viewIndex = parentView.indexOfChild(view);
            params = view.getLayoutParams();
            currentView = view;
        }
        if (currentView == layout) {
            return;
        }
        parentView.removeViewAt(viewIndex);
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        parentView.addView(layout, viewIndex, params);
        currentView = layout;
    }
}
