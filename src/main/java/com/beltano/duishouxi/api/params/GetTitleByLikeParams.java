/*
 * Describes a POST request keyed by a single fromName, which is sent as a parameter under that
 * name; the reply is typed as GetTitleByLikeRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetTitleByLikeRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getTitleByLike.shtml")
public class GetTitleByLikeParams extends
		HttpRichParamModel<GetTitleByLikeRes> {
	private String fromName;

	/**
	 * Stores the value unchanged, with no null or empty check.
	 */
	public GetTitleByLikeParams(String fromName) {
		this.fromName = fromName;
	}

}
