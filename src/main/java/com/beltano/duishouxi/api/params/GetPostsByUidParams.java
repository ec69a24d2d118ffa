/*
 * Describes a paged POST request for the posts of one uid, filtered by a type code. The reply is
 * typed as GetPostsByUidRes, and the four fields are sent as parameters.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetPostsByUidRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getDialogByUid.shtml")
public class GetPostsByUidParams extends HttpRichParamModel<GetPostsByUidRes> {
	/**
	 * The two allowed values for type; the constructor does not check that its type argument is
	 * one of them, so any string is sent as given.
	 */
	public static final String TYPE_PUBLIC = "1";
	public static final String TYPE_PRIVATE = "2";
	private String uid;
	private String type;// 1:公开 2:非公开
	private String currentPage;
	private String numPageSize;

	public GetPostsByUidParams(String uid, String type, String currentPage,
			String numPageSize) {
		this.uid = uid;
		this.type = type;
		this.currentPage = currentPage;
		this.numPageSize = numPageSize;
	}

}
