package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

/**
 * Stand-in for the lite-http library's HttpListener, written for this project. LiteHttp calls
 * onStart, then onSuccess or onFailure, then onEnd; on the main thread unless built with
 * runOnUiThread false, the result delayMillis later, and none of them while disableListener()
 * returns true. This stand-in reports no progress, retries or redirects, and cancels nothing, so
 * onLoading, onUploading, onRetry, onRedirect and onCancel are only there to be overridden.
 * State is private so that anonymous subclasses still reach their outer class's names.
 */
public abstract class HttpListener<Data> {

    private boolean runOnUiThread = true;
    private long delayMillis;

    public HttpListener() {
    }

    public HttpListener(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public HttpListener(boolean runOnUiThread) {
        this.runOnUiThread = runOnUiThread;
    }

    /** The two notify flags turn on progress reports, which this stand-in does not make. */
    public HttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        this.runOnUiThread = runOnUiThread;
    }

    public boolean isRunOnUiThread() {
        return runOnUiThread;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public HttpListener<Data> setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    public boolean disableListener() {
        return false;
    }

    public void onStart(AbstractRequest<Data> request) {
    }

    public void onSuccess(Data data, Response<Data> response) {
    }

    public void onFailure(HttpException e, Response<Data> response) {
    }

    public void onCancel(Data data, Response<Data> response) {
    }

    public void onLoading(AbstractRequest<Data> request, long total, long len) {
    }

    public void onUploading(AbstractRequest<Data> request, long total, long len) {
    }

    public void onRetry(AbstractRequest<Data> request, int max, int times) {
    }

    public void onRedirect(AbstractRequest<Data> request, int max, int times) {
    }

    public void onEnd(Response<Data> response) {
    }
}
