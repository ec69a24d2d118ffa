/*
 * Shows one followed user and lets a long press unfollow them. setBean keeps the wrapper, its
 * position and the Following bean, then fills the row's views. A long press opens a confirm
 * dialog. On OK the code sends a cancel-follow request with the current uid and the bean's uid. On
 * a good answer it removes the row from the inherited data list, plus the type-0 row above it when
 * needed, and then refreshes the adapter.
 */
package com.beltano.duishouxi.tpl;

import android.app.Activity;
import android.content.Context;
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
import com.beltano.duishouxi.api.json.MyFollowUserRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.params.CancelFollowParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.CancelFollowerDialog;

public class FollowingTpl extends BaseTpl {
    /**
     * Holds the last Following bound, and is null until one is, which makes delete return false. A
     * later object of another kind leaves it unchanged.
     */
    MyFollowUserRes.Following bean;

    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.sign_tv)
    TextView signTv;
    @Bind(R.id.relate_iv)
    ImageView relateIv;

    public FollowingTpl(Context context) {
        super(context);
    }

    /**
     * position and boundItem are saved in setBean. The unfollow takes the row bound when OK is
     * pressed and finds its place in data when the answer comes.
     */
    int position;
    Object boundItem;

    @Override
    protected int getLayoutId() {
        return R.layout.item_following;
    }

    @Override
    public void setBean(Object object, int position) {
        // Kept before the cast because data holds the wrappers, and the success path removes this
        // exact object.
        boundItem = object;
        Object obj = ((ModelWrapper) object).getObject();
        this.position = position;
        if (obj instanceof MyFollowUserRes.Following) {
            bean = (MyFollowUserRes.Following) obj;

            Glide.with(getContext())
                    .load(Utils.getPicUrl(bean.getPicture()))
                    .placeholder(R.mipmap.empty)
                    .error(R.mipmap.empty)
                    .into(avatarIv);
            nameTv.setText(bean.getNetName());
            signTv.setText(bean.getSignature());

            if ("yes".equals(bean.getIsFriend())) {
                relateIv.setVisibility(View.VISIBLE);
            } else {
                relateIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnLongClick(R.id.root)
    public boolean delete() {
        System.out.println("delete:::::" + (bean == null));
        if (bean != null) {
            final CancelFollowerDialog mConfirmDialog = new CancelFollowerDialog(_activity);
            mConfirmDialog.show();
            mConfirmDialog.setOnOKListener(new CancelFollowerDialog.OnOKListener() {
                @Override
                public void onOk() {
                    // The row may be bound to another user by the time the answer comes.
                    final Object deleted = boundItem;
                    // bean is also read when OK is pressed, so the request names the user of the
                    // same binding as deleted.
                    ApiClient.getHttp().executeAsync(new CancelFollowParams(AppContext.getInstance().getUid(), bean.getUid())
                            .setHttpListener(new MyHttpListener<Res>((Activity) FollowingTpl.this.getContext()) {
                                @Override
                                public void onSuccess(Res res, Response<Res> response) {
                                    super.onSuccess(res, response);
                                    ((BaseActivity) FollowingTpl.this.getContext()).hideWaitDialog();
                                    if (res.isOK()) {
                                        // Checks the row just before this one and removes it too
                                        // if its view type is 0. Math.max keeps the index at 0 for
                                        // the first row. For example, position 3 checks index 2,
                                        // and position 0 checks index 0. The header stays while a
                                        // user row of its letter follows this one.
                                        int position = data.indexOf(deleted);
                                        int index = Math.max(0, position - 1);
                                        ModelWrapper previousRow = data.get(index);
                                        if (previousRow.getItemViewType() == 0 && (position + 1 >= data.size()
                                                || data.get(position + 1).getItemViewType() == 0)) {
                                            data.remove(previousRow);
                                        }
                                        // The row is removed by object, not index, so taking out
                                        // the header first does not change which row goes here.
                                        data.remove(deleted);
                                        adapter.notifyDataSetChanged();
                                        AppContext.showToast("取消关注");
                                    } else {
                                        AppContext.showToast("取消失败");
                                    }
                                }
                            }));
                }
            });

            // Returning true marks the long press as handled; the false below, returned when there
            // is no bean, lets the press pass on.
            return true;
        }

        return false;
    }

}
