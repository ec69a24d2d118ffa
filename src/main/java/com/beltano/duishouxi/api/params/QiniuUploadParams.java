/*
 * Describes a POST request to Qiniu's upload host that sends key, token and file as parameters
 * named after the fields; the reply is typed as QiniuUploadRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.QiniuUploadRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://upload.qiniu.com/")
public class QiniuUploadParams extends HttpRichParamModel<QiniuUploadRes> {
	private String key;
	private String token;
	/**
	 * Held as a String rather than a java.io.File, so this parameter is sent as text.
	 */
	private String file;

	public QiniuUploadParams(String key, String token, String file) {
		this.key = key;
		this.token = token;
		this.file = file;

	}

}
