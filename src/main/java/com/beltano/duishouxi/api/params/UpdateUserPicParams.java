/*
 * Describes a POST request that sends a uid together with a picture held as a java.io.File; the
 * reply is typed as the shared Res type.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.Res;

import java.io.File;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/updateUserPic.shtml")
public class UpdateUserPicParams extends HttpRichParamModel<Res> {
	private String uid;
	/**
	 * The picture is a File rather than a String, so the library handles this field differently
	 * from uid.
	 */
	private File pic;

	public UpdateUserPicParams(String uid, File pic) {
		this.uid = uid;
		this.pic = pic;
	}

}
