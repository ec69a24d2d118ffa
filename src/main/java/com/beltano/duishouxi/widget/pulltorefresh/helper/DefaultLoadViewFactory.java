package com.beltano.duishouxi.widget.pulltorefresh.helper;

import android.view.View;
import android.widget.AbsListView;

/**
 * The load views of a list unless its screen chooses others: the stock footer, and a
 * LoadViewHelper over the list with the given empty-state text.
 */
public class DefaultLoadViewFactory implements ILoadViewFactory {
    private final String emptyText;

    public DefaultLoadViewFactory() {
        this("暂无数据");
    }

    public DefaultLoadViewFactory(String emptyText) {
        this.emptyText = emptyText;
    }

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new DefaultLoadMoreHelper();
    }

    @Override
    public ILoadView madeLoadView() {
        return new ListLoadView(emptyText);
    }

    /**
     * Adds the list form of init. It is kept apart from LoadViewHelper, whose one init(View, ..)
     * takes the result of a generic findViewById without ambiguity.
     */
    static class ListLoadView extends LoadViewHelper implements ILoadView {
        ListLoadView(String emptyText) {
            super(emptyText);
        }

        @Override
        public void init(AbsListView listView, View.OnClickListener onClickRefreshListener) {
            super.init(listView, onClickRefreshListener);
        }
    }
}
