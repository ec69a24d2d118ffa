/*
 * Registers a new account in two network steps. A submit tap first checks the phone, SMS code and
 * passwords locally, then asks the server to verify the SMS code. Only when that check is OK does
 * register send the phone, sex and password. A successful registration stores uid and telephone in
 * preferences, broadcasts the registration and closes the screen. The wait dialog shown when the
 * check starts stays up across both requests and is hidden by whichever callback ends the chain.
 */
package com.beltano.duishouxi.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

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
import com.beltano.duishouxi.api.json.RegisterRes;
import com.beltano.duishouxi.api.params.CheckMsgCodeParams;
import com.beltano.duishouxi.api.params.RegisterParam;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.utils.Const;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.ClearEditText;
import com.beltano.duishouxi.widget.GetValidCodeButton;
import com.beltano.duishouxi.widget.TitleBar;

/**
 * 用户注册页面
 *
 */
public class RegisterActivity extends BaseActivity {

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
    @Bind(R.id.sexRg)
    RadioGroup sexRg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        titleBar.setImmersive(true)
                .setTitle("注册")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));
        // Ties the code button to the phone-number field; the "1" argument is passed as it stands.
        getValidBtn.config(account_et, "1");

    }

    /**
     * Never registers directly: register runs only from the OK branch of the code check.
     */
    @OnClick(R.id.submit)
    public void submit() {
        //注册前验证手机号、密码是否为空，密码长度，两次密码是否一致
        //验证短信验证码
        checkMsgCode();
    }

    /**
     * 注册
     */
    private void register() {
        //注册接口
        RegisterParam param = new RegisterParam(null, account_et.getText().toString().trim(),
                sexRg.getCheckedRadioButtonId() == R.id.male ? Const.User.SEX_MALE : Const.User.SEX_FEMALE, password_et.getText().toString().trim(), null, null);
        // Sex comes from the radio group. The male button gives SEX_MALE, and any other id,
        // including -1 when nothing is checked, gives SEX_FEMALE. The null arguments are sent as
        // given.
        ApiClient.getHttp().executeAsync(param.setHttpListener(new SimpleHttpListener<RegisterRes>(this) {
            @Override
            public void onStart(AbstractRequest<RegisterRes> request) {
                super.onStart(request);
                showWaitDialog();
            }

            @Override
            public void onSuccess(RegisterRes registerRes, Response<RegisterRes> response) {
                super.onSuccess(registerRes, response);
                // Hidden before the result is examined, so both the success and the failure
                // branches leave no dialog behind.
                hideWaitDialog();
                if (registerRes.isOK()) {
                    // Saved only when the server reports OK; a non-OK result stores nothing and
                    // keeps the form open for another try.
                    SpUtil.putString(_activity, "uid", registerRes.getUid());
                    SpUtil.putString(_activity, "telephone", registerRes.getTelephone());
                    BroadcastManager.sendRegisterBroadcast(_activity);
                    AppContext.showToast("注册成功");
                    finish();
                } else {
                    AppContext.showToast("注册失败");
                }
            }

            @Override
            public void onFailure(HttpException e, Response response) {
                super.onFailure(e, response);
                // Without this, the dialog left open by the code check would stay up after a
                // failed register request.
                hideWaitDialog();
            }
        }));
    }

    /**
     * 验证短信验证码
     */
    private void checkMsgCode() {
        final String telephone = account_et.getText().toString().trim();
        final String msgCode = msgCode_et.getText().toString().trim();
        String psw = password_et.getText().toString().trim();
        String pswAgain = passwordAgain_et.getText().toString().trim();
        // Checks run in order, and the first failure shows a toast and returns before any request
        // is sent: empty phone, then empty code, then empty password.
        if (TextUtils.isEmpty(telephone)) {
            AppContext.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(msgCode)) {
            AppContext.showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            AppContext.showToast("请输入密码");
            return;
        }
        // Length counts trimmed characters, so " 12345 " becomes "12345" with length 5 and is
        // rejected.
        if (psw.length() < 6) {
            AppContext.showToast("密码长度至少6位");
            return;
        }
        // An empty confirmation also fails here, since psw is non-empty by this point; "123456"
        // against "123457" is rejected too.
        if (!psw.equals(pswAgain)) {
            AppContext.showToast("两次密码不一致");
            return;
        }

        CheckMsgCodeParams params = new CheckMsgCodeParams(telephone, msgCode);
        ApiClient.getHttp().executeAsync(params.setHttpListener(new SimpleHttpListener<CheckMsgCodeRes>(this) {
            @Override
            public void onStart(AbstractRequest<CheckMsgCodeRes> request) {
                showWaitDialog();
            }

            @Override
            public void onSuccess(CheckMsgCodeRes checkMsgCodeRes, Response<CheckMsgCodeRes> response) {
                // On OK the dialog is not hidden; register's callbacks hide it once the second
                // request finishes.
                if (checkMsgCodeRes.isOK()) {
                    //密码注册
                    register();
                } else {
                    hideWaitDialog();
                    // Each of the three codes maps to its own toast; any other non-OK code only
                    // hides the dialog and shows no message.
                    if ("1001".equals(checkMsgCodeRes.getCode())) {
                        AppContext.showToast("验证失败");
                    } else if ("1002".equals(checkMsgCodeRes.getCode())) {
                        AppContext.showToast("验证码不正确");
                    } else if ("1003".equals(checkMsgCodeRes.getCode())) {
                        AppContext.showToast("验证已过期");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, Response response) {
                super.onFailure(e, response);
                // Hides the dialog opened in onStart when the check request itself fails.
                hideWaitDialog();
            }
        }));
    }
}
