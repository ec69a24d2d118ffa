/*
 * Lists local posts on the shared list base class, with LocalPostDataSource as the source and
 * LocalPostTpl as the row template. Pull-down refresh and pull-up loading are both disabled, so
 * the refresh in onCreate is the load this screen starts itself. When a started activity returns
 * RESULT_OK, the row the adapter reports as checked is removed from resultList and the list is
 * redrawn.
 */
package com.beltano.duishouxi.ui.me;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.datasource.LocalPostDataSource;
import com.beltano.duishouxi.base.BaseListActivity;
import com.beltano.duishouxi.tpl.LocalPostTpl;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class LocalPostActivity extends BaseListActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setImmersive(true)
                .setTitle("本地作品")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        listViewHelper.refresh();
    }

    @Override
    protected IDataSource<Object> getDataSource() {
        return new LocalPostDataSource(this);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> tpls = new ArrayList<>();
        tpls.add(LocalPostTpl.class);
        return tpls;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A negative checked position means no row is marked, so nothing is removed. For example,
        // with position 2 and RESULT_OK, the third row is dropped.
        if (RESULT_OK == resultCode && adapter.getCheckedPosition() >= 0) {
            resultList.remove(adapter.getCheckedPosition());
            // The adapter has to be told the backing list shrank, or the ListView keeps showing
            // the removed row.
            adapter.notifyDataSetChanged();
        }
    }
}
