/*
 * Describes a POST request with no parameters whose reply is typed as GetUpTokenRes; the endpoint
 * and method come only from the annotations.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetUpTokenRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getUpToken.shtml")
public class GetUpTokenParams extends HttpRichParamModel<GetUpTokenRes> {

}
