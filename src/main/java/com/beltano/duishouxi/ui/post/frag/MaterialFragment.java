/*
 * Lists materials for one id, using two row templates. Pull-to-refresh is turned off. The id
 * travels in the fragment arguments under "id", and getDataSource reads it from there when it
 * builds the MaterialDataSource.
 */
package com.beltano.duishouxi.ui.post.frag;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.beltano.duishouxi.adapter.datasource.MaterialDataSource;
import com.beltano.duishouxi.base.BaseListFragment;
import com.beltano.duishouxi.tpl.MaterialLevelThreeTpl;
import com.beltano.duishouxi.tpl.MaterialLevelTwoTpl;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class MaterialFragment extends BaseListFragment<Object> {
    public final static int TPL_LEVEL_TWO = 0;
    public final static int TPL_LEVEL_THREE = 1;

    @Override
    protected void init() {
        super.init();
        // This runs after the base setup, so it overrides whatever pull-refresh setting the base
        // list fragment applied.
        refreshListView.setPullRefreshEnabled(false);
    }

    public MaterialFragment() {
    }

    @SuppressLint("ValidFragment")
    public MaterialFragment(String id) {
        // Kept in the arguments: the system re-creates the fragment with the empty constructor.
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    protected IDataSource<Object> getDataSource() {
        // This needs arguments holding "id". With the no-argument constructor, setArguments must
        // be called before this runs, or getArguments() returns null.
        return new MaterialDataSource(_activity, getArguments().getString("id"));
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> tpls = new ArrayList<>();
        // These are filled in index order on an empty list, so TPL_LEVEL_TWO (0) must be added
        // before TPL_LEVEL_THREE (1).
        tpls.add(TPL_LEVEL_TWO, MaterialLevelTwoTpl.class);
        tpls.add(TPL_LEVEL_THREE, MaterialLevelThreeTpl.class);

        return tpls;
    }
}
