/*
 * Defines the action strings broadcast when a follow is added or cancelled, as static fields of a
 * BroadcastReceiver subclass.
 */
package com.beltano.duishouxi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChangeFollowBroadcastReceiver extends BroadcastReceiver {

    public static String ACTION_ADD_FOLLOW = "com.beltano.duishouxi.add_follow";
    public static String ACTION_CANCEL_FOLLOW = "com.beltano.duishouxi.cancel_follow";

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
