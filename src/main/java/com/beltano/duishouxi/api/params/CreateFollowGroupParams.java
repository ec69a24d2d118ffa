/*
 * POSTs uid, title and attenUid to create a follow group; check the reply against
 * CreateFollowGroupRes.CODE_GROUP_EXIST.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.CreateFollowGroupRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/createAttentionGroup.shtml")
public class CreateFollowGroupParams extends HttpRichParamModel<CreateFollowGroupRes> {

	private String uid;
	private String title;
	/**
	 * Named attenUid in camel case, unlike attention_uid in the follow models; each name is sent
	 * as its own key.
	 */
	private String attenUid;

	public CreateFollowGroupParams(String uid, String title, String attenUid) {
		super();
		this.uid = uid;
		this.title = title;
		this.attenUid = attenUid;
	}

}
