/*
 * Signs a user in, either with a phone number and password or through a third-party platform via
 * UMengLoginUtil. The click method sends each button to its path. For a phone login, submit
 * validates the fields and login posts LoginParams. For a platform login, mDataListener receives
 * the profile and thirdLogin stores it in the tag, uid, nickName, headUrl and sex fields.
 * loginForThird then tries a server login with an account built from that profile, and when the
 * result is not OK, registerForThird downloads the avatar, registers, and uploads the picture. The
 * async callbacks read those fields when they run, so thirdLogin must set them first. The success
 * branches that finish the activity also send a broadcast through BroadcastManager.
 */
package com.beltano.duishouxi.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.FileRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.multi.FilePart;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.dravilio.UMengUtils.UMengLoginUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.MyHttpListener;
import com.beltano.duishouxi.api.SimpleHttpListener;
import com.beltano.duishouxi.api.json.LoginRes;
import com.beltano.duishouxi.api.json.RegisterRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.params.LoginParams;
import com.beltano.duishouxi.api.params.RegisterParam;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.ClearEditText;
import com.beltano.duishouxi.widget.TitleBar;

import java.io.File;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.accountLabel)
    ImageView accountLabel;
    @Bind(R.id.account)
    ClearEditText account;
    @Bind(R.id.passwordLabel)
    ImageView passwordLabel;
    @Bind(R.id.password)
    ClearEditText password_et;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.register)
    TextView register;
    @Bind(R.id.forgetPwd)
    TextView forgetPwd;
    @Bind(R.id.wechat)
    ImageView wechat;
    @Bind(R.id.qq)
    ImageView qq;
    @Bind(R.id.sina)
    ImageView sina;
    @Bind(R.id.thirdChoice)
    LinearLayout thirdChoice;


    /**
     * These five fields are written by thirdLogin and read by later async callbacks; a second
     * platform sign-in before the first chain ends replaces them.
     */
    private String tag;//登录标识
    private String uid;//唯一标识
    private String nickName;//用户昵称
    private String headUrl;//用户的头像
    private String sex;//用户的性别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // bind has to follow setContentView because the views are looked up in the inflated
        // layout, and initView uses them straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setImmersive(true) //设置沉浸式
                .setTitle("登录") //更改页标题内容
                        .setLeftImageResource(R.mipmap.ic_topbar_back) //设置图片
                        .setLeftClickListener(UIHelper.finish(this))           //左键点击事件
                ;
        // Prefills the account field with the phone stored under old_login_phone and moves the
        // cursor to its end; an empty or absent value leaves the field blank.
        String oldLoginPhone = SpUtil.getString(this, "old_login_phone");
        if(!TextUtils.isEmpty(oldLoginPhone)){
            account.setText(oldLoginPhone);
            account.setSelection(account.length());
        }
    }


    /**
     * Views whose ids match no case fall through the switch and do nothing.
     */
    @OnClick({R.id.submit, R.id.wechat, R.id.qq, R.id.sina, R.id.register,R.id.forgetPwd})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.wechat:
                loginWeChat();
                break;
            case R.id.qq:
                loginQQ();
                break;
            case R.id.sina:
                loginSina();
                break;
            case R.id.register:
                UIHelper.showRegister(this);
                break;
            case R.id.forgetPwd:
                UIHelper.showForgetPwd(this);
                break;
        }
    }

    private void loginSina() {
        // The listener is set on the shared instance before each login, so the platform result is
        // delivered to this activity's mDataListener.
        UMengLoginUtil.getInstance(this).setDataListener(mDataListener);
        UMengLoginUtil.getInstance(this).login(SHARE_MEDIA.SINA);
    }

    private void loginWeChat() {
        UMengLoginUtil.getInstance(this).setDataListener(mDataListener);
        UMengLoginUtil.getInstance(this).login(SHARE_MEDIA.WEIXIN);
    }

    private void loginQQ() {
        UMengLoginUtil.getInstance(this).setDataListener(mDataListener);
        UMengLoginUtil.getInstance(this).login(SHARE_MEDIA.QQ);
    }

    /**
     * onStart shows the wait dialog and both onSuccess and onFail hide it, so the dialog closes
     * before any server request starts.
     */
    UMengLoginUtil.DataListener mDataListener = new UMengLoginUtil.DataListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            showWaitDialog();
        }

        @Override
        public void onSuccess(SHARE_MEDIA platform,
                              String uid,
                              String nickName,
                              String headurl,
                              String sex) {
            hideWaitDialog();
            // The platform session is logged out once the profile values are in hand, and only
            // those values are used from here on.
            UMengLoginUtil.getInstance(_activity).logout(platform);
            thirdLogin(uid, nickName, headurl, getTag(platform), sex);
        }

        @Override
        public void onFail(SHARE_MEDIA platform) {
            hideWaitDialog();

            ac.showToast("登录失败");
        }
    };

    /**
     * 将第三方平台映射为登录标识：2为QQ 3微博 4微信
     */
    public String getTag(SHARE_MEDIA platform) {
        // Any other platform gives an empty tag, and the prefix and type helpers map it to empty
        // strings, so the account becomes the bare uid.
        String tag = "";
        if (platform == SHARE_MEDIA.QQ) {
            tag = "2";
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            tag = "4";
        } else if (platform == SHARE_MEDIA.SINA) {
            tag = "3";
        }
        return tag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMengLoginUtil.getInstance(this).clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to UMengLoginUtil after the base class has handled
        // it.
        UMengLoginUtil.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    private void submit() {
        // Both inputs are trimmed, so whitespace-only entries count as empty; the account is
        // checked first, so with both fields empty only the account toast appears.
        final String telephone = account.getText().toString().trim();
        String pwd = password_et.getText().toString().trim();
        if (TextUtils.isEmpty(telephone)) {
            ac.showToast("请输入账号");
        } else if (TextUtils.isEmpty(pwd)) {
            ac.showToast("请输入密码");
        } else {
            login(telephone, pwd);
        }
    }

    /**
     * 登录
     */
    private void login(final String telephone, final String pwd) {
        // Phone login: onStart shows the wait dialog, and both onSuccess and onFailure hide it.
        ApiClient.getHttp().executeAsync(
                new LoginParams(telephone,pwd)
                    .setHttpListener(new SimpleHttpListener<LoginRes>(this){
                        @Override
                        public void onStart(AbstractRequest<LoginRes> request) {
                            super.onStart(request);
                            showWaitDialog();
                        }

                        @Override
                        public void onSuccess(LoginRes loginRes, Response<LoginRes> response) {
                            super.onSuccess(loginRes, response);
                            hideWaitDialog();
                            if (loginRes.isOK()) {
                                // The typed telephone is saved along with the server's uid, name,
                                // picture and signature; the last argument is the literal "bb",
                                // while loginForThird passes the platform prefix.
                                ac.saveUserInfo(loginRes.getUid(),
                                        telephone,
                                        loginRes.getNetName(),
                                        loginRes.getPictrue(),
                                        loginRes.getSignature(),
                                        "bb");
                                BroadcastManager.sendLoginBroadcast(_activity);
                                ac.showToast("登录成功");
                                finish();
                            } else {
                                // Each code is compared as constant.equals(value), so a null code
                                // falls through to the generic failure toast.
                                if (LoginRes.CODE_PHONE_NOT_EXIST.equals(loginRes.getCode())) {
                                    ac.showToast("账号不存在");
                                } else if (LoginRes.CODE_PWD_ERROR.equals(loginRes.getCode())) {
                                    ac.showToast("密码错误");
                                } else {
                                    ac.showToast("登录失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, Response response) {
                            // Only the dialog is handled here; the superclass call runs first for
                            // anything else on failure.
                            super.onFailure(e, response);
                            hideWaitDialog();
                        }
                    })
        );
    }

    /***********************************************************第三方登录********************************************/

    private void thirdLogin(String uid, String nickName, String headurl, String tag, String sex) {
        // uid 同时用作第三方账号的密码，不写入日志
        System.out.println("thirdLogin() called with " +
                "nickName = [" + nickName + "], " +
                "headurl = [" + headurl + "], " +
                "tag = [" + tag + "], " +
                "sex = [" + sex + "]");
        // These values must be stored before loginForThird runs, because it and its callbacks read
        // the fields rather than parameters.
        this.tag = tag;
        this.uid = uid;
        this.nickName = nickName;
        this.headUrl = headurl;
        this.sex = sex;
        loginForThird();
    }


    /**
     * Maps a tag to the account prefix; for example tag "4" with uid "abc" gives the account
     * "wxabc", and an unknown tag gives "".
     */
    private String getUserTypePrefixByTag(String tag) {
        String userTypePrefix = "";
        if ("2".equals(tag)) {
            userTypePrefix = "QQ";
        } else if ("4".equals(tag)) {
            userTypePrefix = "wx";
        } else if ("3".equals(tag)) {
            userTypePrefix = "wb";
        }
        return userTypePrefix;
    }

    /**
     * The user type numbering differs from the tag numbering: "2" becomes "1", "4" becomes "2",
     * "3" stays "3", and anything else gives "".
     */
    private String getUserTypeByTag(String tag) {
        String userType = "";
        if ("2".equals(tag)) {
            userType = "1";
        } else if ("4".equals(tag)) {
            userType = "2";
        } else if ("3".equals(tag)) {
            userType = "3";
        }
        return userType;
    }

    /**
     * Builds the account as prefix plus uid, with the uid itself as the password; for example tag
     * "2" and uid "123" log in as "QQ123" with password "123".
     */
    private void loginForThird() {
        String telephone = getUserTypePrefixByTag(tag) + uid;
        String password = uid;
        ApiClient.getHttp().executeAsync(
                new LoginParams(telephone,password)
                .setHttpListener(new MyHttpListener<LoginRes>(this){
                    @Override
                    public void onSuccess(LoginRes loginRes, Response<LoginRes> response) {
                        super.onSuccess(loginRes, response);
                        // Any result other than OK goes to registration, whatever its code;
                        // hideWaitDialog is called only on the OK branch here.
                        if(loginRes.isOK()){
                            hideWaitDialog();
                            ac.saveUserInfo(loginRes.getUid(),
                                    "",
                                    loginRes.getNetName(),
                                    loginRes.getPictrue(),
                                    loginRes.getSignature(),
                                    getUserTypePrefixByTag(tag));
                            BroadcastManager.sendLoginBroadcast(_activity);
                            ac.showToast("登录成功");
                            finish();
                        }else {
                            // 账号尚不存在，自动注册
                            registerForThird();
                        }
                    }
                })
        );
    }


    private void registerForThird() {
        // The avatar file name is the current time in milliseconds under the external cache
        // directory, so repeated attempts write separate files.
        String picPath = getExternalCacheDir()+"/"+System.currentTimeMillis()+".jpg";
        ApiClient.getHttp().executeAsync(
                new FileRequest(headUrl, picPath).setHttpListener(new SimpleHttpListener<File>(this) {

                    @Override
                    public void onSuccess(File file, Response<File> response) {

                        // The profile values are read from the fields when the download finishes;
                        // sex is sent as "-" and the picture as null, and the avatar goes up in a
                        // separate request after registration.
                        String netName = nickName;
                        String telephone = getUserTypePrefixByTag(tag) + uid;
                        String userType = getUserTypeByTag(tag);
                        String sex = "-";
                        String password = uid;
                        File pictrue = null;

                        ApiClient.getHttp().executeAsync(
                                new RegisterParam(netName,telephone,sex,password,pictrue,userType)
                                    .setHttpListener(new SimpleHttpListener<RegisterRes>(_activity){
                                        @Override
                                        public void onSuccess(RegisterRes registerRes, Response<RegisterRes> response) {
                                            if(registerRes.isOK()){

                                                // The multipart body pairs the uid returned by
                                                // registration with the downloaded file under "pic",
                                                // typed as image/jpeg.
                                                MultipartBody body = new MultipartBody();
                                                body.addPart(new StringPart("uid", registerRes.getUid()))
                                                        .addPart(new FilePart("pic", file, "image/jpeg"));

                                                // This request uses a plain HttpListener, so none of
                                                // the SimpleHttpListener handling applies; its own
                                                // onSuccess and onFailure hide the wait dialog.
                                                StringRequest upload = new StringRequest("http://api.app-server.example/updateUserPic.shtml")
                                                        .setMethod(HttpMethods.Post)
                                                        .setHttpListener(new HttpListener<String>() {
                                                            @Override
                                                            public void onSuccess(String s, Response<String> response) {
                                                                _activity.hideWaitDialog();
                                                                // Res.parse may throw, and the catch then shows the
                                                                // parse-error toast without finishing the activity.
                                                                try {
                                                                    Res res = Res.parse(s);
                                                                    if(res.isOK()){
                                                                        //----------------------注册成功----------------------------
                                                                        SpUtil.putString(_activity,"uid",registerRes.getUid());
                                                                        BroadcastManager.sendRegisterBroadcast(_activity);
                                                                        ac.showToast("注册成功");
                                                                        finish();
                                                                    } else {
                                                                        ac.showToast("上传失败，请重试");
                                                                    }
                                                                }catch (Exception e){
                                                                    ac.showToast("数据解析错误");
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(HttpException e, Response<String> response) {
                                                                _activity.hideWaitDialog();
                                                                ac.showToast("上传失败，请重试");
                                                            }
                                                        }).setHttpBody(body);
                                                ApiClient.getHttp().executeAsync(upload);
                                            }else{
                                                // When registration is not OK, no picture upload is
                                                // made and the activity stays open.
                                                ac.showToast("注册失败");
                                            }
                                        }
                                    })
                        );
                    }
                })
        );
    }
}
