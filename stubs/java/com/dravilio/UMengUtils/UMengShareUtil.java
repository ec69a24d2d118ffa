package com.dravilio.UMengUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for the UMeng share wrapper, written for this project. No share service is reachable
 * here, so a share sends nothing: it calls the listener's onStart at once and onComplete with the
 * platform and the success code 200 on the main thread afterwards.
 */
public class UMengShareUtil {

    public interface UMengShareUtilListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }

    private static final int CODE_SUCCESS = 200;

    private UMengShareUtilListener listener;

    /** Keeps no state between callers, so each call gets its own instance. */
    public static UMengShareUtil getInstance(Activity activity) {
        return new UMengShareUtil();
    }

    public void setUMengShareUtilListener(UMengShareUtilListener listener) {
        this.listener = listener;
    }

    public void shareToWeixin(ShareContent content) {
        share(SHARE_MEDIA.WEIXIN);
    }

    public void shareToWeixinCycle(ShareContent content) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void shareToQQ(ShareContent content) {
        share(SHARE_MEDIA.QQ);
    }

    public void shareToQQZone(ShareContent content) {
        share(SHARE_MEDIA.QZONE);
    }

    public void shareToWeibo(ShareContent content) {
        share(SHARE_MEDIA.SINA);
    }

    /** No platform activity is started, so no result comes back to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void share(final SHARE_MEDIA platform) {
        final UMengShareUtilListener l = listener;
        if (l == null) {
            return;
        }
        l.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(platform, CODE_SUCCESS, new SocializeEntity());
            }
        });
    }
}
