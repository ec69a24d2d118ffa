/*
 * Shows one of the user's own comments with its text, a friendly relative time and a divider on
 * every row but the last. Each bind installs a long-press listener that opens a DeleteDialog.
 * Confirming calls delete, which sends an asynchronous delete request for the comment's dcid. On a
 * positive answer, the wrapped item is removed from data and the adapter redraws the list.
 */
package com.beltano.duishouxi.tpl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.MyHttpListener;
import com.beltano.duishouxi.api.json.GetMyCommentsByUidRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.params.DeleteCommentParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.utils.StringUtils;
import com.beltano.duishouxi.widget.DeleteDialog;

public class MyCommentTpl extends BaseTpl {

    @Bind(R.id.comment)
    TextView comment;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.divider)
    ImageView divider;

    GetMyCommentsByUidRes.Comment bean;
    public MyCommentTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_comment;
    }

    /**
     * The adapter item exactly as it was passed to setBean, kept so that this same object can be
     * taken out of data after a deletion.
     */
    public Object boundItem;
    DeleteDialog mConfirmDialog;
    @Override
    public void setBean(Object object, int position) {
        this.boundItem = object;
        // The listener is set again on every bind and replaces the previous one. It reads bean and
        // boundItem only when it fires, so it acts on whatever the row shows at that moment.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mConfirmDialog = new DeleteDialog(_activity);
                mConfirmDialog.show();
                mConfirmDialog.setOnOKListener(new DeleteDialog.OnOKListener() {
                    @Override
                    public void onOk() {
                        delete();
                    }
                });
                return false;
            }
        });
        Object ob = ((ModelWrapper)object).getObject();
        if(ob instanceof GetMyCommentsByUidRes.Comment){
            bean = (GetMyCommentsByUidRes.Comment) ob;
            comment.setText(bean.getContent());
            date.setText(StringUtils.friendly_time(bean.getCreatedTime()));
            // For example, with 4 comments, positions 0 to 2 show a divider and position 3 does
            // not.
            if(position<data.size()-1){
                divider.setVisibility(View.VISIBLE);
            }else{
                divider.setVisibility(View.GONE);
            }
        }
    }
    private void delete() {
        // With no comment bound yet, no request is sent.
        if (bean != null) {
            // The row may be bound to another comment by the time the answer comes.
            final Object deleted = boundItem;
            // The request carries only the comment's dcid. The listener casts getContext() to
            // Activity and to BaseActivity, so the row must live inside a BaseActivity.
            ApiClient.getHttp().executeAsync(new DeleteCommentParams(bean.getDcid())
                    .setHttpListener(new MyHttpListener<Res>((Activity) getContext()) {
                        @Override
                        public void onSuccess(Res res, Response<Res> response) {
                            super.onSuccess(res, response);
                            ((BaseActivity) getContext()).hideWaitDialog();
                            // On success, the captured wrapper is removed, not the row's current
                            // item, and the list is redrawn. A result that is not OK only shows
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
    }
}
