/*
 * Defines the action strings for login, logout, register and user-info-update broadcasts as static
 * fields of a BroadcastReceiver subclass.
 */
package com.beltano.duishouxi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AccountBroadcastReceiver extends BroadcastReceiver {

    public static String ACTION_LOGIN = "com.beltano.duishouxi.login";
    public static String ACTION_LOGOUT = "com.beltano.duishouxi.logout";
    public static String ACTION_REGISTER = "com.beltano.duishouxi.register";
    public static String ACTION_UPDATE_INFO = "com.beltano.duishouxi.userinfoupdate";

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
