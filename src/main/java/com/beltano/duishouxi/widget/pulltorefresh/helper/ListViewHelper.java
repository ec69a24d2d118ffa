package com.beltano.duishouxi.widget.pulltorefresh.helper;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.beltano.duishouxi.adapter.TplAdapter;
import com.beltano.duishouxi.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Drives a pull-to-refresh list: it runs the data source's refresh and loadMore on a worker thread
 * of its own (they block on the network), one load after another, and hands each result to the
 * adapter on the main thread, switching the load views and the load-more footer as it goes.
 * <p>
 * Pulling the list down refreshes it; reaching its bottom, or tapping the footer, loads the next
 * page while the data source has more. A refresh started while another load is under way wins:
 * the earlier result is dropped. isLoading stays true until the latest load is delivered.
 */
public class ListViewHelper<T> {

    /** Told on the main thread once a refresh has put its rows in the adapter. */
    public interface OnStateChangeListener<DATA> {
        void onEndRefresh(IDataAdapter<DATA> adapter, DATA result);
    }

    private static final ThreadFactory WORKER = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "list-loader");
            thread.setDaemon(true);
            return thread;
        }
    };

    private final PullToRefreshListView refreshListView;
    private final TplAdapter<T> adapter;
    private final IDataSource<T> dataSource;
    private final ILoadViewFactory.ILoadView loadView;
    private final ILoadViewFactory.ILoadMoreView loadMoreView;
    private final OnStateChangeListener<ArrayList<T>> listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(WORKER);
    /** Counts the loads started; only the result of the latest one is shown. */
    private int generation;
    private boolean loading;
    private boolean destroyed;

    public ListViewHelper(PullToRefreshListView refreshListView, TplAdapter<T> adapter, IDataSource<T> dataSource,
                          ILoadViewFactory factory, OnStateChangeListener<ArrayList<T>> listener) {
        this.refreshListView = refreshListView;
        this.adapter = adapter;
        this.dataSource = dataSource;
        this.listener = listener;
        adapter.setListViewHelper(this);
        ListView listView = refreshListView.getRefreshableView();
        loadView = factory.madeLoadView();
        loadView.init(listView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        loadMoreView = factory.madeLoadMoreView();
        loadMoreView.init(listView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public IDataSource<T> getDataSource() {
        return dataSource;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Loads the first page again, replacing the rows. */
    public void refresh() {
        if (destroyed) {
            return;
        }
        if (adapter.isEmpty()) {
            loadView.showLoading();
        }
        load(true);
    }

    /** Loads the next page, if there is one and nothing else is loading. */
    public void loadMore() {
        if (destroyed || loading || !refreshListView.isPullLoadEnabled() || !dataSource.hasMore()) {
            return;
        }
        loadMoreView.showLoading();
        load(false);
    }

    /** Drops any result still to come and ends the worker thread. */
    public void destroy() {
        destroyed = true;
        executor.shutdown();
    }

    private void load(final boolean isRefresh) {
        final int current = ++generation;
        loading = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<T> result = null;
                Exception error = null;
                try {
                    result = isRefresh ? dataSource.refresh() : dataSource.loadMore();
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e;
                }
                final ArrayList<T> data = result;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && current == generation) {
                            loading = false;
                            deliver(isRefresh, data, failure);
                        }
                    }
                });
            }
        });
    }

    private void deliver(boolean isRefresh, ArrayList<T> result, Exception error) {
        if (isRefresh) {
            refreshListView.setRefreshing(false);
        }
        if (error != null) {
            if (isRefresh && adapter.isEmpty()) {
                loadView.showFail();
            } else {
                // The rows stay; a failed page of more also offers a retry in the footer.
                loadView.tipFail();
                if (!isRefresh) {
                    loadMoreView.showFail();
                }
            }
            return;
        }
        adapter.notifyDataChanged(result, isRefresh);
        if (isRefresh) {
            if (adapter.isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.restore();
            }
        }
        if (dataSource.hasMore() && refreshListView.isPullLoadEnabled()) {
            loadMoreView.showNormal();
        } else {
            loadMoreView.showNomore();
        }
        if (isRefresh) {
            listener.onEndRefresh(adapter, result);
        }
    }
}
