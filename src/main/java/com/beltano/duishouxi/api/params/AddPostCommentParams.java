/*
 * Request model that POSTs a comment's did, uid and content, and reads the reply as the base Res.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.Res;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/addDialogComment.shtml")
public class AddPostCommentParams extends HttpRichParamModel<Res> {
	private String did;
	private String uid;
	private String content;

	/**
	 * Stores the arguments unchanged; the library reads these fields when it builds the request,
	 * so their names are the parameter keys.
	 */
	public AddPostCommentParams(String did, String uid, String content) {
		super();
		this.did = did;
		this.uid = uid;
		this.content = content;
	}

}
