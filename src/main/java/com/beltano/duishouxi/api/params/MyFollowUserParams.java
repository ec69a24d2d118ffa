/*
 * Describes a POST request that carries one uid as a parameter named after the field; the reply is
 * typed as MyFollowUserRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.MyFollowUserRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/myAttentionUser.shtml")
public class MyFollowUserParams extends HttpRichParamModel<MyFollowUserRes> {
    private String uid;

    /**
     * The single argument is stored unchanged and becomes the only request parameter.
     */
    public MyFollowUserParams(String uid) {
        this.uid = uid;
    }
}
