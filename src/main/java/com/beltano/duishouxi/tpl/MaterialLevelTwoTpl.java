/*
 * Renders a second-level row that works as an expandable group header. A click toggles the
 * adapter's single checked tag between this row's mfid and null, then redraws the whole list. On
 * rebind, the checked row turns its arrow 90 degrees and hides its divider. Unchecked rows show a
 * flat arrow and a divider unless they are last.
 */
package com.beltano.duishouxi.tpl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.json.GetMusicAndTypePageByMtidRes;
import com.beltano.duishouxi.model.ModelWrapper;

public class MaterialLevelTwoTpl extends BaseTpl {

    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.arrow_iv)
    ImageView arrowIv;
    @Bind(R.id.divider)
    ImageView divider;
    private GetMusicAndTypePageByMtidRes.MusicAndTypeSecond bean;
    private int position;

    public MaterialLevelTwoTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_material_level_two;
    }

    @Override
    public void setBean(Object object, int position) {
        this.position = position;
        Object ob = ((ModelWrapper)object).getObject();
        if(ob instanceof GetMusicAndTypePageByMtidRes.MusicAndTypeSecond){
            bean = (GetMusicAndTypePageByMtidRes.MusicAndTypeSecond) ob;
            // A null checked tag never matches, because equals returns false for a null argument.
            if(bean.getMfid().equals(adapter.getCheckedTag())){
                ViewHelper.setRotation(arrowIv, 90);
                divider.setVisibility(View.GONE);
            }else{
                ViewHelper.setRotation(arrowIv, 0);
                // For example, with 4 items, positions 0 to 2 show the divider and position 3
                // hides it.
                if(position<data.size()-1){
                    divider.setVisibility(View.VISIBLE);
                }else{
                    divider.setVisibility(View.GONE);
                }
            }
            nameTv.setText(bean.getFromName());
        }
    }
    @OnClick(R.id.root)
    public void clickRoot(){
        // Clicking the checked row clears the tag, which collapses it. Any other click makes this
        // row the only checked one. notifyDataSetChanged rebinds every row so that arrows,
        // dividers and the dependent rows all follow the new tag.
        if(adapter.getCheckedTag() != null && bean.getMfid().equals(adapter.getCheckedTag())){
            adapter.setCheckedTag(null);
            adapter.notifyDataSetChanged();
        }else{
            adapter.setCheckedTag(bean.getMfid());
            adapter.notifyDataSetChanged();
        }
    }
}
