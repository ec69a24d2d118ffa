/*
 * POST model with no fields, so the request sends no parameters; the reply is parsed into
 * GetAllMusicAndTypeRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetAllMusicAndTypeRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/getAllMusicAndType.shtml")
public class GetAllMusicAndTypeParams extends HttpRichParamModel<GetAllMusicAndTypeRes> {

}
