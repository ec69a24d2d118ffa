/*
 * Lists followers on the shared list base class, typed to Object rows. FollowerDataSource supplies
 * the items, and FollowerTpl renders each one. The title bar is set up with a back button that
 * finishes the activity, and then the first refresh starts. Unlike the post screens,
 * pull-to-refresh is left as the base class configures it.
 */
package com.beltano.duishouxi.ui.me;

import android.os.Bundle;

import butterknife.Bind;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.datasource.FollowerDataSource;
import com.beltano.duishouxi.base.BaseListActivity;
import com.beltano.duishouxi.tpl.FollowerTpl;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class FollowerActivity extends BaseListActivity<Object> {
    @Bind(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setImmersive(true)
                .setTitle("粉丝")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));
        listViewHelper.refresh();

    }

    @Override
    protected IDataSource<Object> getDataSource() {
        return new FollowerDataSource(this);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> tpls = new ArrayList<>();
        tpls.add(FollowerTpl.class);
        return tpls;
    }
}
