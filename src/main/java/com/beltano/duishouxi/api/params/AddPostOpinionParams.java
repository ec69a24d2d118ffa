/*
 * POSTs did and uid to record an opinion on a post, and maps the reply to the base Res.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.Res;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/addDialogOpinion.shtml")
public class AddPostOpinionParams extends HttpRichParamModel<Res> {
	private String did;
	private String uid;

	/**
	 * The field names are sent as the keys, so a rename changes the request the server receives.
	 */
	public AddPostOpinionParams(String did, String uid) {
		super();
		this.did = did;
		this.uid = uid;
	}

}
