/*
 * The hot-post feed: a raw BaseListFragment over HotPostDataSource, with one row template.
 */
package com.beltano.duishouxi.ui.main.frag;

import com.beltano.duishouxi.adapter.datasource.HotPostDataSource;
import com.beltano.duishouxi.base.BaseListFragment;
import com.beltano.duishouxi.tpl.PostWrapperTpl;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * 热门
 */
public class HotPostFragment extends BaseListFragment {

    @Override
    protected IDataSource<Object> getDataSource() {
        // _activity is set in onAttach, which runs before onCreate calls init and so this method.
        return new HotPostDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // Each row holds up to two posts.
        ArrayList<Class> tpls = new ArrayList<>();
        tpls.add(PostWrapperTpl.class);
        return tpls;
    }
}
