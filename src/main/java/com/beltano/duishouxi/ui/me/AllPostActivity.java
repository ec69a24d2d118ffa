/*
 * Shows a list screen of posts built on the shared list base class. AllPostDataSource supplies the
 * rows, and MyPostTpl draws each one. onCreate sets up the title bar with a back button that
 * finishes the activity, turns off pull-down refresh and starts one load.
 */
package com.beltano.duishouxi.ui.me;

import android.os.Bundle;

import butterknife.Bind;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.datasource.AllPostDataSource;
import com.beltano.duishouxi.base.BaseListActivity;
import com.beltano.duishouxi.tpl.MyPostTpl;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class AllPostActivity extends BaseListActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleBar is filled by the binder's bind, so binding must already have run here;
        // otherwise this chain fails on a null field.
        titleBar.setImmersive(true)
                .setTitle("发布作品")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));
        // Only pull-down refresh is switched off here; pull-up loading keeps whatever setting the
        // base class gave it.
        refreshListView.setPullRefreshEnabled(false);
        listViewHelper.refresh();
    }

    @Override
    protected IDataSource<Object> getDataSource() {
        return new AllPostDataSource(this);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> tpls = new ArrayList<>();
        tpls.add(MyPostTpl.class);
        return tpls;
    }
}
