/*
 * POSTs a single dcid to delete one comment, and reads the reply as the base Res.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.Res;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/deleteDialogCommentByDcid.shtml")
public class DeleteCommentParams extends HttpRichParamModel<Res> {
	/**
	 * This is the only key sent, so the request carries nothing else.
	 */
	private String dcid;

	public DeleteCommentParams(String dcid) {
		super();
		this.dcid = dcid;
	}

}
