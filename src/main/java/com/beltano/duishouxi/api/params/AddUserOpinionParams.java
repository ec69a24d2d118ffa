/*
 * POSTs user feedback, made up of uid, info and telephone, and reads the reply as the base Res.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.Res;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/addUserOpinion.shtml")
public class AddUserOpinionParams extends HttpRichParamModel<Res> {
	private String uid;
	private String info;
	private String telephone;

	/**
	 * telephone is a String, so leading zeros or plus signs are sent exactly as typed.
	 */
	public AddUserOpinionParams(String uid, String info, String telephone) {
		super();
		this.uid = uid;
		this.info = info;
		this.telephone = telephone;
	}

}
