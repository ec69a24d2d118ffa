package com.beltano.duishouxi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.beltano.duishouxi.AppContext;

/**
 * 统一处理服务器返回的错误码。Runs on the list's worker thread; AppContext.showToast posts to the
 * main thread.
 */
public class ErrorCodeProcessor {

    public static void handleErrorCode(Context context, String code, String message) {
        if (!TextUtils.isEmpty(message)) {
            AppContext.showToast(message);
        } else {
            AppContext.showToast("加载失败(" + code + ")");
        }
    }
}
