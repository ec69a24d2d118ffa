/*
 * Describes a paged POST request that carries only paging values, so the listing is not filtered
 * by any id; the reply is typed as GetPostsByBrowseRes.
 */
package com.beltano.duishouxi.api.params;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.beltano.duishouxi.api.json.GetPostsByBrowseRes;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://api.app.example/getDialogByBrowse.shtml")
public class GetPostsByBrowseParams extends HttpRichParamModel<GetPostsByBrowseRes> {
	private String currentPage;
	private String numPageSize;

    /**
     * Both arguments are strings, for example "1" and "20", and are stored without checks.
     */
    public GetPostsByBrowseParams(String currentPage, String numPageSize) {
        this.currentPage = currentPage;
        this.numPageSize = numPageSize;
    }
}
