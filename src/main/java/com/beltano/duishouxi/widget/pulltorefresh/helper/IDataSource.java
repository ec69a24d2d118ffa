package com.beltano.duishouxi.widget.pulltorefresh.helper;

import java.util.ArrayList;

/**
 * Source of list rows, page by page. ListViewHelper calls these methods on a worker thread, so
 * they may block on the network.
 *
 * @param <T> the row type
 */
public interface IDataSource<T> {

    /** Loads the first page again. */
    ArrayList<T> refresh() throws Exception;

    /** Loads the page after the last one loaded. */
    ArrayList<T> loadMore() throws Exception;

    /** Whether loadMore has anything left to load. */
    boolean hasMore();
}
