/*
 * Lets the user change their nickname. initView sets up the title bar, whose "保存" action calls
 * submit, and prefills the editor with the name stored under net_name. submit rejects an empty
 * entry; otherwise it posts uid and netName through ApiClient2. Only an OK server response stores
 * the new name locally, sends the update broadcast and closes the screen.
 */
package com.beltano.duishouxi.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient2;
import com.beltano.duishouxi.api.SimpleRequestCallback;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;

public class ModifyNickActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.content)
    EditText content_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setImmersive(true) //设置沉浸式
                .setTitle("昵称") //更改页标题内容
                        .setLeftImageResource(R.mipmap.ic_topbar_back) //设置图片
                        .setLeftClickListener(UIHelper.finish(this))           //左键点击事件
                        .addAction(new TitleBar.TextAction("保存") {
                    @Override
                    public void performAction(View view) {
                        submit();
                    }
                });


        // The default of "" leaves the editor blank when no name is stored; the cursor is then
        // placed after the text.
        String name = SpUtil.getString(this, "net_name", "");
        content_et.setText(name);
        content_et.setSelection(content_et.length());

    }




    private void submit() {
        // The input is trimmed, so a whitespace-only nickname is rejected like an empty one.
        final String content = content_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ac.showToast("没有输入昵称，请重新填写");
        } else {

            RequestParams params = new RequestParams();
            params.addBodyParameter("uid", ac.getUid());
            params.addBodyParameter("netName", content);
            ApiClient2.getHttp().send(ApiClient2.POST,
                    "http://api.app-server.example/updateUserInfo.shtml",
                    params,
                    new SimpleRequestCallback() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                // A parse exception and a non-OK response show the same toast, and
                                // net_name is written only after the server confirms, so a failure
                                // leaves the stored name unchanged.
                                Res res = Res.parse(responseInfo.result);
                                if (res.isOK()) {
                                    SpUtil.putString(_activity, "net_name", content);
                                    // The broadcast is sent after the local value is updated, so
                                    // any receiver that reads net_name gets the new name.
                                    BroadcastManager.sendUpdateInfoBroadcast(_activity);
                                    ac.showToast("修改成功");
                                    finish();
                                } else {
                                    ac.showToast("修改失败");
                                }
                            } catch (Exception e) {
                                ac.showToast("修改失败");
                            }
                        }
                    });
        }
    }

}
