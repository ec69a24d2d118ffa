/*
 * Base LiteHttp callback tied to an Activity: on failure it prints the stack trace and shows a
 * fixed retry toast, and it reports itself disabled once the activity is null or finishing. The
 * other overrides only pass through to HttpListener, so subclasses can override any of them and
 * call super.
 */
package com.beltano.duishouxi.api;

import android.app.Activity;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;

public class SimpleHttpListener<DATA> extends HttpListener<DATA> {
	/**
	 * Stays null when one of the constructors without an Activity is used.
	 */
	protected Activity activity;

	public SimpleHttpListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(AbstractRequest<DATA> req) {
		super.onStart(req);
	}

	@Override
	public void onSuccess(DATA data, Response<DATA> res) {
		super.onSuccess(data, res);
	}

	@Override
	public void onFailure(HttpException e, Response res) {
		super.onFailure(e, res);
		// Runs after super, so the library's own failure handling comes before the log and toast.
		e.printStackTrace();
		AppContext.showToast("请求失败，请重试");
	}

	/**
	 * Leaves activity null, so disableListener returns true for listeners built this way.
	 */
	public SimpleHttpListener(long delayMillis) {
		super(delayMillis);
	}

	/**
	 * runOnUiThread chooses whether callbacks are delivered on the main thread.
	 */
	public SimpleHttpListener(boolean runOnUiThread) {
		super(runOnUiThread);
	}

	public SimpleHttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
		super(runOnUiThread, readingNotify, uploadingNotify);
	}

	@Override
	public long getDelayMillis() {
		return super.getDelayMillis();
	}

	@Override
	public HttpListener<DATA> setDelayMillis(long delayMillis) {
		return super.setDelayMillis(delayMillis);
	}

	/**
	 * Returning true tells LiteHttp to skip this listener's callbacks, so results never reach an
	 * activity that is gone or closing.
	 */
	@Override
	public boolean disableListener() {
		return activity == null || activity.isFinishing();
	}

	@Override
	public void onCancel(DATA data, Response<DATA> res) {
		super.onCancel(data, res);
	}

	@Override
	public void onLoading(AbstractRequest<DATA> req, long total, long len) {
		super.onLoading(req, total, len);
	}

	@Override
	public void onUploading(AbstractRequest<DATA> req, long total, long len) {
		super.onUploading(req, total, len);
	}

	@Override
	public void onRetry(AbstractRequest<DATA> req, int maxRetry, int tryCount) {
		super.onRetry(req, maxRetry, tryCount);
	}

	@Override
	public void onRedirect(AbstractRequest<DATA> req, int maxRedirect, int tryCount) {
		super.onRedirect(req, maxRedirect, tryCount);
	}

	@Override
	public void onEnd(Response<DATA> res) {
		super.onEnd(res);
	}

}
