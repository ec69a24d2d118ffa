package com.beltano.duishouxi.widget.pulltorefresh.helper;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;

/**
 * Shows loading, error (with retry) and empty states in place of a content view, and restores it.
 * BaseActivity keeps one for screens that load their content themselves; DefaultLoadViewFactory
 * uses it for lists.
 */
public class LoadViewHelper {
    private final String emptyText;
    private VaryViewHelper helper;
    private View.OnClickListener onClickRefreshListener;

    public LoadViewHelper() {
        this("暂无数据");
    }

    public LoadViewHelper(String emptyText) {
        this.emptyText = emptyText;
    }

    /** Must run before any show call; the retry button and the empty text call onRetry. */
    public void init(View switchView, View.OnClickListener onRetry) {
        this.helper = new VaryViewHelper(switchView);
        this.onClickRefreshListener = onRetry;
    }

    public void restore() {
        helper.restoreView();
    }

    public void showLoading() {
        View layout = helper.inflate(R.layout.load_ing);
        ((TextView) layout.findViewById(R.id.textView1)).setText("加载中...");
        helper.showLayout(layout);
    }

    public void tipFail() {
        AppContext.showToast("网络出错，加载失败");
    }

    public void showFail() {
        View layout = helper.inflate(R.layout.load_error);
        ((TextView) layout.findViewById(R.id.textView1)).setText("网络出错，加载失败");
        Button retry = (Button) layout.findViewById(R.id.button1);
        retry.setText("重试");
        retry.setOnClickListener(onClickRefreshListener);
        helper.showLayout(layout);
    }

    public void showEmpty() {
        View layout = helper.inflate(R.layout.load_empty);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(emptyText);
        text.setOnClickListener(onClickRefreshListener);
        helper.showLayout(layout);
    }
}
