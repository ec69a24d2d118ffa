/*
 * Describes a POST request that pairs a post's did with a pic value, both sent as parameters; the
 * reply is typed as the shared Res type.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.Res;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/updateDialogPic.shtml")
public class UpdatePostPicParams extends HttpRichParamModel<Res> {
	private String did;
	/**
	 * The picture is passed as a String, not a File as in UpdateUserPicParams.
	 */
	private String pic;

	public UpdatePostPicParams(String did, String pic) {
		this.did = did;
		this.pic = pic;
	}

}
