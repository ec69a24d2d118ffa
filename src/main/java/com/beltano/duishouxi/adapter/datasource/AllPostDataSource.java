/*
 * Loads one page of posts for the current user's uid, twenty per request, and wraps each post in a
 * ModelWrapper. A not-OK result throws, so the failure goes to the caller. Otherwise hasMore and
 * page, fields of BaseListDataSource, record the paging state.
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

public class AllPostDataSource extends BaseListDataSource<Object> {

    public AllPostDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<Object> load(int page) throws Exception {
        ArrayList<Object> models = new ArrayList<>();
        Response<GetPostsByUidRes> response = ApiClient.getHttp().execute(new GetPostsByUidParams(
                AppContext.getInstance().getUid(), "1", String.valueOf(page), "20"));

        GetPostsByUidRes res = response.getResult();

        // Throws a bare Exception with no message, and the code and message of res are not passed
        // on.
        if (res.isNotOK()) {
            throw new Exception();
        } else {
            GetPostsByUidRes.Page pageData = res.getPage();
            if (pageData != null) {
               if(pageData.getList() != null){
                   for (int i = 0; i < pageData.getList().size(); i++) {
                       GetPostsByUidRes.Post post = pageData.getList().get(i);
                       models.add(new ModelWrapper(post));
                   }
               }
            }
            // Page 2 of 3 gives true and page 3 of 3 gives false, and a missing page object also
            // gives false.
            hasMore = pageData != null && page < pageData.getTotalPages();
            // page is updated only after a successful response.
            this.page = page;
        }

        return models;
    }

}
