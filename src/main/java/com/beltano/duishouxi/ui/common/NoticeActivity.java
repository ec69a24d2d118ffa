/*
 * Fills in BaseListActivity with one template and a data source that yields a single placeholder
 * row. It then turns off both pull gestures and starts the one load itself, since the base class
 * leaves that call to the subclass.
 */
package com.beltano.duishouxi.ui.common;

import android.os.Bundle;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.base.BaseListActivity;
import com.beltano.duishouxi.base.BaseListDataSource;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.tpl.NoticeTpl;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * The notices. The server offers no notice list, so the list holds the one fixed notice that
 * NoticeTpl draws.
 */
public class NoticeActivity extends BaseListActivity<Object> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setImmersive(true)
                .setTitle("消息通知")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));
        // With both gestures off, the refresh below is the only load. hasMore is never set, so it
        // stays false and no next page is asked for.
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        listViewHelper.refresh();
    }

    @Override
    protected IDataSource<Object> getDataSource() {
        return new BaseListDataSource<Object>(this) {
            @Override
            protected ArrayList<Object> load(int page) throws Exception {
                ArrayList<Object> models = new ArrayList<>();
                // The row wraps no model, because NoticeTpl draws fixed content and needs nothing
                // from it. load ignores the page number and never touches page or hasMore.
                models.add(new ModelWrapper(null));
                return models;
            }
        };
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> tpls = new ArrayList<>();
        // NoticeTpl is the only template, at index 0.
        tpls.add(NoticeTpl.class);
        return tpls;
    }
}
