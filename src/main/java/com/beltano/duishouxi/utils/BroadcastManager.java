/*
 * Carries account and follow-change events across the app as plain Android broadcasts whose only
 * content is the action string. Each send method builds an Intent from one action constant of a
 * receiver class and passes it to Context.sendBroadcast with no extras, so a receiver learns only
 * which event occurred and must load any changed data itself. Each register method puts all
 * actions of one receiver type into a single IntentFilter, and the matching unregister method must
 * later get the same Context and receiver instance.
 */
package com.beltano.duishouxi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.beltano.duishouxi.receiver.AccountBroadcastReceiver;
import com.beltano.duishouxi.receiver.ChangeFollowBroadcastReceiver;

/**
 * 通过发送广播 执行某些操作
 */
public class BroadcastManager {

    /**
     * No extras are attached, so a receiver learns only that a login happened, not who logged in.
     */
    public static void sendLoginBroadcast(Context context){
        Intent intent = new Intent(AccountBroadcastReceiver.ACTION_LOGIN);
        context.sendBroadcast(intent);
    }

    public static void sendLogoutBroadcast(Context context){
        Intent intent = new Intent(AccountBroadcastReceiver.ACTION_LOGOUT);
        context.sendBroadcast(intent);
    }

    public static void sendRegisterBroadcast(Context context){
        Intent intent = new Intent(AccountBroadcastReceiver.ACTION_REGISTER);
        context.sendBroadcast(intent);
    }

    public static void sendUpdateInfoBroadcast(Context context){
        Intent intent = new Intent(AccountBroadcastReceiver.ACTION_UPDATE_INFO);
        context.sendBroadcast(intent);
    }

    /**
     * One filter covers all four account actions, so the receiver's onReceive must check
     * intent.getAction() to tell them apart.
     */
    public static void registerAccountBroadcastReceiver(Context context, AccountBroadcastReceiver accountBroadcastReceiver){
        IntentFilter filter=new IntentFilter();
        filter.addAction(AccountBroadcastReceiver.ACTION_LOGIN);
        filter.addAction(AccountBroadcastReceiver.ACTION_LOGOUT);
        filter.addAction(AccountBroadcastReceiver.ACTION_REGISTER);
        filter.addAction(AccountBroadcastReceiver.ACTION_UPDATE_INFO);
        context.registerReceiver(accountBroadcastReceiver, filter);
    }

    /**
     * Android throws IllegalArgumentException if this receiver is not registered on this context
     * at the time, for example on a second call.
     */
    public static void unRegisterAccountBroadcastReceiver(Context context, AccountBroadcastReceiver accountBroadcastReceiver){
        context.unregisterReceiver(accountBroadcastReceiver);
    }


    // ---------------------------------------------------------------------------改变关注的广播发送与注册管理
    public static void sendAddFollowBroadcast(Context context){
        Intent intent = new Intent(ChangeFollowBroadcastReceiver.ACTION_ADD_FOLLOW);
        context.sendBroadcast(intent);
    }

    public static void sendCancelFollowBroadcast(Context context){
        Intent intent = new Intent(ChangeFollowBroadcastReceiver.ACTION_CANCEL_FOLLOW);
        context.sendBroadcast(intent);
    }

    /**
     * Both follow actions share one filter; pair this with unRegisterChangeFollowBroadcastReceiver
     * on the same context.
     */
    public static void registerChangeFollowBroadcastReceiver(Context context, ChangeFollowBroadcastReceiver changeFollowBroadcastReceiver){
        IntentFilter filter=new IntentFilter();
        filter.addAction(ChangeFollowBroadcastReceiver.ACTION_ADD_FOLLOW);
        filter.addAction(ChangeFollowBroadcastReceiver.ACTION_CANCEL_FOLLOW);
        context.registerReceiver(changeFollowBroadcastReceiver, filter);
    }

    public static void unRegisterChangeFollowBroadcastReceiver(Context context, ChangeFollowBroadcastReceiver changeFollowBroadcastReceiver){
        context.unregisterReceiver(changeFollowBroadcastReceiver);
    }
}
