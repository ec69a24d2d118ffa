/*
 * Tests of the register and forgot-password screens, each opened from a link on the login screen.
 * tapCode and askCode drive the code button and read the sent code through smsCode. submit() fills
 * the four form fields, clears toasts, taps submit and idles. The code button's countdown is
 * checked by advancing the main looper's clock. An expired code is imitated by sending all HTTP
 * through a local proxy that always returns an error body. The login field keeps the login screen,
 * so the last test can log in on it with the new password.
 */
package com.beltano.duishouxi.ui.user;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.LoginRes;
import com.beltano.duishouxi.api.params.GetMsgCodeParams;
import com.beltano.duishouxi.api.params.LoginParams;
import com.beltano.duishouxi.widget.GetValidCodeButton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B4 the login screen's links, B5 the code button, B6 register and B7 reset a forgotten password. */
public class RegisterAndForgetPwdTest extends AppTestCase {
    /**
     * Kept from open(), so the password-reset test can log in on the same login screen it started
     * from.
     */
    private LoginActivity login;

    /** Opens the login screen and follows its link (register or forgetPwd). */
    private <T extends Activity> T open(int link, Class<T> screen) {
        login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(link).performClick();
        idle();
        return Robolectric.buildActivity(screen, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Asks the stand-in for a code through the screen's code button; returns the code sent. */
    private static String askCode(Activity a, String phone) throws Exception {
        tapCode(a, phone);
        // Waiting for the toast confirms the code request was answered before the code is read.
        waitForToast();
        return smsCode(phone);
    }

    private static void submit(Activity a, String phone, String code, String pwd, String again) {
        ((EditText) a.findViewById(R.id.account)).setText(phone);
        ((EditText) a.findViewById(R.id.msgCode)).setText(code);
        ((EditText) a.findViewById(R.id.password)).setText(pwd);
        ((EditText) a.findViewById(R.id.passwordAgain)).setText(again);
        // Clearing toasts first means each check reads only the toast from this submit.
        ShadowToast.reset();
        a.findViewById(R.id.submit).performClick();
        idle();
    }

    private static void waitForToast() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    private static void waitForFinish(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** Types the phone and taps the code button; returns the button. */
    private static GetValidCodeButton tapCode(Activity a, String phone) {
        ((EditText) a.findViewById(R.id.account)).setText(phone);
        GetValidCodeButton button = (GetValidCodeButton) a.findViewById(R.id.getValidBtn);
        ShadowToast.reset();
        button.performClick();
        idle();
        return button;
    }

    /**
     * Polls until the button's label is back to "获取验证码", which is what a refused code request
     * leads to.
     */
    private static void waitForReset(final GetValidCodeButton button) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "获取验证码".equals(button.getText().toString());
            }
        });
    }

    private static String wrong(String code) {
        // Gives a six-digit code that differs from the real one: "000001" when the code is
        // "000000", otherwise "000000".
        return code.equals("000000") ? "000001" : "000000";
    }

    @Test
    public void codeIsSentAndTheButtonCountsDown() throws Exception {
        String phone = newPhone();
        GetValidCodeButton button = tapCode(open(R.id.register, RegisterActivity.class), phone);
        // Right after the tap, the button is checked and counts down from 59 seconds.
        assertTrue(button.isChecked());
        assertEquals("重获(59秒)", button.getText().toString());
        waitForToast();
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        assertNotNull(smsCode(phone));
        // Moving the main looper's clock ahead 1 second takes the label to 58. A further 60
        // seconds runs the countdown out, so the label returns to "获取验证码" and the button is
        // unchecked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重获(58秒)", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
        assertFalse(button.isChecked());
    }

    @Test
    public void badOrRefusedPhonesResetTheCodeButton() throws Exception {
        RegisterActivity register = open(R.id.register, RegisterActivity.class);
        // The empty phone and the ten-digit "1390000000" are refused before any request, and the
        // button never becomes checked. A phone that is already registered is refused by the
        // server, and the button resets afterwards.
        assertFalse(tapCode(register, "").isChecked());
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(tapCode(register, "1390000000").isChecked());
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String phone = newPhone();
        register(phone, "secret1", "老用户");
        waitForReset(tapCode(register, phone));
        assertEquals("手机号已注册过", ShadowToast.getTextOfLatestToast());

        // The forgot-password screen refuses the opposite case: a phone with no account.
        GetValidCodeButton button = tapCode(open(R.id.forgetPwd, ForgetPwdActivity.class), newPhone());
        waitForReset(button);
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(button.isChecked());
    }

    @Test
    public void registerWithPhoneCodeAndPassword() throws Exception {
        RegisterActivity a = open(R.id.register, RegisterActivity.class);
        String phone = newPhone();
        submit(a, phone, askCode(a, phone), "secret1", "secret1");
        waitForFinish(a);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the same phone and password gives the uid the app already stored, so
        // registering also signed the user in.
        LoginRes res = ApiClient.getHttp().execute(new LoginParams(phone, "secret1")).getResult();
        assertEquals(res.getUid(), app().getUid());
    }

    @Test
    public void registerFormChecksStopBeforeAnyRequest() {
        RegisterActivity a = open(R.id.register, RegisterActivity.class);
        // Each row holds the phone, code, password, repeated password and expected toast. In the
        // fourth row "12345 " is six characters long, yet the length toast is expected, so the
        // trailing space is not counted.
        String[][] cases = {
                {"", "123456", "secret1", "secret1", "请输入手机号"},
                {"13900000000", "", "secret1", "secret1", "请输入验证码"},
                {"13900000000", "123456", "", "", "请输入密码"},
                {"13900000000", "123456", "12345 ", "12345", "密码长度至少6位"},
                {"13900000000", "123456", "secret1", "secret2", "两次密码不一致"}};
        for (String[] c : cases) {
            submit(a, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the five submits showed a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingWrongOrExpiredCodeIsRefused() throws Exception {
        RegisterActivity a = open(R.id.register, RegisterActivity.class);
        String phone = newPhone();
        // No code was ever requested for this phone, so the server answers "验证失败".
        submit(a, phone, "123456", "secret1", "secret1");
        waitForToast();
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());

        // A code is requested directly through ApiClient, so smsCode has one; the form then
        // submits a different code.
        ApiClient.getHttp().execute(new GetMsgCodeParams(phone, GetMsgCodeParams.TYPE_REGISTER));
        submit(a, phone, wrong(smsCode(phone)), "secret1", "secret1");
        waitForToast();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        // A code lives five minutes on the stand-in's clock, out of a test's reach: for this one
        // check, a proxy answers as the stand-in does once the code has expired.
        HttpServer later = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        later.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The error is carried in a JSON body with code "1003" under HTTP status 200.
                byte[] body = "{\"code\":\"1003\",\"message\":\"验证已过期\"}".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        later.start();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, later.getAddress());
        ProxySelector direct = ProxySelector.getDefault();
        // Every URI is sent through the local proxy, so any request using the default selector
        // gets the fixed answer.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        // The finally block restores the default selector and stops the server even if the wait
        // fails, so later requests connect directly again.
        try {
            submit(a, phone, smsCode(phone), "secret1", "secret1");
            waitForToast();
        } finally {
            ProxySelector.setDefault(direct);
            later.stop(0);
        }
        assertEquals("验证已过期", ShadowToast.getTextOfLatestToast());
        // After the error the dialog is no longer showing, the screen stays open and the app stays
        // signed out.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertFalse(app().isLogin());
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() throws Exception {
        String phone = newPhone();
        String uid = register(phone, "secret1", "健忘");
        ForgetPwdActivity a = open(R.id.forgetPwd, ForgetPwdActivity.class);
        String code = askCode(a, phone);
        // A wrong code is refused first; the right code still works afterwards on the same screen.
        submit(a, phone, wrong(code), "newpass8", "newpass8");
        waitForToast();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        submit(a, phone, code, "newpass8", "newpass8");
        waitForFinish(a);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.account)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("newpass8");
        login.findViewById(R.id.submit).performClick();
        waitForFinish(login);
        assertEquals(uid, app().getUid());
    }
}
