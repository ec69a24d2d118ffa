package com.lidroid.xutils.http;

/**
 * Stand-in for the xUtils library's ResponseInfo, written for this project: the result of a
 * successful request (for the app, the body text).
 */
public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
