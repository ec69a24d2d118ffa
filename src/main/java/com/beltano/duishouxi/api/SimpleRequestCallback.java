package com.beltano.duishouxi.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beltano.duishouxi.AppContext;

/**
 * The xUtils twin of SimpleHttpListener: a failed request only shows a toast. Subclasses
 * implement onSuccess.
 */
public abstract class SimpleRequestCallback extends RequestCallBack<String> {

    @Override
    public void onFailure(HttpException e, String s) {
        e.printStackTrace();
        AppContext.showToast("请求失败，请重试");
    }
}
