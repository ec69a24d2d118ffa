/*
 * Describes a POST login request that sends telephone and password as parameters named after the
 * fields, with the reply typed as LoginRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.LoginRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("https://api.app.example/usrLogin.shtml")
public class LoginParams extends HttpRichParamModel<LoginRes> {
	private String telephone;
	private String password;

	/**
	 * Stores the credentials as given; no trimming or format check happens here.
	 */
	public LoginParams(String telephone, String password) {
		this.telephone = telephone;
		this.password = password;
	}

}
