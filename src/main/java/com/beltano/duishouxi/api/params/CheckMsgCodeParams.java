/*
 * POSTs a mobile number and the code entered by the user, and reads the reply as CheckMsgCodeRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.CheckMsgCodeRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/checkMsgCode.shtml")
public class CheckMsgCodeParams extends HttpRichParamModel<CheckMsgCodeRes> {

	/**
	 * Both values are Strings, sent exactly as given with no formatting or checks.
	 */
	private String mobile;
	private String code;

	public CheckMsgCodeParams(String mobile, String code) {
		super();
		this.mobile = mobile;
		this.code = code;
	}
}
