/*
 * Loads one page of follower records for the current user's uid, twenty per request, and wraps
 * each in a ModelWrapper. A not-OK result throws. Otherwise hasMore and page are updated from the
 * returned page object.
 */
package com.beltano.duishouxi.adapter.datasource;

import android.content.Context;

import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.GetMyFollowFriendByUidRes;
import com.beltano.duishouxi.api.params.GetMyFollowFriendByUidParams;
import com.beltano.duishouxi.base.BaseListDataSource;
import com.beltano.duishouxi.model.ModelWrapper;

import java.util.ArrayList;

public class FollowerDataSource extends BaseListDataSource<Object> {

    public FollowerDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<Object> load(int page) throws Exception {
        ArrayList<Object> models = new ArrayList<>();
        Response<GetMyFollowFriendByUidRes> response = ApiClient.getHttp().execute(new GetMyFollowFriendByUidParams(
                AppContext.getInstance().getUid(), String.valueOf(page), "20"));

        GetMyFollowFriendByUidRes res = response.getResult();

        if (res.isNotOK()) {
            // The failure reaches the caller only as this message-less exception.
            throw new Exception();
        } else {
            GetMyFollowFriendByUidRes.Page pageData = res.getPage();
            if (pageData != null) {
                // A null list leaves models empty but still counts as a successful load.
                if(pageData.getList() != null){
                    for (int i = 0; i < pageData.getList().size(); i++) {
                        GetMyFollowFriendByUidRes.Follower follower = pageData.getList().get(i);
                        models.add(new ModelWrapper(follower));
                    }
                }
            }
            // Here a null list also ends paging: with totalPages 4 and page 1, hasMore is true
            // only when the list is present.
            hasMore = pageData != null && pageData.getList() != null && page < pageData.getTotalPages();
            this.page = page;
        }

        return models;
    }

}
