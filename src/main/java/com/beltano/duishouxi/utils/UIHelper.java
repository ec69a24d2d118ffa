/*
 * Gathers screen navigation in one place: each static method builds an explicit Intent for one
 * activity, adds any extras under string keys, and starts it, or else shows one of two dialogs.
 * Methods that use startActivityForResult cast the Context to Activity, so they need an Activity
 * caller and throw ClassCastException otherwise. Their results come back to that Activity's
 * onActivityResult under the target's REQUEST_CODE. The other methods call startActivity on the
 * given Context and add no flags.
 */
package com.beltano.duishouxi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltano.duishouxi.api.json.common.Material;
import com.beltano.duishouxi.model.VideoClip;
import com.beltano.duishouxi.ui.common.AboutActivity;
import com.beltano.duishouxi.ui.common.NoticeActivity;
import com.beltano.duishouxi.ui.common.NoticeSetActivity;
import com.beltano.duishouxi.ui.common.SettingActivity;
import com.beltano.duishouxi.ui.common.WebViewActivity;
import com.beltano.duishouxi.ui.main.MainActivity;
import com.beltano.duishouxi.ui.me.AllPostActivity;
import com.beltano.duishouxi.ui.me.FollowerActivity;
import com.beltano.duishouxi.ui.me.FollowingActivity;
import com.beltano.duishouxi.ui.me.LocalPostActivity;
import com.beltano.duishouxi.ui.me.MyCommentActivity;
import com.beltano.duishouxi.ui.post.AddPostActivity;
import com.beltano.duishouxi.ui.post.LocalPostDetailActivity;
import com.beltano.duishouxi.ui.post.MaterialActivity;
import com.beltano.duishouxi.ui.post.PostDetailActivity;
import com.beltano.duishouxi.ui.post.PublishActivity;
import com.beltano.duishouxi.ui.post.SearchMaterialActivity;
import com.beltano.duishouxi.ui.user.ForgetPwdActivity;
import com.beltano.duishouxi.ui.user.LoginActivity;
import com.beltano.duishouxi.ui.user.ModifyNickActivity;
import com.beltano.duishouxi.ui.user.ModifySignActivity;
import com.beltano.duishouxi.ui.user.RegisterActivity;
import com.beltano.duishouxi.widget.ClearCacheDialog;
import com.beltano.duishouxi.widget.LogoutDialog;

import java.util.ArrayList;

public class UIHelper {

    /**
     * Returns a click listener that finishes act; the listener keeps a reference to act for as
     * long as it lives.
     */
    public static View.OnClickListener finish(final Activity act) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        };
    }

    public static void showNoticeSet(Context context) {
        Intent intent = new Intent(context, NoticeSetActivity.class);
        context.startActivity(intent);
    }

    public static void showAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void showLogoutDialog(Context context) {
        LogoutDialog dialog = new LogoutDialog(context);
        dialog.show();
    }

    /**
     * Passes the page under the extras "title" and "url"; neither value is checked for null here.
     */
    public static void showWeb(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Attaches an empty Bundle, so the target finds neither "m" nor "from_material". Reading them
     * gives null and false, the same values as the two-argument form given null.
     */
    public static void showAddPost(Context context) {
        Intent intent = new Intent(context, AddPostActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * "from_material" is set only for a non-null bean. With null, "m" holds null and the flag is
     * absent, so getBoolean returns its default, false.
     */
    public static void showAddPost(Context context,Material bean) {
        Intent intent = new Intent(context, AddPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("m", bean);
        if (bean != null)
            bundle.putBoolean("from_material", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void showAllPost(Context context) {
        Intent intent = new Intent(context, AllPostActivity.class);
        context.startActivity(intent);
    }

    public static void showFollower(Context context) {
        Intent intent = new Intent(context, FollowerActivity.class);
        context.startActivity(intent);
    }


    public static void showModifySign(Context context) {
        Intent intent = new Intent(context, ModifySignActivity.class);
        context.startActivity(intent);
    }

    public static void showFollowing(Context context) {
        Intent intent = new Intent(context, FollowingActivity.class);
        context.startActivity(intent);
    }

    public static void showLocalPost(Context context) {
        Intent intent = new Intent(context, LocalPostActivity.class);
        context.startActivity(intent);
    }

    public static void showMyComment(Context context) {
        Intent intent = new Intent(context, MyCommentActivity.class);
        context.startActivity(intent);
    }

    public static void showNotice(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }

    public static void showModifyNick(Context context) {
        Intent intent = new Intent(context, ModifyNickActivity.class);
        context.startActivity(intent);
    }

    public static void showMaterial(Context context) {
        Intent intent = new Intent(context, MaterialActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unlike the one-argument form, this waits for a result, delivered to the calling Activity
     * with MaterialActivity.REQUEST_CODE, so context must be an Activity.
     */
    public static void showMaterial(Context context, boolean fromAdd) {
        Intent intent = new Intent(context, MaterialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromAdd", fromAdd);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, MaterialActivity.REQUEST_CODE);
    }

    public static void showRegister(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public static void showForgetPwd(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    public static void showLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes did unchanged under the key "did" and expects no result.
     */
    public static void showPostDetail(Context context, String did) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("did", did);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The callback is attached before show, so it is already in place when the dialog appears.
     */
    public static void showClearCacheDialog(Context context,ClearCacheDialog.ClearCacheCallback callback) {
        ClearCacheDialog dialog = new ClearCacheDialog(context);
        dialog.setClearCacheCallback(callback);
        dialog.show();
    }

    /**
     * Uses the same "did" extra as showPostDetail but starts the screen for a result with
     * LocalPostDetailActivity.REQUEST_CODE, so context must be an Activity.
     */
    public static void showLocalPostDetail(Context context, String did) {
        Intent intent = new Intent(context, LocalPostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("did", did);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, LocalPostDetailActivity.REQUEST_CODE);
    }

    /**
     * Matches showMaterial(context, fromAdd) for the search screen, with SearchMaterialActivity's
     * own REQUEST_CODE.
     */
    public static void showSearchMaterial(Context context, boolean fromAdd) {
        Intent intent = new Intent(context, SearchMaterialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromAdd", fromAdd);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, SearchMaterialActivity.REQUEST_CODE);
    }

    /**
     * The clip list is stored as Serializable, which ArrayList is, and each VideoClip must be
     * Serializable too for the bundle to be written. postFile goes in through putSerializable as a
     * String, and mid through putString.
     */
    public static void showPublish(Context context, ArrayList<VideoClip> allVideoClips, String postFile, String mid) {
        Intent intent = new Intent(context, PublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("files", allVideoClips);
        bundle.putSerializable("post_file", postFile);
        bundle.putString("mid", mid);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, PublishActivity.REQUEST_CODE);
    }

    /**
     * No intent flags are set, so how an existing MainActivity instance is handled depends on its
     * declared launch mode.
     */
    public static void showMain(Context context){
        Intent intent = new Intent(context,MainActivity.class);
        context.startActivity(intent);
    }

}
