/*
 * Describes a POST request that updates one uid's profile, sending uid and five profile strings as
 * parameters named after the fields; the reply is typed as the shared Res type.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.Res;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/updateUserInfo.shtml")
public class UpdateUserInfoParams extends HttpRichParamModel<Res> {
	private String uid;
	private String netName;
	private String signature;
	/**
	 * Age and birthday are both strings, so no numeric or date format is enforced here.
	 */
	private String age;
	private String address;
	private String birthday;

	/**
	 * The six arguments are positional strings; swapping any two still compiles but sends the
	 * wrong parameter values.
	 */
	public UpdateUserInfoParams(String uid, String netName, String signature,
			String age, String address, String birthday) {
		this.uid = uid;
		this.netName = netName;
		this.signature = signature;
		this.age = age;
		this.address = address;
		this.birthday = birthday;
	}

}
