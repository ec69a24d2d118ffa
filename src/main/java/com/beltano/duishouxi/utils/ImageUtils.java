/*
 * Two ways to get a file path from an image Uri, plus a sampled decode of a file into a smaller
 * Bitmap. The two ways are a file Uri's own path and a media store lookup for a content Uri.
 */
package com.beltano.duishouxi.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils {

    /**
     * 非标准Uri（file://...）直接取路径；其它Uri返回null
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 标准Uri（content://...）从媒体库查询图片路径，查不到返回null
     */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for. Any exception from the query or the column lookup
            // is printed, and the method falls through to return null.
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including the return from inside the try.
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 按目标尺寸采样解码图片，得到不小于 w x h 的缩略图；解码失败返回null
     */
    public static Bitmap loadImgThumbnail(String filePath, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        int sample = 1;
        // sample doubles while one more halving still leaves both sides at least w by h. Example:
        // a 4000x3000 file with w = h = 500 stops at sample 4, because at 8 the height would be
        // 375 < 500. The result is 1000x750.
        while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        // inSampleSize is always a power of two here, so the decoder divides each side by exactly
        // that factor.
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, opts);
    }
}
