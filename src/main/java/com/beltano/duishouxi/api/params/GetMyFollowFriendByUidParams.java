/*
 * Describes a paged POST request for the users that one uid follows. The reply is typed as
 * GetMyFollowFriendByUidRes, and each field is sent as a parameter.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetMyFollowFriendByUidRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getMyAttentFriendByUid.shtml")
public class GetMyFollowFriendByUidParams extends
		HttpRichParamModel<GetMyFollowFriendByUidRes> {
	private String uid;
	private String currentPage;
	/**
	 * Field names double as parameter keys, so renaming any of these three changes what the server
	 * receives.
	 */
	private String numPageSize;

	public GetMyFollowFriendByUidParams(String uid, String currentPage,
			String numPageSize) {
		this.uid = uid;
		this.currentPage = currentPage;
		this.numPageSize = numPageSize;
	}

}
