/*
 * Describes a POST request for count figures tied to one uid, which is its only parameter; the
 * reply is typed as MyIndexCountsRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.MyIndexCountsRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/myIndexCounts.shtml")
public class MyIndexCountsParams extends HttpRichParamModel<MyIndexCountsRes> {
    private String uid;

    /**
     * Stores uid as given, with no null or empty check.
     */
    public MyIndexCountsParams(String uid) {
        this.uid = uid;
    }
}
