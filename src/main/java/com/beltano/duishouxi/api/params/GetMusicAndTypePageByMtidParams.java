/*
 * Describes a paged POST request for music under one mtid. The library sends each declared field
 * as a request parameter under the field's own name, and types the reply as
 * GetMusicAndTypePageByMtidRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetMusicAndTypePageByMtidRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getMusicAndTypePageByMtid.shtml")
public class GetMusicAndTypePageByMtidParams extends
		HttpRichParamModel<GetMusicAndTypePageByMtidRes> {
	private String mtid;
	/**
	 * Page number and size are strings, so callers format numbers first, for example "1" and "20".
	 */
	private String currentPage;
	private String numPageSize;

	public GetMusicAndTypePageByMtidParams(String mtid, String currentPage,
			String numPageSize) {
		this.mtid = mtid;
		this.currentPage = currentPage;
		this.numPageSize = numPageSize;
	}

}
