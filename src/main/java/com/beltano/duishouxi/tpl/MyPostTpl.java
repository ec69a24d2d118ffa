/*
 * Shows one of the user's posts as a picture, a title and a creation time. A tap opens the post
 * detail by its did. A long press, once a post is bound, opens a DeleteDialog. Its confirm sends
 * an asynchronous delete with the post's did and uid. On success, the wrapper captured when OK was
 * pressed is removed from data and the adapter refreshes.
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

public class MyPostTpl extends BaseTpl {

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.date)
    TextView date;

    private GetPostsByUidRes.Post bean;
    public MyPostTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_post;
    }
    /**
     * The ModelWrapper from the last setBean call; after a successful delete it is removed from
     * data.
     */
    Object boundItem;
    @Override
    public void setBean(Object object, int position) {
        Object ob = ((ModelWrapper)object).getObject();
        // Stored before the type check, for whatever wrapper the adapter passes in.
        boundItem = object;
        if(ob instanceof GetPostsByUidRes.Post){
            bean = (GetPostsByUidRes.Post) ob;
            // Glide shows the empty image while the picture loads and keeps it if the load fails.
            Glide.with(getContext()).load(Utils.getPicUrl(bean.getPicture()))
                    .placeholder(R.mipmap.empty)
                    .error(R.mipmap.empty)
                    .into(image);
            name.setText(bean.getTitle());
            // The creation time is shown as received, whereas the comment rows format theirs
            // through friendly_time.
            date.setText(bean.getCreatedTime());
        }
    }

    @OnClick(R.id.root)
    public void clickRoot(){
        UIHelper.showPostDetail(getContext(), bean.getDid());
    }
    @OnLongClick(R.id.root)
    public boolean delete(){
        // Without a bound post, no dialog opens, and returning false leaves the long press
        // unconsumed.
        if(bean == null){
            return false;
        }
        final DeleteDialog mConfirmDialog = new DeleteDialog(_activity);
        mConfirmDialog.show();
        mConfirmDialog.setOnOKListener(new DeleteDialog.OnOKListener() {
            @Override
            public void onOk() {
                // The row may be bound to another item by the time the answer comes.
                final Object deleted = boundItem;
                // bean is read when OK is pressed, not when the dialog opened, so the did and uid
                // sent belong to the post bound at that moment.
                ApiClient.getHttp().executeAsync(new DeletePostParams(bean.getDid(),bean.getUid())
                        .setHttpListener(new MyHttpListener<Res>((Activity) getContext()) {
                            @Override
                            public void onSuccess(Res res, Response<Res> response) {
                                super.onSuccess(res, response);
                                ((BaseActivity) getContext()).hideWaitDialog();
                                // A result that is OK drops the captured wrapper and redraws the
                                // list with a success toast; any other result shows only the
                                // failure toast.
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
        // The long press is consumed once the dialog is on screen, whatever the user then chooses.
        return true;
    }
}
