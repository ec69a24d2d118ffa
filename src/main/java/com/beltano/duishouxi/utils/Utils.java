/*
 * Static helpers for views, in four groups. Screen width and dp conversion are forwarded to
 * TDevice. Media names returned by the server become full URLs by prefixing a host constant. A
 * video can be read into a thumbnail bitmap. The market page for a package can be opened.
 */
package com.beltano.duishouxi.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.beltano.duishouxi.AppContext;

import java.util.HashMap;

public class Utils {

    public static float getScreenWidth() {
        return TDevice.getScreenWidth();
    }

    public static float dpToPixel(float dp) {
        return TDevice.dpToPixel(dp);
    }

    /**
     * 图片地址：服务器返回的图片名拼上图片域名；已是完整地址或为空时原样返回
     */
    public static String getPicUrl(String name) {
        return toUrl(Const.API.PIC_URL, name);
    }

    /**
     * 视频地址：服务器返回的视频名拼上视频域名；已是完整地址或为空时原样返回
     */
    public static String getVideoUrl(String name) {
        return toUrl(Const.API.VIDEO_URL, name);
    }

    private static String toUrl(String prefix, String name) {
        if (TextUtils.isEmpty(name) || name.startsWith("http://") || name.startsWith("https://")) {
            return name;
        }
        return prefix + name;
    }

    /**
     * Reads the first frame of a remote or local video and centre-crops it to width x height.
     * Blocks, so call it off the main thread. Returns null when no frame can be read.
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote URLs use the overload that takes a header map, passed here empty; local paths
            // use the plain path overload.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            Bitmap bitmap = retriever.getFrameAtTime();
            return bitmap == null ? null : Helper.centerCrop(bitmap, width, height);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            // Release sits in finally so the retriever is freed on every path; a failure while
            // releasing is only logged.
            try {
                retriever.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开应用市场的本应用详情页（去评分）
     */
    public static void gotoMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets the start succeed when the context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppContext.showToast("没有找到应用市场");
        }
    }
}
