package com.beltano.duishouxi.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltano.duishouxi.adapter.TplAdapter;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.widget.pulltorefresh.PullToRefreshListView;
import com.beltano.duishouxi.widget.pulltorefresh.helper.DefaultLoadViewFactory;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataAdapter;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;
import com.beltano.duishouxi.widget.pulltorefresh.helper.ILoadViewFactory;
import com.beltano.duishouxi.widget.pulltorefresh.helper.ListViewHelper;

import java.util.ArrayList;

/**
 * A fragment that is a pull-to-refresh list of template rows (no title bar). The list and its
 * helper are built by init() in onCreate, so they exist as soon as the subclass's onCreate body
 * runs and live until onDestroy, across view re-creation; the first refresh starts right after
 * init() returns.
 */
public abstract class BaseListFragment<T> extends BaseFragment
        implements ListViewHelper.OnStateChangeListener<ArrayList<T>> {
    protected PullToRefreshListView refreshListView;
    protected ListView listView;
    protected ListViewHelper<T> listViewHelper;
    protected TplAdapter<T> adapter;
    protected ArrayList<ModelWrapper> resultList = new ArrayList<>();
    protected IDataSource<T> dataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        listViewHelper.refresh();
    }

    /** Builds the list and its helper; an override calls super.init() first. */
    protected void init() {
        refreshListView = new PullToRefreshListView(_activity);
        listView = refreshListView.getRefreshableView();
        adapter = new TplAdapter<>(_activity, getTemplateClasses(), resultList);
        dataSource = getDataSource();
        listViewHelper = new ListViewHelper<>(refreshListView, adapter, dataSource, getLoadViewFactory(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (refreshListView.getParent() != null) {
            ((ViewGroup) refreshListView.getParent()).removeView(refreshListView);
        }
        return refreshListView;
    }

    protected abstract IDataSource<T> getDataSource();

    /** Template classes (BaseTpl subclasses); the index of each is its rows' view type. */
    protected abstract ArrayList<Class> getTemplateClasses();

    protected ILoadViewFactory getLoadViewFactory() {
        return new DefaultLoadViewFactory();
    }

    @Override
    public void onEndRefresh(IDataAdapter<ArrayList<T>> adapter, ArrayList<T> result) {
    }

    @Override
    public void onDestroy() {
        listViewHelper.destroy();
        super.onDestroy();
    }
}
