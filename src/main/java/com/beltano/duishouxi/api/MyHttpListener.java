/*
 * Adds a wait dialog to SimpleHttpListener: it is shown when a request starts and hidden on
 * failure, while the base class still logs the failure and shows its toast.
 */
package com.beltano.duishouxi.api;

import android.app.Activity;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.base.BaseActivity;

public class MyHttpListener<DATA> extends SimpleHttpListener<DATA> {

	public MyHttpListener(Activity activity) {
		super(activity);
	}

	/**
	 * Casts activity to BaseActivity, so any activity passed in must be one, or this throws
	 * ClassCastException.
	 */
	@Override
	public void onStart(AbstractRequest<DATA> req) {
		super.onStart(req);
		((BaseActivity) activity).showWaitDialog();
	}

	@Override
	public void onFailure(HttpException e, Response res) {
		super.onFailure(e, res);
		((BaseActivity) activity).hideWaitDialog();
	}

}
