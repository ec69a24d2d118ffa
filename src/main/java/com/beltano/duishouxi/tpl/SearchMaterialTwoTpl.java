/*
 * Shows one title suggestion in a material search list; tapping the row turns that suggestion into
 * a new search. setBean stores the Title, and clickRoot later reads its mfid to reconfigure the
 * shared SearchMaterialDataSource before asking the list helper to reload.
 */
package com.beltano.duishouxi.tpl;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.datasource.SearchMaterialDataSource;
import com.beltano.duishouxi.api.json.GetTitleByLikeRes;
import com.beltano.duishouxi.model.ModelWrapper;

public class SearchMaterialTwoTpl extends BaseTpl<Object> {
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.arrow_iv)
    ImageView arrowIv;
    @Bind(R.id.divider)
    ImageView divider;
    @Bind(R.id.root)
    LinearLayout root;
    private GetTitleByLikeRes.Title bean;
    private int position;

    public SearchMaterialTwoTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_material_two;
    }

    @Override
    public void setBean(Object bean, int position) {
        // position is stored for every payload, even one that is not a Title.
        this.position = position;
        ModelWrapper wrapper = (ModelWrapper) bean;
        Object o = wrapper.getObject();
        // Only a GetTitleByLikeRes.Title payload updates bean and the name.
        if (o instanceof GetTitleByLikeRes.Title) {
            this.bean = (GetTitleByLikeRes.Title) o;
            nameTv.setText(this.bean.getFromName());
        }
    }

    @OnClick(R.id.root)
    public void clickRoot() {
        // dataSource must be a SearchMaterialDataSource; the cast throws for any other type.
        SearchMaterialDataSource ds = (SearchMaterialDataSource) dataSource;
        ds.setIsSearch(true);
        ds.setMfid(bean.getMfid());
        // All three settings are made before refresh, so the reload runs with search on, this mfid
        // and a null keyword.
        ds.setKeyword(null);
        listViewHelper.refresh();
    }
}
