/*
 * Shows followed accounts as a sectioned list on BaseSectionListActivity, using its own layout.
 * FollowingDataSource supplies the rows. Two templates render them: FollowingLetterTpl at index 0
 * and FollowingTpl at index TPL_FOLLOW. onCreate sets up the title bar with a back button and then
 * starts the first load.
 */
package com.beltano.duishouxi.ui.me;

import android.os.Bundle;

import butterknife.Bind;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.datasource.FollowingDataSource;
import com.beltano.duishouxi.base.BaseSectionListActivity;
import com.beltano.duishouxi.tpl.FollowingLetterTpl;
import com.beltano.duishouxi.tpl.FollowingTpl;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class FollowingActivity extends BaseSectionListActivity<Object> {

    /**
     * Index of FollowingTpl in the list returned by getTemplateClasses.
     */
    public final static int TPL_FOLLOW = 1;

    @Bind(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setImmersive(true)
                .setTitle("我的关注")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));
        listViewHelper.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_following;
    }

    @Override
    protected IDataSource<Object> getDataSource() {
        return new FollowingDataSource(this);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> tpls = new ArrayList<>();
        tpls.add(0, FollowingLetterTpl.class);
        // add(1, …) needs one element already in the list, so this call must come after the
        // index-0 add. A TPL_FOLLOW larger than the current list size would throw
        // IndexOutOfBoundsException.
        tpls.add(TPL_FOLLOW, FollowingTpl.class);
        return tpls;
    }
}
