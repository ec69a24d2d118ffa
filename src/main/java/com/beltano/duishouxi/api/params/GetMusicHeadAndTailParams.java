/*
 * Describes a parameterless POST request whose reply is typed as GetMusicHeadAndTailRes; its
 * endpoint and method come only from the class annotations.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetMusicHeadAndTailRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getMusicHeadAndTail.shtml")
public class GetMusicHeadAndTailParams extends
		HttpRichParamModel<GetMusicHeadAndTailRes> {

}
