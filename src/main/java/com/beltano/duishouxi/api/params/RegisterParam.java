/*
 * Describes a POST registration request carrying five strings and one File picture, each held in a
 * field named for its parameter; the reply is typed as RegisterRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.RegisterRes;

import java.io.File;

@HttpMethod(HttpMethods.Post)
@HttpUri("https://api.app.example/register.shtml")
public class RegisterParam extends HttpRichParamModel<RegisterRes> {
	private String netName;
	private String telephone;
	private String sex;
	private String password;
	/**
	 * This is the only non-String field, so the library handles it differently from the text
	 * fields.
	 */
	private File pic;
	private String userType;

	/**
	 * The order is netName, telephone, sex, password, pic, userType; this differs from
	 * RegisterOrCheckUserParams, which starts with telephone.
	 */
	public RegisterParam(String netName, String telephone, String sex,
			String password, File pic, String userType) {
		this.netName = netName;
		this.telephone = telephone;
		this.sex = sex;
		this.password = password;
		this.pic = pic;
		this.userType = userType;
	}

}
