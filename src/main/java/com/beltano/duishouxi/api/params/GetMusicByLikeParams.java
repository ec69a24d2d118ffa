/*
 * Describes a POST request keyed by mfid and fromName, with each field sent as a parameter under
 * its own name and the reply typed as GetMusicByLikeRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetMusicByLikeRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getMusicByLike.shtml")
public class GetMusicByLikeParams extends HttpRichParamModel<GetMusicByLikeRes> {
	private String mfid;
	private String fromName;

	/**
	 * Stores both values unchanged and does no checks.
	 */
	public GetMusicByLikeParams(String mfid, String fromName) {
		this.mfid = mfid;
		this.fromName = fromName;
	}

}
