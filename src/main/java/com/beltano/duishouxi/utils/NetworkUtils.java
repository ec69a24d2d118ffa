/*
 * Answers two connectivity questions about the active network from ConnectivityManager: whether
 * one is available at all, and whether it is Wi-Fi. hasNetwork catches any error and reports
 * false, while isWifi lets exceptions reach its caller.
 */
package com.beltano.duishouxi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean hasNetwork(Context ctx) {
        try {
            ConnectivityManager conn = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
            // A null active network means no connection. The test uses isAvailable rather than
            // isConnected.
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        // 当前连接的网络
        if (mNetworkInfo != null) {
            // Wi-Fi?
            return mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

}
