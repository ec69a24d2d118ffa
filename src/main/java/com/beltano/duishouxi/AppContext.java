package com.beltano.duishouxi;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.Toast;

import com.beltano.duishouxi.utils.Const;
import com.beltano.duishouxi.utils.Helper;
import com.beltano.duishouxi.utils.SpUtil;

/**
 * The application. It keeps the session: the signed-in user is the one whose uid is stored in the
 * preferences (through SpUtil), with the profile keys of Const.User beside it. It also shows toasts
 * from any thread and keeps the cache of video thumbnails.
 */
public class AppContext extends Application {
    private static AppContext instance;
    private static final String[] USER_KEYS = {Const.User.UID, Const.User.TELEPHONE, Const.User.NET_NAME,
            Const.User.PICTURE, Const.User.SIGNATURE, Const.User.USER_TYPE, Const.User.POST_COUNT,
            Const.User.FOLLOWER_COUNT};

    private Handler mainHandler;
    private BitmapCache bitmapCache;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        bitmapCache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / Helper.KB / 8));
    }

    /** Shows a short toast; callable from any thread. Empty messages are not shown. */
    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
        } else {
            instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUid());
    }

    /** The signed-in user's id, or "" when signed out. */
    public String getUid() {
        return SpUtil.getString(this, Const.User.UID, "");
    }

    public void saveUserInfo(String uid, String telephone, String netName, String picture, String signature,
                             String userType) {
        SpUtil.putString(this, Const.User.UID, uid);
        SpUtil.putString(this, Const.User.TELEPHONE, telephone);
        SpUtil.putString(this, Const.User.NET_NAME, netName);
        SpUtil.putString(this, Const.User.PICTURE, picture);
        SpUtil.putString(this, Const.User.SIGNATURE, signature);
        SpUtil.putString(this, Const.User.USER_TYPE, userType);
        // Remembered past sign-out, to fill in the login form.
        if (!TextUtils.isEmpty(telephone)) {
            SpUtil.putString(this, Const.User.OLD_LOGIN_PHONE, telephone);
        }
    }

    public void clearUserInfo() {
        for (String key : USER_KEYS) {
            // Storing null removes the key.
            SpUtil.putString(this, key, null);
        }
    }

    public BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    /**
     * Bitmaps by URL, least recently used dropped first, sized in KB. Safe from any thread. A bitmap
     * recycled by its user counts as absent.
     */
    public class BitmapCache {
        private final LruCache<String, Bitmap> cache;

        BitmapCache(int maxKb) {
            cache = new LruCache<String, Bitmap>(maxKb) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return Math.max(1, value.getByteCount() / 1024);
                }
            };
        }

        public boolean contains(String url) {
            if (url == null) {
                return false;
            }
            Bitmap bitmap = cache.get(url);
            return bitmap != null && !bitmap.isRecycled();
        }

        /** The cached bitmap as a drawable (getBitmap()), or null. */
        public BitmapDrawable get(String url) {
            Bitmap bitmap = cache.get(url);
            return bitmap == null || bitmap.isRecycled() ? null : new BitmapDrawable(getResources(), bitmap);
        }

        /** Stores the bitmap; a null one removes the entry. */
        public void put(String url, Bitmap bitmap) {
            if (url == null) {
                return;
            }
            if (bitmap == null) {
                cache.remove(url);
            } else {
                cache.put(url, bitmap);
            }
        }
    }
}
