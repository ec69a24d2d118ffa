/*
 * Describes a POST request keyed by a single did, sent as a parameter, with the reply typed as the
 * shared Res type rather than a dedicated class.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.Res;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/updateLocalToDialog.shtml")
public class UpdateLocalToPostParams extends HttpRichParamModel<Res> {
	private String did;

	/**
	 * Stores did as given, with no validation.
	 */
	public UpdateLocalToPostParams(String did) {
		this.did = did;
	}

}
