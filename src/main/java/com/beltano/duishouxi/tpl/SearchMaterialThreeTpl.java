/*
 * Shows one search result as a title and content and lets the user act on it. setBean keeps the
 * wrapped Material, which clickBuild later returns to the caller or passes to the add-post screen.
 */
package com.beltano.duishouxi.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.json.common.Material;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.utils.UIHelper;

public class SearchMaterialThreeTpl extends BaseTpl<Object> {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.build_tv)
    TextView buildTv;
    @Bind(R.id.divider)
    ImageView divider;
    private Material bean;

    public SearchMaterialThreeTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_material_three;
    }

    @Override
    public void setBean(Object bean, int position) {
        ModelWrapper wrapper = (ModelWrapper) bean;
        Object o = wrapper.getObject();
        // Payloads other than Material leave bean and both texts unchanged, so the row still shows
        // the last Material it was given.
        if (o instanceof Material) {
            this.bean = (Material) o;
            titleTv.setText(this.bean.getTitle());
            contentTv.setText(this.bean.getContent());
        }
    }

    @OnClick(R.id.build_tv)
    public void clickBuild() {
        // The fromAdd flag in _Bundle picks the path. When it is true, the Material goes back
        // under key m with RESULT_OK and the activity closes; when the bundle is null or the flag
        // is absent or false, the add-post screen opens instead.
        if (_Bundle != null && _Bundle.getBoolean("fromAdd")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("m", bean);
            intent.putExtras(bundle);
            _activity.setResult(Activity.RESULT_OK, intent);
            _activity.finish();
        } else {
            UIHelper.showAddPost(_activity, bean);
        }
    }
}
