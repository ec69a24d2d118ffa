package com.beltano.duishouxi.api;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.beltano.duishouxi.base.BaseActivity;

/**
 * The xUtils twin of MyHttpListener: shows the activity's wait dialog when the request starts and
 * hides it on failure. On success the caller hides it. The activity must be a BaseActivity.
 */
public abstract class MyRequestCallback extends SimpleRequestCallback {
    // Private, so it cannot hide a member of the same name in the callers' anonymous subclasses.
    private final Activity activity;

    public MyRequestCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((BaseActivity) activity).showWaitDialog();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        ((BaseActivity) activity).hideWaitDialog();
    }
}
