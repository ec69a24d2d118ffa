package com.beltano.duishouxi.tpl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.adapter.TplAdapter;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;
import com.beltano.duishouxi.widget.pulltorefresh.helper.ListViewHelper;

import java.util.List;

/**
 * One list-row template. It inflates getLayoutId() into itself and binds its views; the adapter
 * then calls setup, which hands it the list's parts and runs initView, and setBean for each row it
 * shows. Subclass field initializers have run by the time initView is called.
 *
 * @param <T> the row type
 */
public abstract class BaseTpl<T> extends TplRow {
    protected BaseActivity _activity;
    /** The host activity's extras; may be null. */
    protected Bundle _Bundle;
    protected AppContext ac;
    protected TplAdapter adapter;
    protected IDataSource dataSource;
    protected ListViewHelper listViewHelper;
    /** The inflated row layout. */
    protected View root;

    public BaseTpl(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ac = AppContext.getInstance();
        inflate(context, getLayoutId(), this);
        root = getChildAt(0);
        ButterKnife.bind(this);
    }

    /** Called once by the adapter, right after construction. */
    public void setup(BaseActivity activity, TplAdapter adapter, List<ModelWrapper> data, ListViewHelper listViewHelper) {
        this._activity = activity;
        this._Bundle = activity.getIntent().getExtras();
        this.adapter = adapter;
        this.data = data;
        this.listViewHelper = listViewHelper;
        this.dataSource = listViewHelper == null ? null : listViewHelper.getDataSource();
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    public abstract void setBean(T bean, int position);
}

/**
 * Holds the rows shared with the adapter. Declared outside the generic BaseTpl so that templates
 * that extend the raw BaseTpl still see a list of ModelWrapper: the members a raw type declares
 * itself lose their type arguments.
 */
abstract class TplRow extends LinearLayout {
    protected List<ModelWrapper> data;

    TplRow(Context context) {
        super(context);
    }
}
