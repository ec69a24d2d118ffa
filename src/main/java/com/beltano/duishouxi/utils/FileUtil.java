/*
 * Gets a file name's extension from the text after its last dot.
 */
package com.beltano.duishouxi.utils;

import android.text.TextUtils;

public class FileUtil {

    /**
     * 文件扩展名（不含点），如 "a/b.jpg" 得 "jpg"；没有扩展名时返回 ""
     */
    public static String getFileFormat(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // A dot in a directory name, as in "a.b/c", comes before the last slash and gives "".
        // "a/b." gives "" through substring.
        if (dot < 0 || dot < fileName.lastIndexOf('/')) {
            return "";
        }
        return fileName.substring(dot + 1);
    }
}
