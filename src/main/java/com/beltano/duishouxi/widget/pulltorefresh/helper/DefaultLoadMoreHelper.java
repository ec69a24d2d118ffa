package com.beltano.duishouxi.widget.pulltorefresh.helper;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The stock load-more footer: one line of text under the list. It is hidden when nothing is left
 * to load; otherwise a tap loads the next page.
 */
public class DefaultLoadMoreHelper implements ILoadViewFactory.ILoadMoreView {
    private TextView footer;

    @Override
    public void init(AbsListView listView, View.OnClickListener onClickLoadMoreListener) {
        // The text sits in a container so that hiding it leaves no empty row behind.
        LinearLayout container = new LinearLayout(listView.getContext());
        footer = new TextView(listView.getContext());
        int padding = (int) (12 * listView.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF999999);
        footer.setOnClickListener(onClickLoadMoreListener);
        container.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ((ListView) listView).addFooterView(container, null, false);
        showNomore();
    }

    @Override
    public void showNormal() {
        show("点击加载更多", true);
    }

    @Override
    public void showNomore() {
        footer.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        show("加载中...", false);
    }

    @Override
    public void showFail() {
        show("加载失败，点击重试", true);
    }

    private void show(String text, boolean clickable) {
        footer.setText(text);
        footer.setClickable(clickable);
        footer.setVisibility(View.VISIBLE);
    }
}
