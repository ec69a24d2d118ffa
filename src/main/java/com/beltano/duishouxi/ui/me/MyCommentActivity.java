/*
 * Shows comments in a list fed by MyCommentDataSource and drawn with MyCommentTpl, on the shared
 * list base class. onCreate sets up the title bar with a back button, disables pull-down refresh,
 * removes row dividers and starts the first load. onDestroy and onStop only defer to the
 * superclass.
 */
package com.beltano.duishouxi.ui.me;

import android.os.Bundle;

import butterknife.Bind;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.datasource.MyCommentDataSource;
import com.beltano.duishouxi.base.BaseListActivity;
import com.beltano.duishouxi.tpl.MyCommentTpl;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;


public class MyCommentActivity extends BaseListActivity<Object> {

    public static final String BUNDLE_KEY_DID = "did";

    @Bind(R.id.titleBar)
    TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setImmersive(true)
                .setTitle("我的评论")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));

        refreshListView.setPullRefreshEnabled(false);
        // A divider height of 0 removes the ListView's separator lines between comment rows.
        listView.setDividerHeight(0);
        // The load runs after the divider and refresh settings, so the first rows already appear
        // with them.
        listViewHelper.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected IDataSource<Object> getDataSource() {
        return new MyCommentDataSource(this);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> tpls = new ArrayList<>();
        tpls.add(MyCommentTpl.class);
        return tpls;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
