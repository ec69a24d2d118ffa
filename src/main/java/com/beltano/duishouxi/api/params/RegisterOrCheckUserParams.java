/*
 * Describes a POST request sending five user values, telephone, password, netName, picture and
 * sex, as parameters named after the fields. The reply is typed as RegisterOrCheckUserRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.RegisterOrCheckUserRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("https://api.app.example/registerOrCheckUser.shtml")
public class RegisterOrCheckUserParams extends
		HttpRichParamModel<RegisterOrCheckUserRes> {
	private String telephone;
	private String password;
	private String netName;
	/**
	 * The picture is a String here, unlike the File that RegisterParam carries.
	 */
	private String picture;
	private String sex;

	/**
	 * Arguments are positional strings; their order differs from RegisterParam's constructor, so
	 * the two are not interchangeable.
	 */
	public RegisterOrCheckUserParams(String telephone, String password,
			String netName, String picture, String sex) {
		this.telephone = telephone;
		this.password = password;
		this.netName = netName;
		this.picture = picture;
		this.sex = sex;
	}

}
