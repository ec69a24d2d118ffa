/*
 * Shows a material search screen that reloads its list from the text in the keyword field. It does
 * not use pull gestures to reload. The base list activity supplies dataSource, listViewHelper and
 * refreshListView. This class supplies the layout, the data source, the row templates and the
 * load-view factory. Both listeners cast dataSource back to the SearchMaterialDataSource that
 * getDataSource creates. They set the query on it, then call listViewHelper.refresh.
 */
package com.beltano.duishouxi.ui.post;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.SimpleTextWatcher;
import com.beltano.duishouxi.adapter.datasource.SearchMaterialDataSource;
import com.beltano.duishouxi.base.BaseListActivity;
import com.beltano.duishouxi.loadfactory.SearchMaterialLoadViewFactory;
import com.beltano.duishouxi.tpl.SearchMaterialThreeTpl;
import com.beltano.duishouxi.tpl.SearchMaterialTwoTpl;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;
import com.beltano.duishouxi.widget.pulltorefresh.helper.ILoadViewFactory;

import java.util.ArrayList;

public class SearchMaterialActivity extends BaseListActivity<Object> {
    public static final int REQUEST_CODE = 1000;   //请求码
    /**
     * Row template type ids. Each one must equal the position its class takes in
     * getTemplateClasses.
     */
    public static final int TPL_SEARCH_MATERIAL_TWO = 0;
    public static final int TPL_SEARCH_MATERIAL_THREE = 1;


    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.keyword)
    EditText keyword_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first. The lines below use titleBar, refreshListView, dataSource and
        // listViewHelper, and none of these are assigned in this class.
        super.onCreate(savedInstanceState);

        titleBar.setImmersive(true)
                .setLeftText("取消")
                .setLeftClickListener(UIHelper.finish(this));

        // With both pull directions off, the list reloads only through the two keyword listeners
        // below.
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setPullLoadEnabled(false);

        keyword_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // The keyboard's search key runs a full search. It uses the trimmed keyword,
                // clears mfid, sets isSearch to true, and returns true to consume the action. Any
                // other action returns false and keeps its default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchMaterialDataSource ds = (SearchMaterialDataSource)dataSource;
                    ds.setKeyword(keyword_et.getText().toString().trim());
                    ds.setMfid(null);
                    ds.setIsSearch(true);

                    listViewHelper.refresh();
                    result = true;
                }
                return result;
            }
        });

        // Every edit reloads the list, so typing "ab" triggers two refreshes. This path leaves
        // mfid as it was and always sets isSearch to false.
        keyword_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SearchMaterialDataSource ds = (SearchMaterialDataSource)dataSource;
                // Appending "" turns the CharSequence into a String. Unlike the search action,
                // this keeps the surrounding spaces.
                ds.setKeyword(s + "");
                ds.setIsSearch(false);

                listViewHelper.refresh();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_materila;
    }

    @Override
    protected IDataSource<Object> getDataSource() {
        return new SearchMaterialDataSource(this);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> tpls = new ArrayList<Class>();
        // The list is empty here, so index 0 must be added before index 1. In the reverse order,
        // add(1, …) would throw IndexOutOfBoundsException.
        tpls.add(TPL_SEARCH_MATERIAL_TWO, SearchMaterialTwoTpl.class);
        tpls.add(TPL_SEARCH_MATERIAL_THREE, SearchMaterialThreeTpl.class);

        return tpls;
    }

    @Override
    protected ILoadViewFactory getLoadViewFactory() {
        return new SearchMaterialLoadViewFactory();
    }

}
