/*
 * Lets the user edit a personal signature. The screen opens with the value stored locally, and the
 * title bar's save action posts the trimmed text for the current uid. Only a response that parses
 * as OK updates the stored signature, broadcasts that user info changed and closes the screen. Any
 * other result, or an exception while parsing, shows a failure toast and leaves the screen open so
 * the user can retry.
 */
package com.beltano.duishouxi.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient2;
import com.beltano.duishouxi.api.SimpleRequestCallback;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;

/**
 * 个性签名
 *
 */
public class ModifySignActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.content)
    EditText content_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_sign);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // set; initView then relies on these fields being non-null.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        titleBar.setImmersive(true)
                .setTitle("个性签名")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this))
                .addAction(new TitleBar.TextAction("保存") {
                    @Override
                    public void performAction(View view) {
                        submit();
                    }
                });

        // Falls back to an empty string when no signature has been saved, so the field starts
        // blank.
        String content = SpUtil.getString(this, "signature", "");
        content_et.setText(content);
        // Moves the cursor after the existing text so typing adds to the end instead of the start.
        content_et.setSelection(content_et.length());
    }

    private void submit() {
        // Final so the callback can store exactly the text that was sent; surrounding spaces are
        // dropped, so "  hi " is saved as "hi".
        final String content = content_et.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", ac.getUid());
        params.addBodyParameter("signature", content);
        ApiClient2.getHttp().send(ApiClient2.POST, "http://api.sample-service.example/updateUserInfo.shtml",
                params, new SimpleRequestCallback() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Res res = Res.parse(responseInfo.result);
                            if (res.isOK()) {
                                SpUtil.putString(_activity, "signature", content);
                                BroadcastManager.sendUpdateInfoBroadcast(_activity);
                                AppContext.showToast("修改成功");
                                finish();
                            } else {
                                AppContext.showToast("修改失败");
                            }
                        } catch (Exception e) {
                            AppContext.showToast("修改失败");
                        }
                    }
                });
    }


}
