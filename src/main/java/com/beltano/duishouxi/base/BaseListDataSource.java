package com.beltano.duishouxi.base;

import android.content.Context;

import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * A paged data source. Subclasses load one page (numbered from FIRST_PAGE_NO), and on success set
 * page to it and hasMore to whether pages remain. refresh loads the first page, loadMore the one
 * after page. Both run on a worker thread.
 */
public abstract class BaseListDataSource<T> implements IDataSource<T> {
    protected static final int FIRST_PAGE_NO = 1;

    protected Context context;
    /** The last page loaded. */
    protected int page;
    protected boolean hasMore;

    public BaseListDataSource(Context context) {
        this.context = context;
    }

    protected abstract ArrayList<T> load(int page) throws Exception;

    @Override
    public ArrayList<T> refresh() throws Exception {
        return load(FIRST_PAGE_NO);
    }

    @Override
    public ArrayList<T> loadMore() throws Exception {
        return load(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
