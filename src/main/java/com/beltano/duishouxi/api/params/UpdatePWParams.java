/*
 * Describes a POST request that sends telephone and password as parameters named after the fields;
 * the reply is typed as the shared Res type.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.Res;

@HttpMethod(HttpMethods.Post)
@HttpUri("https://api.app.example/updatePW.shtml")
public class UpdatePWParams extends HttpRichParamModel<Res> {
	private String telephone;
	private String password;

	/**
	 * Both values are stored unchanged; nothing here checks their length or format.
	 */
	public UpdatePWParams(String telephone, String password) {
		this.telephone = telephone;
		this.password = password;
	}

}
