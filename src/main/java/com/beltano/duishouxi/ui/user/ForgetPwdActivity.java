/*
 * Resets a password by phone number in two chained network calls. On submit, checkMsgCode
 * validates the five inputs locally. It then sends the phone number and SMS code for checking.
 * Only when the server accepts the code does updatePassword send the phone number and new
 * password. The wait dialog is shown when the check starts and stays open while the update runs.
 * Each failing branch hides it.
 */
package com.beltano.duishouxi.ui.user;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.SimpleHttpListener;
import com.beltano.duishouxi.api.json.CheckMsgCodeRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.params.CheckMsgCodeParams;
import com.beltano.duishouxi.api.params.UpdatePWParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.ClearEditText;
import com.beltano.duishouxi.widget.GetValidCodeButton;
import com.beltano.duishouxi.widget.TitleBar;

public class ForgetPwdActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.account)
    ClearEditText account_et;
    @Bind(R.id.msgCode)
    ClearEditText msgCode_et;
    @Bind(R.id.getValidBtn)
    GetValidCodeButton getValidBtn;
    @Bind(R.id.password)
    ClearEditText password_et;
    @Bind(R.id.passwordAgain)
    ClearEditText passwordAgain_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind. Binding looks the views up in this
        // layout.
        setContentView(R.layout.activity_forget_pwd);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setImmersive(true)
                .setTitle("忘记密码")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));

        getValidBtn.config(account_et, "2");
    }


    @OnClick(R.id.submit)
    public void submit() {
        checkMsgCode();
    }

    /**
     * This is reached only from a successful code check, after the inputs have passed validation.
     * It reads the fields again at that point, so it sends their current values.
     */
    private void updatePassword() {
        String telephone = account_et.getText().toString().trim();
        String password = password_et.getText().toString().trim();

        UpdatePWParams params = new UpdatePWParams(telephone, password)
                .setHttpListener(new SimpleHttpListener<Res>(this) {
                    @Override
                    public void onFailure(HttpException e, Response response) {
                        super.onFailure(e, response);
                        hideWaitDialog();
                    }

                    @Override
                    public void onStart(AbstractRequest<Res> request) {
                        super.onStart(request);
                        showWaitDialog();
                    }

                    @Override
                    public void onSuccess(Res res, Response<Res> response) {
                        super.onSuccess(res, response);
                        hideWaitDialog();

                        // After a successful update, the screen finishes. If the update fails, the
                        // screen stays open so the user can try again.
                        if (res.isOK()) {
                            ac.showToast("密码修改成功");

                            finish();
                        } else {
                            ac.showToast("密码找回失败");
                        }
                    }
                });
        ApiClient.getHttp().executeAsync(params);
    }

    private void checkMsgCode() {
        String telephone = account_et.getText().toString().trim();
        String msgCode = msgCode_et.getText().toString().trim();
        String password = password_et.getText().toString().trim();
        String passwordAgain = passwordAgain_et.getText().toString().trim();

        // The checks run in order, and the first one that fails shows its toast and stops. For
        // example, a password of "abc12" is 5 characters after trimming, so it fails the length
        // check before the two passwords are compared.
        if (TextUtils.isEmpty(telephone)) {
            ac.showToast("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(msgCode)) {
            ac.showToast("请输入验证码");
            return;
        } else if (TextUtils.isEmpty(password)) {
            ac.showToast("请输入密码");
            return;
        } else if (password.length() < 6) {
            ac.showToast("密码长度至少6位");
            return;
        } else if (!password.equals(passwordAgain)) {
            ac.showToast("两次密码不一致");
            return;
        }

        // Sent only when every local check passes. A server-side rejection arrives in onSuccess,
        // with isOK false and a code.
        CheckMsgCodeParams params = new CheckMsgCodeParams(telephone, msgCode)
                .setHttpListener(new SimpleHttpListener<CheckMsgCodeRes>(this) {

                    @Override
                    public void onStart(AbstractRequest<CheckMsgCodeRes> request) {
                        showWaitDialog();
                    }

                    @Override
                    public void onSuccess(CheckMsgCodeRes checkMsgCodeRes, Response<CheckMsgCodeRes> response) {
                        // When the check passes, the dialog stays up for updatePassword. Otherwise
                        // it is hidden, and codes 1001, 1002 and 1003 each get their own toast.
                        // Any other code hides the dialog and shows nothing.
                        if (checkMsgCodeRes.isOK()) {
                            updatePassword();
                        } else {
                            hideWaitDialog();
                            if ("1001".equals(checkMsgCodeRes.getCode())) {
                                ac.showToast("验证失败");
                            } else if ("1002".equals(checkMsgCodeRes.getCode())) {
                                ac.showToast("验证码不正确");
                            } else if ("1003".equals(checkMsgCodeRes.getCode())) {
                                ac.showToast("验证已过期");
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, Response response) {
                        // A transport failure also hides the wait dialog, so it does not stay on
                        // screen after the request ends.
                        super.onFailure(e, response);
                        hideWaitDialog();
                    }
                });

        // The call returns right away. The listener callbacks drive the rest of the flow.
        ApiClient.getHttp().executeAsync(params);
    }
}
