package com.beltano.duishouxi.base;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;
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
 * A screen that is a pull-to-refresh list of template rows. onCreate sets the layout (which holds
 * the list as R.id.refreshListView) and binds the subclass's views, then builds the adapter and
 * the helper over getDataSource(). It does not load: the subclass calls listViewHelper.refresh()
 * once it has set the list up.
 */
public abstract class BaseListActivity<T> extends BaseActivity
        implements ListViewHelper.OnStateChangeListener<ArrayList<T>> {
    protected PullToRefreshListView refreshListView;
    protected ListView listView;
    protected ListViewHelper<T> listViewHelper;
    protected TplAdapter<T> adapter;
    /** The rows; the adapter and the templates share this list. */
    protected ArrayList<ModelWrapper> resultList = new ArrayList<>();
    protected IDataSource<T> dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        listView = refreshListView.getRefreshableView();
        adapter = new TplAdapter<>(this, getTemplateClasses(), resultList);
        dataSource = getDataSource();
        listViewHelper = new ListViewHelper<>(refreshListView, adapter, dataSource, getLoadViewFactory(), this);
    }

    /** The layout; it must hold a TitleBar R.id.titleBar and the list R.id.refreshListView. */
    protected int getLayoutId() {
        return R.layout.activity_list;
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
    protected void onDestroy() {
        listViewHelper.destroy();
        super.onDestroy();
    }
}
