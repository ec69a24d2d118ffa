/*
 * Backs a post detail list that holds the post itself followed by its comments. Each load makes
 * two requests in order: first the post for did, with the viewer's uid when logged in, then one
 * page of up to 20 comments. The post becomes a type-0 wrapper and each comment a type-1 wrapper.
 */
package com.beltano.duishouxi.adapter.datasource;

import android.content.Context;

import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.GetPostByDIdRes;
import com.beltano.duishouxi.api.json.GetPostCommentsByDIdRes;
import com.beltano.duishouxi.api.params.GetPostByDidParams;
import com.beltano.duishouxi.api.params.GetPostCommentsByDidParams;
import com.beltano.duishouxi.base.BaseListDataSource;
import com.beltano.duishouxi.model.ModelWrapper;

import java.util.ArrayList;

public class PostDetailDataSource extends BaseListDataSource<Object> {

    private String did;

    public PostDetailDataSource(Context context, String did) {
        super(context);
        this.did = did;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ArrayList<Object> load(int page) throws Exception {
        ArrayList<Object> models = new ArrayList<Object>();
        String loginId = null;
        if (AppContext.getInstance().isLogin()) {
            loginId = AppContext.getInstance().getUid();
        }
        Response<GetPostByDIdRes> postResponse = ApiClient.getHttp().execute(new GetPostByDidParams(did, loginId));
        GetPostByDIdRes getPostByDIdRes = postResponse.getResult();
        if (getPostByDIdRes.isNotOK()) {
            throw new Exception();
        }
        // The post is fetched on every page but added only on FIRST_PAGE_NO, so later pages append
        // comments without repeating it; for example, a first page with 20 comments returns 21
        // items and the next page returns 20.
        if (getPostByDIdRes.getList() != null && page == FIRST_PAGE_NO) {
            ModelWrapper wrapper = new ModelWrapper(getPostByDIdRes.getList(), 0);
            models.add(wrapper);
        }
        Response<GetPostCommentsByDIdRes> commentsResponse = ApiClient.getHttp().execute(new GetPostCommentsByDidParams(did, String.valueOf(page), "20"));
        GetPostCommentsByDIdRes getPostCommentsByDIdRes = commentsResponse.getResult();
        // A failure in either request throws, so the post is never returned without its page of
        // comments.
        if (getPostCommentsByDIdRes.isNotOK()) {
            throw new Exception();
        }
        GetPostCommentsByDIdRes.Page pageContent = getPostCommentsByDIdRes.getPage();
        if (pageContent != null && pageContent.getList() != null) {
            for (int i = 0; i < pageContent.getList().size(); i++) {
                GetPostCommentsByDIdRes.Comment item = pageContent.getList().get(i);
                ModelWrapper wrapper = new ModelWrapper(item, 1);
                models.add(wrapper);
            }
        }
        this.page = page;
        hasMore = pageContent != null && page < pageContent.getTotalPages();
        return models;
    }
}
