/*
 * Loads the current user's comments page by page, 20 per request. Each comment is wrapped as a
 * type-0 ModelWrapper, and the inherited page and hasMore fields are updated after a successful
 * response.
 */
package com.beltano.duishouxi.adapter.datasource;

import android.content.Context;

import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.GetMyCommentsByUidRes;
import com.beltano.duishouxi.api.params.GetMyCommentsByUidParams;
import com.beltano.duishouxi.base.BaseListDataSource;
import com.beltano.duishouxi.model.ModelWrapper;

import java.util.ArrayList;

public class MyCommentDataSource extends BaseListDataSource<Object> {

    public MyCommentDataSource(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ArrayList<Object> load(int page) throws Exception {
        ArrayList<Object> models = new ArrayList<Object>();
        // When no one is logged in the request is still sent, with a null uid.
        String loginId = null;
        if (AppContext.getInstance().isLogin()) {
            loginId = AppContext.getInstance().getUid();
        }
        Response<GetMyCommentsByUidRes> response = ApiClient.getHttp().execute(new GetMyCommentsByUidParams(loginId, String.valueOf(page), "20"));
        GetMyCommentsByUidRes getMyCommentsByUidRes = response.getResult();
        if (getMyCommentsByUidRes.isNotOK()) {
            throw new Exception();
        }
        GetMyCommentsByUidRes.Page pageContent = getMyCommentsByUidRes.getPage();
        if (pageContent != null && pageContent.getList() != null) {
            for (int i = 0; i < pageContent.getList().size(); i++) {
                GetMyCommentsByUidRes.Comment item = pageContent.getList().get(i);
                ModelWrapper wrapper = new ModelWrapper(item, 0);
                models.add(wrapper);
            }
        }
        // Here page is stored before hasMore is computed, but the two are independent. Neither is
        // touched when the response is not OK, because the exception above leaves load first.
        this.page = page;
        hasMore = pageContent != null && page < pageContent.getTotalPages();
        return models;
    }
}
