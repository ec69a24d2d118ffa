/*
 * Reads display metrics and package info through the application singleton AppContext, so these
 * helpers need no Context argument.
 */
package com.beltano.duishouxi.utils;

import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.beltano.duishouxi.AppContext;

/**
 * 设备信息：屏幕尺寸、单位换算、版本号
 */
public class TDevice {

    private static DisplayMetrics getDisplayMetrics() {
        return AppContext.getInstance().getResources().getDisplayMetrics();
    }

    public static float dpToPixel(float dp) {
        // The result is left as an unrounded float: 10 dp on a density-2.0 screen gives 20.0 px.
        return dp * getDisplayMetrics().density;
    }

    public static float getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getVersionCode() {
        AppContext ac = AppContext.getInstance();
        try {
            return ac.getPackageManager().getPackageInfo(ac.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns 0, after logging the stack trace, when the package manager cannot find this
            // app's own package.
            return 0;
        }
    }
}
