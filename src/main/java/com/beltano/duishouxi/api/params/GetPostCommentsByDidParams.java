/*
 * Describes a paged POST request for the comments on one post, chosen by did. The reply is typed
 * as GetPostCommentsByDIdRes, and each field becomes a parameter.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetPostCommentsByDIdRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getDialogCommentsByDid.shtml")
public class GetPostCommentsByDidParams extends
		HttpRichParamModel<GetPostCommentsByDIdRes> {
	private String did;
	private String currentPage;
	/**
	 * Like currentPage, the size is passed as text, for example "20" rather than the int 20.
	 */
	private String numPageSize;

	public GetPostCommentsByDidParams(String did, String currentPage,
			String numPageSize) {
		this.did = did;
		this.currentPage = currentPage;
		this.numPageSize = numPageSize;
	}

}
