/*
 * POSTs a position plus a page number and page size, and reads the posts for that location as
 * GetPostsByLocationRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetPostsByLocationRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/getDialogByLocation.shtml")
public class GetDialogByLocationParams extends HttpRichParamModel<GetPostsByLocationRes> {
	/**
	 * Coordinates are Strings, so the caller chooses their formatting and they go out exactly as
	 * given.
	 */
	private String longitude;
	private String latitude;
	private String currentPage;
	private String numPageSize;

	/**
	 * Arguments come in the order longitude then latitude, the reverse of the usual pair; swapping
	 * them sends the wrong position.
	 */
	public GetDialogByLocationParams(String longitude, String latitude, String currentPage, String numPageSize) {
		super();
		this.longitude = longitude;
		this.latitude = latitude;
		this.currentPage = currentPage;
		this.numPageSize = numPageSize;
	}
	
}
