/*
 * Describes a POST request for one post selected by did, sending did and uid as parameters and
 * typing the reply as GetPostByDIdRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetPostByDIdRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getDialogByDid.shtml")
public class GetPostByDidParams extends HttpRichParamModel<GetPostByDIdRes> {
	private String did;
	private String uid;

	/**
	 * Takes did first and uid second; both are strings, so swapped arguments still compile but
	 * send the wrong values.
	 */
	public GetPostByDidParams(String did, String uid) {
		this.did = did;
		this.uid = uid;
	}

}
