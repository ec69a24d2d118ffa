/*
 * POSTs uid with a page number and page size to fetch one page of posts from followed users, read
 * as GetFollowPostByUidRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetFollowPostByUidRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/getAttenDialogByUid.shtml")
public class GetFollowPostByUidParams extends HttpRichParamModel<GetFollowPostByUidRes> {
	private String uid;
	private String currentPage ;
	private String numPageSize;
	
	/**
	 * The paging values are Strings, so callers convert numbers to text first; the constructor
	 * checks nothing, and the order is uid, page, size.
	 */
	public GetFollowPostByUidParams(String uid, String currentPage, String numPageSize) {
		super();
		this.uid = uid;
		this.currentPage = currentPage;
		this.numPageSize = numPageSize;
	}
}
