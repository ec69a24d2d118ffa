/*
 * POSTs a mobile number and a type code to request a message code, and reads the reply as
 * GetMsgCodeRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetMsgCodeRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/getMsgCode.shtml")
public class GetMsgCodeParams extends HttpRichParamModel<GetMsgCodeRes> {

	/**
	 * Pass TYPE_REGISTER or TYPE_FORGET_PWD as the type argument; the constructor accepts any
	 * String without checking it.
	 */
	public static final String TYPE_REGISTER = "1";
	public static final String TYPE_FORGET_PWD = "2";

	private String mobile;
	private String type;

	public GetMsgCodeParams(String mobile, String type) {
		super();
		this.mobile = mobile;
		this.type = type;
	}
}
