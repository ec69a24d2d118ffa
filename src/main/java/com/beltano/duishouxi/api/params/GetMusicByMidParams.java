/*
 * Describes a POST request for one music entry selected by mid, which is its only request
 * parameter; the reply is typed as GetMusicByMidRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetMusicByMidRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getMusicByMid.shtml")
public class GetMusicByMidParams extends HttpRichParamModel<GetMusicByMidRes> {
	private String mid;

	public GetMusicByMidParams(String mid) {
		this.mid = mid;
	}

}
