/*
 * Describes a request keyed by did and uid, with the reply typed as UpdatePostPriseRes; the class
 * has no HttpMethod annotation, so the library's default method applies.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.UpdatePostPriseRes;

@HttpUri("http://api.app.example/updateDialogPrise.shtml")
public class UpdatePostPriseParams extends HttpRichParamModel<UpdatePostPriseRes> {
	private String did;

    private String uid;

    /**
     * The order is did first, then uid; both are stored unchanged.
     */
    public UpdatePostPriseParams(String did, String uid) {
        this.did = did;
        this.uid = uid;
    }
}
