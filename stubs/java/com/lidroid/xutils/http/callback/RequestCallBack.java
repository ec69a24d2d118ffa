package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for the xUtils library's RequestCallBack, written for this project. HttpUtils.send
 * calls it on the main thread: onStart, onLoading while the body is uploaded (isUploading true),
 * then onSuccess for a status below 300 or onFailure(error, error.getMessage()).
 * It keeps no state, so anonymous subclasses still reach their outer class's names.
 */
public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
