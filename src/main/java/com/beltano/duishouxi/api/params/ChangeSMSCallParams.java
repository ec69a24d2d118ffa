/*
 * POSTs only uid; the reply is a ChangeSMSCallRes whose smsCall can be compared with its OPEN and
 * CLOSE constants.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.ChangeSMSCallRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/changeSMSCall.shtml")
public class ChangeSMSCallParams extends HttpRichParamModel<ChangeSMSCallRes> {
	private String uid;

	/**
	 * uid is the only parameter sent.
	 */
	public ChangeSMSCallParams(String uid) {
		super();
		this.uid = uid;
	}
}
