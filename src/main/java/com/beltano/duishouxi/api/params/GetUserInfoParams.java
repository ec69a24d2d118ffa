/*
 * Describes a POST request for a user's info, sending both uid and beUid as parameters and typing
 * the reply as GetUserInfoRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetUserInfoRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getUserInfo.shtml")
public class GetUserInfoParams extends HttpRichParamModel<GetUserInfoRes> {
	private String uid;
	private String beUid;
	/**
	 * The order is uid first, then beUid; both are strings, so swapping them still compiles.
	 */
	public GetUserInfoParams(String uid,String beUid) {
		this.uid=uid;
		this.beUid=beUid;
	}

}
