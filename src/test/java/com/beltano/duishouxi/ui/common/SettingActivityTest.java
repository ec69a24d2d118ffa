/*
 * Exercises the settings screen. It checks which of login and logout shows for the account state,
 * and the cache size label computed from files placed in the external cache directory. It also
 * checks switches stored through SpUtil that each new launch restores, and clearing the cache
 * through its confirm dialog. Helpers create cache files of exact byte sizes and follow a click to
 * the screen it opens, asserting the target class before building it. One test swaps in a context
 * shadow with no external cache directory to check that clearing still ends.
 */
package com.beltano.duishouxi.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.ui.user.LoginActivity;
import com.beltano.duishouxi.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestCase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * RandomAccessFile.setLength sizes the file without writing data, so a test can place an exact
     * byte count in the external cache directory the size label is expected to count.
     */
    private static File cacheFile(String name, long bytes) throws Exception {
        File file = new File(app().getExternalCacheDir(), name);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(bytes);
        raf.close();
        return file;
    }

    /** Clicks a control of the settings screen and starts the screen it opens, as Android would. */
    private static <T extends Activity> T open(SettingActivity setting, int id, Class<T> cls) {
        setting.findViewById(id).performClick();
        idle();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        // Without this check the next line would build cls from any intent, so a click that opened
        // another screen would go unnoticed.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void showsLoginOrLogoutByAccountAndTheCacheSize() throws Exception {
        cacheFile("tiny", 1000);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.VISIBLE, visibility(activity, R.id.login));
        assertEquals(View.GONE, visibility(activity, R.id.logout));
        // A 1000-byte cache is expected to show as 0M.
        assertEquals("0M", text(activity, R.id.cacheSize));

        // Together with the 1000-byte file already there this makes 512 × 1024 = 524288 bytes,
        // half a megabyte, hence 0.50M below.
        cacheFile("half", 512 * 1024 - 1000);
        signIn("设置用户");
        // A new activity is built after signIn so both buttons and the size label come from a
        // fresh setup in the signed-in state.
        activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, visibility(activity, R.id.login));
        assertEquals(View.VISIBLE, visibility(activity, R.id.logout));
        assertEquals("0.50M", text(activity, R.id.cacheSize));
    }

    @Test
    public void doNotDisturbIsKeptAcrossLaunches() {
        Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.disturbSet).performClick();
        // The first launch starts with the switch off, so one click stores true.
        assertTrue(SpUtil.getBoolean(app(), "disturb_set"));
        // The next launch restores the switch on, so a click turns it off.
        Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.disturbSet).performClick();
        assertFalse(SpUtil.getBoolean(app(), "disturb_set"));
    }

    @Test
    public void noticeSwitchesAreKeptAcrossLaunches() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // The same settings activity can open this screen twice because getNextStartedActivity
        // removes each intent it returns; every call builds a fresh NoticeSetActivity.
        NoticeSetActivity notice = open(setting, R.id.noticeSet, NoticeSetActivity.class);
        notice.findViewById(R.id.acceptNoticeSet).performClick();
        notice.findViewById(R.id.soundRemindSet).performClick();

        // Each restored switch flips from its own stored state.
        notice = open(setting, R.id.noticeSet, NoticeSetActivity.class);
        notice.findViewById(R.id.acceptNoticeSet).performClick();
        notice.findViewById(R.id.noticeShowDetailSet).performClick();
        notice.findViewById(R.id.soundRemindSet).performClick();
        notice.findViewById(R.id.vibrationRemindSet).performClick();
        // Accept and sound were flipped on both visits and end false; detail and vibration were
        // flipped once and end true, which holds when all four start false.
        assertFalse(SpUtil.getBoolean(app(), "accept_notice"));
        assertTrue(SpUtil.getBoolean(app(), "notice_show_detail"));
        assertFalse(SpUtil.getBoolean(app(), "sound_remind"));
        assertTrue(SpUtil.getBoolean(app(), "vibration_remind"));
    }

    /** A device without external storage: no external cache directory. */
    @Implements(className = "android.app.ContextImpl")
    public static class NoExternalStorage extends ShadowContextImpl {
        /**
         * Returning null here makes the app see no external cache directory for the whole test
         * that installs this shadow.
         */
        @Implementation
        protected File getExternalCacheDir() {
            return null;
        }
    }

    @Test
    @Config(shadows = NoExternalStorage.class)
    public void clearCacheWithoutExternalStorageEnds() throws Exception {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // With no directory the size label still reads 0M.
        assertEquals("0M", text(activity, R.id.cacheSize));
        activity.findViewById(R.id.clearCache).performClick();
        idle();
        // The dialog's own clearCache button confirms; the dialog showing afterwards is captured
        // so the test can wait for it to close, which shows clearing ended without a directory.
        ShadowDialog.getLatestDialog().findViewById(R.id.clearCache).performClick();
        final Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // 2 × 1024 × 1024 = 2097152 bytes, expected as 2.00M.
        File file = cacheFile("video.mp4", 2 * 1024 * 1024);
        final SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("2.00M", text(activity, R.id.cacheSize));

        activity.findViewById(R.id.clearCache).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog and leave both the file and the label unchanged.
        dialog.findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(file.exists());
        assertEquals("2.00M", text(activity, R.id.cacheSize));

        activity.findViewById(R.id.clearCache).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearCache).performClick();
        // The label is polled until it reads 0M, since clearing does not finish within the click;
        // only then is the file checked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0M".equals(text(activity, R.id.cacheSize));
            }
        });
        assertFalse(file.exists());
    }

    @Test
    public void loginFromSettingsShowsLogout() throws Exception {
        String phone = newPhone();
        // The account exists on the server before the login form is filled, so the submit can
        // succeed.
        register(phone, "secret1", "设置登录");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        final LoginActivity login = open(setting, R.id.login, LoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.submit).performClick();
        // The login screen finishing marks the end of the login request.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // idle runs the main-looper work that follows the login, so the settings screen, still
        // open underneath, can switch its buttons before the asserts.
        idle();
        assertTrue(app().isLogin());
        assertEquals(View.GONE, visibility(setting, R.id.login));
        assertEquals(View.VISIBLE, visibility(setting, R.id.logout));
    }
}
