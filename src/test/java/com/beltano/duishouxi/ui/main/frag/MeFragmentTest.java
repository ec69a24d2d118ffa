/*
 * Robolectric tests of the Me tab in MainActivity. They cover what it shows before and after a
 * login, the counts and profile it loads from the server and caches in SpUtil, and how it copes
 * with answers or broadcasts that arrive after the activity was rebuilt. They also cover which
 * screen each menu control starts. The text helper fails a test if the view it reads is hidden or
 * off screen, so every value checked is also one the user sees. assertOpens taps a control and
 * takes the next started intent, so each call checks exactly one launch.
 */
package com.beltano.duishouxi.ui.main.frag;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.params.AddFollowParams;
import com.beltano.duishouxi.ui.main.MainActivity;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.TDevice;
import com.beltano.duishouxi.widget.PicChooserDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends AppTestCase {


    /** The main screen turned to Me by its footer. */
    private static MainActivity openMe() {
        // Each call builds a fresh MainActivity and opens its Me tab by tapping the footer's me
        // control.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.me).performClick();
        idle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // isShown needs the view and all its parents visible; getGlobalVisibleRect also needs part
        // of it on screen.
        assertTrue(view.isShown() && view.getGlobalVisibleRect(new Rect()));
        return view.getText().toString();
    }

    @Test
    public void meShowsNotLoggedInUntilTheUserLogsIn() throws Exception {
        MainActivity activity = openMe();
        assertEquals("未登录", text(activity, R.id.name));
        assertEquals("0", text(activity, R.id.postCount));
        assertEquals("0", text(activity, R.id.followerCount));
        // With no user, the avatar is created from the ic_empty_circle mipmap.
        assertEquals(R.mipmap.ic_empty_circle,
                shadowOf(((ImageView) activity.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
        View header = activity.findViewById(R.id.blurAvatar);
        assertEquals((int) TDevice.getScreenWidth(), header.getWidth());
        // The blurred header spans the screen and is 3/4 as tall as it is wide: on a 480 px wide
        // screen it is 480 × 360.
        assertEquals(header.getWidth() * 3 / 4, header.getHeight());

        signIn("小芳");
        SpUtil.putString(app(), "signature", "天天开心");
        // The signature is put into SpUtil before the login broadcast, so the screen must read it
        // again when it gets the broadcast.
        BroadcastManager.sendLoginBroadcast(activity);
        idle();
        assertEquals("小芳", text(activity, R.id.name));
        assertEquals("天天开心", text(activity, R.id.sign));
    }

    @Test
    public void meLoadsTheCountsAndProfileFromTheServer() throws Exception {
        String uid = signIn("有作品");
        publish(uid, "1");
        // One post of type "1" and one follower, so both counts on the server are 1.
        ApiClient.getHttp().execute(new AddFollowParams(register(newPhone(), "secret1", "粉丝甲"), uid));
        // A stale cached name; the wait at the end passes only when the server's name replaces it.
        SpUtil.putString(app(), "net_name", "旧名字");
        MainActivity activity = openMe();
        waitFor(() -> "1".equals(text(activity, R.id.postCount)) && "1".equals(text(activity, R.id.followerCount)));
        // The counts loaded are also cached in SpUtil under "post_count" and "follower_count".
        assertEquals("1", SpUtil.getString(app(), "post_count"));
        assertEquals("1", SpUtil.getString(app(), "follower_count"));
        waitFor(() -> "有作品".equals(SpUtil.getString(app(), "net_name")));
    }

    @Test
    public void answersReachingARebuiltMeScreenLeaveItWorking() throws Exception {
        signIn("转屏者");
        // The first screen's counts and profile requests are answered after it was rebuilt.
        Runnable release = holdAnswers();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        release.run();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.me).performClick();
        // The rebuilt screen shows 0 posts and the cached name becomes the server's name.
        waitFor(() -> "0".equals(text(activity, R.id.postCount)) && "转屏者".equals(SpUtil.getString(app(), "net_name")));
        // Gives late work 300 ms of real time, then runs what the main looper has queued, so an
        // error from an answer that reached the old screen fails this test.
        Thread.sleep(300);
        idle();
    }

    @Test
    public void anAccountChangeReachingARebuiltMeScreenLeavesItWorking() throws Exception {
        // The screen is built before the sign-in, so it starts out showing no user.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        signIn("转屏者");
        // The broadcast is delivered after the screen was rebuilt, to the first screen's receiver too.
        BroadcastManager.sendLoginBroadcast(app());
        controller.recreate();
        idle();
        controller.get().findViewById(R.id.me).performClick();
        idle();
        // After the rebuild, the Me tab shows the signed-in name.
        assertEquals("转屏者", text(controller.get(), R.id.name));
    }

    private static void assertOpens(MainActivity activity, int control, String screen) {
        activity.findViewById(control).performClick();
        idle();
        // getShortClassName gives the class name relative to the package, such as
        // ".ui.common.SettingActivity"; if nothing was started, getNextStartedActivity returns
        // null and the test fails.
        assertEquals(screen, shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void theMenuOpensItsScreensAndAsksForALoginWhereNeeded() throws Exception {
        MainActivity activity = openMe();
        assertOpens(activity, R.id.setting, ".ui.common.SettingActivity");
        assertOpens(activity, R.id.notice, ".ui.common.NoticeActivity");
        // With no user signed in, each of these controls opens the login screen instead of its
        // own.
        int[] gated = {R.id.avatar, R.id.name, R.id.sign, R.id.posts, R.id.followers, R.id.following,
                R.id.localPost, R.id.my_commment};
        for (int control : gated) {
            assertOpens(activity, control, ".ui.user.LoginActivity");
        }

        // The same activity is used after the sign-in, so the controls check the login state on
        // each tap.
        signIn("会员");
        assertOpens(activity, R.id.name, ".ui.user.ModifyNickActivity");
        assertOpens(activity, R.id.sign, ".ui.user.ModifySignActivity");
        assertOpens(activity, R.id.posts, ".ui.me.AllPostActivity");
        assertOpens(activity, R.id.followers, ".ui.me.FollowerActivity");
        assertOpens(activity, R.id.following, ".ui.me.FollowingActivity");
        assertOpens(activity, R.id.localPost, ".ui.me.LocalPostActivity");
        assertOpens(activity, R.id.my_commment, ".ui.me.MyCommentActivity");
        activity.findViewById(R.id.avatar).performClick();
        // Once signed in, the avatar shows the picture chooser dialog instead of starting a
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PicChooserDialog);
    }
}
