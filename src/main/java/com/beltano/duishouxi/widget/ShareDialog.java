/*
 * Bottom-anchored dialog that shares one post to social platforms and also offers a report action.
 * initShareUtil must run first: it stores the post data, obtains the share helper and fills the
 * share content that each platform button sends. clickAction routes taps by view id. For report,
 * it opens a confirmation dialog whose OK button sends an asynchronous report request. The share
 * dialog dismisses itself after any tap.
 */
package com.beltano.duishouxi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.http.response.Response;
import com.dravilio.UMengUtils.ShareContent;
import com.dravilio.UMengUtils.UMengShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.MyHttpListener;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.params.AddPostOpinionParams;
import com.beltano.duishouxi.base.BaseActivity;

public class ShareDialog extends Dialog
{
    private Context context;
    private UMengShareUtil mShareUtil;
    /**
     * Filled by initShareUtil and reused for every platform, so all targets receive the same
     * title, summary, image, bitmap and link.
     */
    private ShareContent mImageContent = new ShareContent();
    private String did;
    private String uid;
    private String imageUrl;
    private Bitmap bitmap;
    private String title;
    private String content;
    private String url;

    public ShareDialog(Context context)
    {
        super(context, R.style.dialog_bottom);
        init(context);
    }
    private void init(Context context){
        this.context = context;
        Window window = getWindow();
        // Anchors the window to the bottom edge at full width, with its height set by the content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        View view = View.inflate(context, R.layout.dialog_share, null);
        setContentView(view);
        // Binds clicks through the dialog's content view. The dialog holds no bound fields.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.wechat, R.id.qq, R.id.sina, R.id.wechatMoment, R.id.qzone, R.id.report, R.id.cancel})
    public void clickAction(View v) {
        switch (v.getId()){
            case R.id.wechat:
                // Requires initShareUtil to have run, because mShareUtil is only assigned there.
                mShareUtil.shareToWeixin(mImageContent);
                break;
            case R.id.wechatMoment:
                mShareUtil.shareToWeixinCycle(mImageContent);
                break;
            case R.id.qq:
                mShareUtil.shareToQQ(mImageContent);
                break;
            case R.id.qzone:
                mShareUtil.shareToQQZone(mImageContent);
                break;
            case R.id.sina:
                mShareUtil.shareToWeibo(mImageContent);
                break;
            case R.id.report:
                ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.setOnOKListener(new ConfirmDialog.OnOKListener()
                {
                    @Override
                    public void onOk()
                    {
                        // The context is cast to Activity here and to BaseActivity in the
                        // callback, so the dialog must be created with a BaseActivity. The request
                        // carries the stored did and uid.
                        AddPostOpinionParams params = new AddPostOpinionParams(did, uid).setHttpListener(new MyHttpListener<Res>((Activity) context){
                            @Override
                            public void onSuccess(Res res, Response<Res> response)
                            {
                                // The toast reports success or failure according to res.isOK().
                                // The wait dialog is hidden in either case.
                                super.onSuccess(res, response);
                                ((BaseActivity) context).hideWaitDialog();
                                if (res.isOK()) {
                                    AppContext.showToast("举报成功");
                                } else {
                                    AppContext.showToast("举报失败");
                                }
                            }
                        });
                        ApiClient.getHttp().executeAsync(params);
                    }
                });
                dialog.show();
                break;
        }
        // Runs for every id, so the share dialog closes even while the report confirmation stays
        // open.
        dismiss();
    }

    public void initShareUtil(String did, String uid, String imageUrl, Bitmap bitmap, String title, String content, String url){
        this.did = did;
        this.uid = uid;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
        this.title = title;
        this.content = content;
        this.url = url;

        // The helper is fetched on each call and given this dialog's listener. Each call
        // overwrites the content fields below.
        mShareUtil = UMengShareUtil.getInstance((Activity) context);
        mShareUtil.setUMengShareUtilListener(mUMengShareUtilListener);
        mImageContent.setAppName(getContext().getResources().getString(R.string.app_name));
        mImageContent.setImage(imageUrl);
        mImageContent.setmBitmap(bitmap);
        mImageContent.setSummary(content);
        mImageContent.setTitle(title);
        mImageContent.setUrl(url);
    }

    /**
     * Both callbacks are empty, so share results are not reported back to the user from here.
     */
    UMengShareUtil.UMengShareUtilListener mUMengShareUtilListener = new UMengShareUtil.UMengShareUtilListener()
    {
        @Override
        public void onComplete(final SHARE_MEDIA platform, int eCode, SocializeEntity postData)
        {
        }

        @Override
        public void onStart()
        {
        }
    };
}
