/*
 * POSTs a new post with uid, type, musicName and mid; LiteHttp reads these fields and parses the
 * reply into AddPostRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.AddPostRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.sample-app.example/addDialog.shtml")
public class AddPostParams extends HttpRichParamModel<AddPostRes> {
    private String uid;
    private String type;
    private String musicName;
    private String mid;

    /**
     * Unlike the sibling models, this constructor leaves out super(), which Java inserts anyway,
     * so it behaves the same.
     */
    public AddPostParams(String uid, String type, String musicName, String mid) {
        this.uid = uid;
        this.type = type;
        this.musicName = musicName;
        this.mid = mid;
    }

}
