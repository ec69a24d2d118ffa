/*
 * Robolectric tests of the account side of the Me screen: changing the avatar through camera or
 * gallery, then a crop step and an upload; logging out from settings behind a confirm dialog; open
 * screens updating when a user logs in; and the screen dropping its login receiver once destroyed.
 * openMe builds MainActivity, opens the Me tab and stores the controller and activity in fields.
 * openSettings and chooseAvatar read those fields, so openMe must run first in a test. The test
 * reads the intents that screens start from Robolectric's shadows. It either builds them into real
 * activities or answers them with receiveResult, acting as the camera, gallery and crop apps.
 */
package com.beltano.duishouxi.ui.main.frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.params.AddFollowParams;
import com.beltano.duishouxi.api.params.AddPostParams;
import com.beltano.duishouxi.api.params.GetPostsByUidParams;
import com.beltano.duishouxi.api.params.GetUserInfoParams;
import com.beltano.duishouxi.receiver.AccountBroadcastReceiver;
import com.beltano.duishouxi.ui.common.SettingActivity;
import com.beltano.duishouxi.ui.main.MainActivity;
import com.beltano.duishouxi.ui.post.PostDetailActivity;
import com.beltano.duishouxi.ui.user.LoginActivity;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account as the Me screen shows it: B10 avatar, B11 logout, B12 the screens that follow the account. */
public class MeFragmentAccountTest extends AppTestCase {
    /**
     * Set by openMe; the meScreenStopsListeningOnceClosed test drives it through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The activity from controller; openSettings and chooseAvatar read the activities it started.
     */
    private MainActivity main;

    /**
     * Returns the view of the Me fragment, or null if no MeFragment is attached after the footer
     * tap.
     */
    private View openMe() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The footer's me control switches MainActivity to the Me tab; idle() then lets the
        // fragment attach before it is searched for.
        main.findViewById(R.id.me).performClick();
        idle();
        View me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The ternary keeps the earlier value for any other fragment, so the loop ends with
            // the view of the last MeFragment found.
            me = f instanceof MeFragment ? f.getView() : me;
        }
        return me;
    }

    private SettingActivity openSettings(View me) {
        me.findViewById(R.id.setting).performClick();
        idle();
        // The tap only records the launch intent on the shadow; the settings screen is built and
        // set up here from that intent.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The device's media store, which Robolectric lacks. Android hands it the camera's file Uri of
     * an app that targets an old SDK to scan; here the scan gives the file's own Uri back.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The file path comes in as arg, and the file Uri built from it goes back under
            // EXTRA_STREAM, so the caller gets a Uri for the same file.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; query, getType, insert, delete and
            // update below only return null or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /** Writes a picture where another app (camera, gallery, crop) would have it. */
    private static void picture(Uri uri, int size) throws Exception {
        // The Uri must be a file Uri, since only its path is used. The picture is a black size ×
        // size JPEG, so 640 gives 640 × 640. Missing parent folders are created first.
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** Taps the avatar and picks camera or gallery; returns what was started for its result. */
    private Intent chooseAvatar(View me, int source) {
        // A null return means nothing was started for a result, as when storage is not mounted;
        // source is the id of the chooser dialog's camera or gallery button.
        me.findViewById(R.id.avatar).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /**
     * Searches root for views whose text contains text and waits until at least one is found.
     */
    private static void waitForText(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ArrayList<View> found = new ArrayList<>();
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }
        });
    }

    @Test
    public void avatarFromCameraIsCroppedUploadedAndShown() throws Exception {
        // Mounted storage and a provider under the media store authority are both needed before
        // the camera is asked for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        String uid = signIn("有头像");
        View me = openMe();
        Intent camera = chooseAvatar(me, R.id.fromCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app is expected to write to EXTRA_OUTPUT, so the test writes a 640 px picture
        // there and answers with null data, as a camera does when given an output Uri.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(photo, 640);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        // The OK result leads straight to a crop request for the same Uri; the crop's "output"
        // extra names the file where the 200 px cropped picture is written.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        picture((Uri) crop.getParcelableExtra("output"), 200);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);

        final ImageView avatar = (ImageView) me.findViewById(R.id.avatar);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Glide fades the loaded picture in over the placeholder
                return avatar.getDrawable() instanceof TransitionDrawable;
            }
        });
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        String onServer = ApiClient.getHttp().execute(new GetUserInfoParams(uid, null)).getResult()
                .getUserInfo().getPicture();
        assertFalse(onServer.isEmpty());
        // The server's picture after the upload must equal the value cached under "picture" in
        // SpUtil.
        assertEquals(onServer, SpUtil.getString(main, "picture"));
    }

    @Test
    public void avatarNeedsACardAndACroppedPicture() throws Exception {
        // With storage removed, the camera choice starts nothing and only shows the toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        signIn("没头像");
        View me = openMe();
        assertNull(chooseAvatar(me, R.id.fromCamera));
        assertEquals("无法保存照片，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent gallery = chooseAvatar(me, R.id.fromGallery);
        // The gallery answers with the picked file's Uri as the result data, unlike the camera,
        // which writes to a given output.
        Uri picked = Uri.fromFile(new File(main.getCacheDir(), "picked.jpg"));
        picture(picked, 300);
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        // the crop app is left without writing its file (an earlier crop in the same second may have)
        new File(((Uri) crop.getParcelableExtra("output")).getPath()).delete();
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        assertEquals("图像不存在，上传失败", ShadowToast.getTextOfLatestToast());
        // After the failed upload nothing is cached under "picture", so the "" default comes back.
        assertEquals("", SpUtil.getString(main, "picture", ""));
    }

    @Test
    public void logoutFromSettingsSignsOutOnlyWhenConfirmed() throws Exception {
        signIn("要走的人");
        View me = openMe();
        SettingActivity settings = openSettings(me);
        settings.findViewById(R.id.logout).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog but leaves the user logged in and the settings screen open.
        dialog.findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(app().isLogin());
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.logout).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        // The logout button inside the dialog shares the id R.id.logout with the settings button,
        // but here it is looked up in the dialog.
        dialog.findViewById(R.id.logout).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(app().isLogin());
        assertTrue(settings.isFinishing());
        // The Me screen, still open behind settings, switches back to its not-logged-in name.
        assertEquals("未登录", ((TextView) me.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void screensFollowTheAccount() throws Exception {
        // No user is signed in at the start. The poster gets one type "1" post, and its did is
        // read from page 1 (20 per page) of the poster's posts.
        String poster = register(newPhone(), "secret1", "发帖人");
        ApiClient.getHttp().execute(new AddPostParams(poster, "1", "preview.mp4", "101"));
        String did = ApiClient.getHttp().execute(new GetPostsByUidParams(poster, "1", "1", "20")).getResult()
                .getPage().getList().get(0).getDid();
        String phone = newPhone();
        // The follower is registered and follows the poster; their phone and password are used to
        // log in later.
        ApiClient.getHttp().execute(new AddFollowParams(register(phone, "secret1", "追随者"), poster));

        View me = openMe();
        SettingActivity settings = openSettings(me);
        UIHelper.showPostDetail(main, did);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // While no user is logged in, the post detail offers "+关注".
        waitForText(detail.getWindow().getDecorView(), "+关注");
        View feed = null;
        // The feed fragment is looked for among the child fragments of the first fragment of
        // MainActivity; feed stays null if no FollowingPostFragment is there.
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments()) {
            feed = f instanceof FollowingPostFragment ? f.getView() : feed;
        }

        // Logging in from the settings screen must update the feed, the detail screen, the Me name
        // and the settings buttons that are already open.
        settings.findViewById(R.id.login).performClick();
        idle();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.submit).performClick();
        waitForText(feed, "发帖人");
        waitForText(detail.getWindow().getDecorView(), "已关注");
        assertEquals("追随者", ((TextView) me.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void meScreenStopsListeningOnceClosed() {
        openMe();
        // The screen is taken through its whole teardown before the login broadcast is sent.
        controller.pause().stop().destroy();
        BroadcastManager.sendLoginBroadcast(app());
        idle();
        // An empty list means no receiver for ACTION_LOGIN is still registered on the application.
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(AccountBroadcastReceiver.ACTION_LOGIN))
                .isEmpty());
    }
}
