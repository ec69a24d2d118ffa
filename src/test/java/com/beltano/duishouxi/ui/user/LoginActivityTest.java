package com.beltano.duishouxi.ui.user;

import android.widget.EditText;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity submit(String phone, String password) {
        final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.account)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    private void waitForToast() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    @Test
    public void loginWithPhoneAndPasswordSavesTheUser() throws Exception {
        String phone = newPhone();
        String uid = register(phone, "secret1", "小明");
        final LoginActivity activity = submit(phone, "secret1");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app().isLogin());
        assertEquals(uid, app().getUid());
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
        assertFalse(activity.isFinishing());
        assertFalse(app().isLogin());
    }

    @Test
    public void emptyFieldsAreRefused() {
        submit("", "");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        submit("13900000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
