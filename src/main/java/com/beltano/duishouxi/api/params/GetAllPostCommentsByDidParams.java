/*
 * POSTs one did and reads all comments on it as GetAllPostCommentsByDidRes; no paging fields are
 * sent.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetAllPostCommentsByDidRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/getAllDialogCommentsByDid.shtml")
public class GetAllPostCommentsByDidParams extends HttpRichParamModel<GetAllPostCommentsByDidRes> {
	private String did;

	/**
	 * The did passed here is the only parameter in the request.
	 */
	public GetAllPostCommentsByDidParams(String did) {
		super();
		this.did = did;
	}

}
