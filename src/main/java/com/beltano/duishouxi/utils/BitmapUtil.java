/*
 * Writes a Bitmap to a file path as JPEG at quality 90, creating any missing parent directories
 * first.
 */
package com.beltano.duishouxi.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * 以JPEG保存图片，成功返回true
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // The result of mkdirs is not checked. If it fails, opening the stream throws and the
        // method returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // ok is the result of compress itself, so false can come back with no exception
            // thrown.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                // The stream is closed on every path that opened it, including after an
                // IOException.
                Helper.close(out);
            }
        }
    }
}
