/*
 * POSTs a uid and reads that user's follow groups as GetFollowGroupRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetFollowGroupRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/getAttentionGroup.shtml")
public class GetFollowGroupParams extends HttpRichParamModel<GetFollowGroupRes> {
	/**
	 * This is the only parameter, sent under the key uid.
	 */
	private String uid;

	public GetFollowGroupParams(String uid) {
		super();
		this.uid = uid;
	}

}
