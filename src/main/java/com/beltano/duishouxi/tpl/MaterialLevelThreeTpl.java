/*
 * Renders one third-level material row in an adapter list, or keeps it collapsed. The row is
 * visible only when its parent id equals the tag the adapter holds as checked. Otherwise its
 * height is forced to zero, so changing the tag and redrawing expands or hides whole groups of
 * these rows. Tapping build either returns the material to the calling activity as a result or
 * opens the add-post screen, depending on a fromAdd flag in _Bundle.
 */
package com.beltano.duishouxi.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.json.common.Material;
import com.beltano.duishouxi.model.Base;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.utils.UIHelper;

public class MaterialLevelThreeTpl extends BaseTpl {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.build_tv)
    TextView buildTv;
    @Bind(R.id.divider)
    ImageView divider;

    /**
     * Material from the last bind that held one; clickBuild sends or passes this object.
     */
    private Material bean;

    public MaterialLevelThreeTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_material_level_three;
    }

    @Override
    public void setBean(Object object, int position) {
        // Each item is expected to be a ModelWrapper. A payload that is not a Material leaves bean
        // and the texts untouched, but the divider below is still updated.
        Object ob = ((ModelWrapper)object).getObject();
        if(ob instanceof Material){
            bean = (Material) ob;
            // A height of 0 hides the row while it stays in the list, and WRAP_CONTENT restores
            // it. The root's layout params must be LinearLayout.LayoutParams, or the cast fails.
            if(bean.getParentId().equals(adapter.getCheckedTag())){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) root.getLayoutParams();
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                root.setLayoutParams(lp);
            }else{
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) root.getLayoutParams();
                lp.height = 0;
                root.setLayoutParams(lp);
            }
            titleTv.setText(bean.getTitle());
            contentTv.setText(bean.getContent());
        }
        // The divider shows only between two neighbours of the same view type. For example, with 3
        // items at position 1 it compares data[1] with data[2], and position 2, the last, never
        // shows one.
        if(position<data.size()-1){
            Base bCur = data.get(position);
            Base bNext = data.get(position+1);
            if(bCur.getItemViewType() == bNext.getItemViewType()){
                divider.setVisibility(View.VISIBLE);
            }else{
                divider.setVisibility(View.GONE);
            }
        }else{
            divider.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.build_tv)
    public void clickBuild(){
        // When opened with fromAdd true, the material goes back as the serializable extra "m" with
        // RESULT_OK and the activity closes. A missing bundle or a false flag opens a new add-post
        // screen with it instead.
        if(_Bundle != null && _Bundle.getBoolean("fromAdd")){
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("m",bean);
            intent.putExtras(mBundle);
            _activity.setResult(Activity.RESULT_OK, intent);
            _activity.finish();
        }else{
            UIHelper.showAddPost(_activity, bean);
        }
    }

}
