/*
 * Shows one of the user's posts with its picture, title and creation time. A tap marks the row as
 * checked in the adapter and opens the post's detail by its did. A long press asks for
 * confirmation. On OK it sends a delete request with the post's did and uid, and on a good answer
 * it removes the row's wrapper from the inherited data list and refreshes the adapter.
 */
package com.beltano.duishouxi.tpl;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.MyHttpListener;
import com.beltano.duishouxi.api.json.GetPostsByUidRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.params.DeletePostParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.DeleteDialog;

public class LocalPostTpl extends BaseTpl {
    private GetPostsByUidRes.Post bean;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.date)
    TextView date;

    public LocalPostTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_post;
    }

    /**
     * Set by setBean; clickRoot passes it to the adapter as the checked row.
     */
    private int position;
    Object boundItem;

    @Override
    public void setBean(Object object, int position) {
        this.position = position;
        // The wrapper, not the Post, is what data holds and what the success path removes.
        boundItem = object;
        Object obj = ((ModelWrapper) object).getObject();
        if (obj instanceof GetPostsByUidRes.Post) {
            bean = (GetPostsByUidRes.Post) obj;
            Glide.with(getContext())
                    .load(Utils.getPicUrl(bean.getPicture()))
                    .placeholder(R.mipmap.empty)
                    .error(R.mipmap.empty)
                    .into(image);
            name.setText(bean.getTitle());
            date.setText(bean.getCreatedTime());
        }
    }

    @OnClick(R.id.root)
    public void clickRoot() {
        // The adapter records this row before the detail opens.
        adapter.setCheckedPosition(position);
        UIHelper.showLocalPostDetail(getContext(), bean.getDid());
    }

    @OnLongClick(R.id.root)
    public boolean delete() {
        // Returning false leaves the long press unhandled when no Post has been bound.
        if (bean == null) {
            return false;
        }

        final DeleteDialog mConfirmDialog = new DeleteDialog(_activity);
        mConfirmDialog.show();
        mConfirmDialog.setOnOKListener(new DeleteDialog.OnOKListener() {
            @Override
            public void onOk() {
                // The row may be bound to another item by the time the answer comes.
                final Object deleted = boundItem;
                // bean is read when OK is pressed, like boundItem, so the request and the removal
                // refer to the same binding.
                ApiClient.getHttp().executeAsync(new DeletePostParams(bean.getDid(), bean.getUid())
                        .setHttpListener(new MyHttpListener<Res>((Activity) LocalPostTpl.this.getContext()) {
                            @Override
                            public void onSuccess(Res res, Response<Res> response) {
                                super.onSuccess(res, response);
                                ((BaseActivity) LocalPostTpl.this.getContext()).hideWaitDialog();
                                if (res.isOK()) {
                                    // Only the row itself is removed; nothing else in data is
                                    // checked.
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

        return true;
    }
}
