/*
 * Shows a comment under a post with a circle-cropped avatar, the commenter's name, the text, a
 * friendly time and a divider on every row but the last. A long press on the root reaches delete,
 * which goes on only for the logged-in user's own comments. It opens a DeleteDialog, and on
 * confirm sends an asynchronous delete by dcid. On success, the wrapper captured at confirm time
 * is removed from data and the adapter refreshes.
 */
package com.beltano.duishouxi.tpl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.MyHttpListener;
import com.beltano.duishouxi.api.json.GetPostCommentsByDIdRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.params.DeleteCommentParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.utils.StringUtils;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.ConfirmDialog;
import com.beltano.duishouxi.widget.DeleteDialog;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PostCommentTpl extends BaseTpl {

    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.comment)
    TextView comment;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.divider)
    ImageView divider;

    GetPostCommentsByDIdRes.Comment bean;
    public PostCommentTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_post_comment;
    }
    /**
     * The wrapper last passed to setBean; after a successful delete it is removed from data.
     */
    Object boundItem;
    @Override
    public void setBean(Object object, int position) {
        boundItem = object;
        Object ob = ((ModelWrapper)object).getObject();
        if(ob instanceof GetPostCommentsByDIdRes.Comment){
            bean = (GetPostCommentsByDIdRes.Comment) ob;
            // CropCircleTransformation crops the avatar to a circle. The round empty image is
            // shown while loading and stays on error.
            Glide.with(getContext()).load(Utils.getPicUrl(bean.getUserPic())).placeholder(R.mipmap.ic_empty_circle)
                    .error(R.mipmap.ic_empty_circle)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(avatarIv);
            nameTv.setText(bean.getNetName());
            comment.setText(bean.getContent());
            date.setText(StringUtils.friendly_time(bean.getCreatedTime()));
            // For example, with 5 comments, positions 0 to 3 show a divider and position 4, the
            // last, hides it.
            if(position<data.size()-1){
                divider.setVisibility(View.VISIBLE);
            }else{
                divider.setVisibility(View.GONE);
            }
        }
    }
    ConfirmDialog mConfirmDialog;
    @OnLongClick(R.id.root)
    public boolean delete() {
        // Deletion is offered only when the comment has a uid equal to the logged-in uid.
        // Otherwise returning false leaves the long press unconsumed.
        if (bean == null || TextUtils.isEmpty(bean.getUid()) || !bean.getUid().equals(AppContext.getInstance().getUid())) {
            return false;
        }
        // A fresh dialog is created for each long press that passes the uid check.
        final DeleteDialog mConfirmDialog = new DeleteDialog(_activity);
        mConfirmDialog.show();
        mConfirmDialog.setOnOKListener(new DeleteDialog.OnOKListener() {
            @Override
            public void onOk() {
                // The row may be bound to another item by the time the answer comes.
                final Object deleted = boundItem;
                // bean is read when OK is pressed, so the dcid sent matches the wrapper captured
                // just above.
                ApiClient.getHttp().executeAsync(new DeleteCommentParams(bean.getDcid())
                        .setHttpListener(new MyHttpListener<Res>((Activity) getContext()) {
                            @Override
                            public void onSuccess(Res res, Response<Res> response) {
                                super.onSuccess(res, response);
                                ((BaseActivity) getContext()).hideWaitDialog();
                                // A result that is OK removes the captured wrapper, redraws the
                                // list and shows the success toast; any other result shows only
                                // the failure toast.
                                if (res.isOK()) {
                                    data.remove(deleted);
                                    adapter.notifyDataSetChanged();
                                    AppContext.showToast("删除成功");
                                } else {
                                    AppContext.showToast("删除失败");
                                }
                            }
                        }));
            }
        });
        // Returning true consumes the long press once the dialog has been shown.
        return true;
    }
}
