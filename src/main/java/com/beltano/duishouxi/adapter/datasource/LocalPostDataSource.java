/*
 * Loads the logged-in user's posts one page at a time for a paged list. Each call to load requests
 * up to 20 posts for the current uid and wraps every post in a ModelWrapper. It then records the
 * page number and whether more pages remain in the inherited page and hasMore fields.
 */
package com.beltano.duishouxi.adapter.datasource;

import android.content.Context;

import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.GetPostsByUidRes;
import com.beltano.duishouxi.api.params.GetPostsByUidParams;
import com.beltano.duishouxi.base.BaseListDataSource;
import com.beltano.duishouxi.model.ModelWrapper;

import java.util.ArrayList;

public class LocalPostDataSource extends BaseListDataSource<Object> {

    public LocalPostDataSource(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ArrayList<Object> load(int page) throws Exception {
        ArrayList<Object> models = new ArrayList<Object>();
        Response<GetPostsByUidRes> response = ApiClient.getHttp().execute(new GetPostsByUidParams(AppContext.getInstance().getUid(), "2", String.valueOf(page), "20"));
        GetPostsByUidRes getPostsByUidRes = response.getResult();
        // A response flagged not OK aborts the page with an exception, so no partial list is
        // returned and page and hasMore keep their previous values.
        if (getPostsByUidRes.isNotOK()) {
            throw new Exception();
        }
        GetPostsByUidRes.Page pageContent = getPostsByUidRes.getPage();
        if (pageContent != null && pageContent.getList() != null) {
            for (int i = 0; i < pageContent.getList().size(); i++) {
                GetPostsByUidRes.Post item = pageContent.getList().get(i);
                ModelWrapper wrapper = new ModelWrapper(item);
                models.add(wrapper);
            }
        }
        hasMore = pageContent != null && page < pageContent.getTotalPages();
        this.page = page;
        return models;
    }
}
