/*
 * POSTs uid and attention_uid to undo a follow. It mirrors AddFollowParams but reads a plain Res,
 * so there are no follow-specific codes to check.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.Res;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/cancelAttention.shtml")
public class CancelFollowParams extends HttpRichParamModel<Res> {
	private String uid;
	private String attention_uid;

	public CancelFollowParams(String uid, String attention_uid) {
		super();
		this.uid = uid;
		this.attention_uid = attention_uid;
	}
}
