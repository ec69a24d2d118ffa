/*
 * Shows a list row of up to two PostView cards. initView makes each card's height half the screen
 * width. setBean then reads a ModelWrapper whose payload is an array of one or two PostModel
 * entries and renders them in order.
 */
package com.beltano.duishouxi.tpl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.model.PostModel;
import com.beltano.duishouxi.utils.TDevice;
import com.beltano.duishouxi.widget.PostView;

public class PostWrapperTpl extends BaseTpl {
    @Bind(R.id.postOne)
    PostView postOne;
    @Bind(R.id.postTwo)
    PostView postTwo;

    public PostWrapperTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_post_wraper;
    }

    @Override
    protected void initView() {
        super.initView();
        ViewGroup.LayoutParams lp = postOne.getLayoutParams();
        // Height is half the screen width, truncated toward zero: a width of 1081 gives 540.5,
        // which is stored as 540.
        lp.height = (int) (TDevice.getScreenWidth() / 2f);
        postOne.setLayoutParams(lp);
        lp = postTwo.getLayoutParams();
        lp.height = (int) (TDevice.getScreenWidth() / 2f);
        postTwo.setLayoutParams(lp);
    }

    @Override
    public void setBean(Object bean, int position) {
        ModelWrapper wrapper = (ModelWrapper) bean;
        Object o = wrapper.getObject();
        if (o instanceof Object[]) {
            Object[] arr = (Object[]) o;
            // One post hides the second card as INVISIBLE rather than GONE, so it keeps its space;
            // other array lengths or a non-array payload leave both cards unchanged.
            if (arr.length == 1) {
                postTwo.setVisibility(View.INVISIBLE);
                PostModel model0 = (PostModel) arr[0];
                postOne.render(model0);
            } else if (arr.length == 2) {
                postTwo.setVisibility(View.VISIBLE);
                PostModel model0 = (PostModel) arr[0];
                PostModel model1 = (PostModel) arr[1];
                postOne.render(model0);
                postTwo.render(model1);
            }
        }
    }
}
