package com.beltano.duishouxi.widget.pulltorefresh.helper;

/**
 * Adapter side of ListViewHelper: receives each loaded page on the main thread.
 *
 * @param <DATA> the whole data of one page, e.g. ArrayList&lt;T&gt;
 */
public interface IDataAdapter<DATA> {

    /** Replaces the rows (isRefresh) or appends to them, then redraws. */
    void notifyDataChanged(DATA data, boolean isRefresh);

    boolean isEmpty();
}
