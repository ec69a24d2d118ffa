/*
 * Describes a POST request for a post's detail selected by did, with uid, a page size and a flag
 * also sent; the reply is typed as GetPostDetailByDidRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetPostDetailByDidRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getDialogDetailByDid.shtml")
public class GetPostDetailByDidParams extends
		HttpRichParamModel<GetPostDetailByDidRes> {
	private String did;
	private String uid;
	/**
	 * The request carries a page size but no page number, unlike the other paged requests in this
	 * package.
	 */
	private String numPageSize;
	private String flag;

	public GetPostDetailByDidParams(String did, String uid, String numPageSize,
			String flag) {
		this.did = did;
		this.uid = uid;
		this.numPageSize = numPageSize;
		this.flag = flag;
	}
}
