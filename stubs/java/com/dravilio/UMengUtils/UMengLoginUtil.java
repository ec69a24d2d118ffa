package com.dravilio.UMengUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.UUID;

/**
 * Stand-in for the UMeng sign-in wrapper, written for this project. No sign-in service is
 * reachable here, so each platform has one local account, made on its first login with a random
 * uid and kept in the SharedPreferences file "umeng_login" under "<PLATFORM>_uid",
 * "<PLATFORM>_nickname", "<PLATFORM>_sex" and "<PLATFORM>_headurl" (e.g. "QQ_uid"). login calls
 * the listener's onStart at once, then onSuccess with that account on the main thread afterwards
 * (unless clear() came first). The head image is a picture the API stand-in serves.
 */
public class UMengLoginUtil {

    public interface DataListener {
        void onStart(SHARE_MEDIA platform);

        void onSuccess(SHARE_MEDIA platform, String uid, String nickName, String headurl, String sex);

        void onFail(SHARE_MEDIA platform);
    }

    private static final String PREFS_NAME = "umeng_login";
    private static final String HEAD_URL = "http://images.sample-app.example/third_head.png";

    private static UMengLoginUtil instance;

    private Activity activity;
    private DataListener dataListener;

    /** One instance, so a listener set through one call is there for login through the next. */
    public static UMengLoginUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new UMengLoginUtil();
        }
        instance.activity = activity;
        return instance;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void login(final SHARE_MEDIA platform) {
        if (dataListener == null) {
            return;
        }
        dataListener.onStart(platform);

        SharedPreferences sp = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final String prefix = platform.name() + "_";
        if (sp.getString(prefix + "uid", null) == null) {
            String uid = UUID.randomUUID().toString().replace("-", "");
            String label = platform == SHARE_MEDIA.QQ ? "QQ" : platform == SHARE_MEDIA.WEIXIN ? "微信" : "微博";
            sp.edit()
                    .putString(prefix + "uid", uid)
                    .putString(prefix + "nickname", label + "用户" + uid.substring(0, 4))
                    .putString(prefix + "sex", "男")
                    .putString(prefix + "headurl", HEAD_URL)
                    .commit();
        }
        final String uid = sp.getString(prefix + "uid", null);
        final String nickName = sp.getString(prefix + "nickname", null);
        final String sex = sp.getString(prefix + "sex", null);
        final String headUrl = sp.getString(prefix + "headurl", null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dataListener != null) {
                    dataListener.onSuccess(platform, uid, nickName, headUrl, sex);
                }
            }
        });
    }

    /** No grant is kept apart from the account, which stays so the next login gives the same uid. */
    public void logout(SHARE_MEDIA platform) {
    }

    public void clear() {
        activity = null;
        dataListener = null;
    }

    /** No platform activity is started, so no result comes back to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
