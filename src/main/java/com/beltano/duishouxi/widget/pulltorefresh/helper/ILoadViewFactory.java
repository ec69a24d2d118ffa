package com.beltano.duishouxi.widget.pulltorefresh.helper;

import android.view.View;
import android.widget.AbsListView;

/**
 * Makes the views a list shows around its data: the loading, error and empty states in place of
 * the list, and the load-more footer under it.
 */
public interface ILoadViewFactory {

    ILoadMoreView madeLoadMoreView();

    ILoadView madeLoadView();

    /** The states shown in place of the list. init runs before any show call. */
    interface ILoadView {
        void init(AbsListView listView, View.OnClickListener onClickRefreshListener);

        /** Shows the list again. */
        void restore();

        void showLoading();

        /** A later load failed while rows are shown: a hint only. */
        void tipFail();

        /** The first load failed: an error with a retry. */
        void showFail();

        void showEmpty();
    }

    /** The footer under the list that loads the next page. */
    interface ILoadMoreView {
        void init(AbsListView listView, View.OnClickListener onClickLoadMoreListener);

        /** More pages remain; a tap loads the next one. */
        void showNormal();

        /** Nothing left to load. */
        void showNomore();

        void showLoading();

        void showFail();
    }
}
