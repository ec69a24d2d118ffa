/*
 * Tests of the login screen. submit() types the phone and password and taps submit. Results from
 * the server arrive later, so the tests wait for a toast or for the screen to finish. Empty fields
 * are checked right away, with no wait needed. Other tests cover logging in from the Me tab, which
 * updates the name shown there, and the qq button, which registers an account on first use and
 * logs into the same account afterwards.
 */
package com.beltano.duishouxi.ui.user;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.GetUserInfoRes;
import com.beltano.duishouxi.api.params.GetUserInfoParams;
import com.beltano.duishouxi.ui.main.MainActivity;
import com.beltano.duishouxi.ui.main.frag.MeFragment;
import com.beltano.duishouxi.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    /**
     * Starts a fresh login screen for each call.
     */
    private LoginActivity submit(String phone, String password) {
        return submit(Robolectric.setupActivity(LoginActivity.class), phone, password);
    }

    private LoginActivity submit(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.account)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    /**
     * Any toast ends the wait, so a caller must reset ShadowToast first when an earlier toast is
     * still stored, as the second half of the error test does.
     */
    private void waitForToast() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    private void waitForFinish(final LoginActivity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void loginFromMeSavesTheUserAndShowsTheName() throws Exception {
        String phone = newPhone();
        String uid = register(phone, "secret1", "小明");
        // The loop keeps the view of the last MeFragment among the fragments; if there were none,
        // me would stay null and the lookup of the name would throw.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.me).performClick();
        idle();
        View me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            me = f instanceof MeFragment ? f.getView() : me;
        }
        TextView name = (TextView) me.findViewById(R.id.name);
        // Tapping the name while signed out starts the login screen, and the test builds that
        // screen from the started intent.
        name.performClick();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitForFinish(submit(activity, phone, "secret1"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(uid, app().getUid());
        // The same name view on Me shows the new name once login finishes, without the tab being
        // reopened.
        assertEquals("小明", name.getText().toString());

        // the login screen offers the last phone again after a logout
        app().clearUserInfo();
        activity = Robolectric.setupActivity(LoginActivity.class);
        // After logout, a new login screen fills the account field with the last phone that logged
        // in.
        assertEquals(phone, ((EditText) activity.findViewById(R.id.account)).getText().toString());
    }

    @Test
    public void loginTellsUnknownPhoneAndWrongPassword() throws Exception {
        submit(newPhone(), "secret1");
        waitForToast();
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        register(phone, "secret1", "小红");
        ShadowToast.reset();
        LoginActivity activity = submit(phone, "wrong99");
        waitForToast();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the screen open and the app signed out.
        assertFalse(activity.isFinishing());
        assertFalse(app().isLogin());
    }

    @Test
    public void emptyFieldsAreRefused() {
        // These checks toast at once, before any request, which is why no wait is needed; the
        // second phone only has to be non-empty.
        submit("", "");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        submit("13900000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdPartyLoginRegistersFirstThenLogsIn() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The first qq login creates a new account and finishes the screen; the uid stored then is
        // the one the second login must match.
        activity.findViewById(R.id.qq).performClick();
        waitForFinish(activity);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        String uid = app().getUid();
        // the platform's head picture went to the new account
        GetUserInfoRes.UserInfo info = ApiClient.getHttp().execute(new GetUserInfoParams(uid, null))
                .getResult().getUserInfo();
        // The server's record for the new account has a non-empty picture and user type "1".
        assertNotEquals("", info.getPicture());
        assertEquals("1", info.getUserType());

        app().clearUserInfo();
        activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.qq).performClick();
        waitForFinish(activity);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(uid, app().getUid());
        // The second login stores the account's net name under "net_name" in SpUtil.
        assertEquals(info.getNetName(), SpUtil.getString(activity, "net_name"));
    }
}
