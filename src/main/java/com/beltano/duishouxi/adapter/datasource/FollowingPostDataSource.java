/*
 * Loads one page of posts for the current user's uid, twenty per request, and packs them two per
 * row for a two-column list. Each row is a ModelWrapper around an Object array of one or two
 * PostModel values. A not-OK result is passed to ErrorCodeProcessor with its code and message
 * instead of throwing. In that case load returns an empty list and leaves hasMore and page
 * unchanged.
 */
package com.beltano.duishouxi.adapter.datasource;

import android.content.Context;

import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.GetFollowPostByUidRes;
import com.beltano.duishouxi.api.params.GetFollowPostByUidParams;
import com.beltano.duishouxi.base.BaseListDataSource;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.model.PostModel;
import com.beltano.duishouxi.utils.ErrorCodeProcessor;

import java.util.ArrayList;

public class FollowingPostDataSource extends BaseListDataSource<Object> {

    /**
     * Kept for ErrorCodeProcessor, which receives it on a not-OK response.
     */
    private final Context context;

    public FollowingPostDataSource(Context context) {
        super(context);
        this.context= context;
    }

    @Override
    protected ArrayList<Object> load(int page) throws Exception {
        ArrayList<Object> objects = new ArrayList<>();
        Response<GetFollowPostByUidRes> response = ApiClient.getHttp().execute(new GetFollowPostByUidParams(
                AppContext.getInstance().getUid(), String.valueOf(page), "20"));

        GetFollowPostByUidRes res = response.getResult();

        if (res.isNotOK()) {
           ErrorCodeProcessor.handleErrorCode(context, res.getCode(), res.getMessage());
        } else {
            GetFollowPostByUidRes.Page pageData = res.getPage();
            if (pageData != null) {
               if(pageData.getList() != null){
                   // Steps by two over the list, so five posts give rows [0,1], [2,3] and [4].
                   for (int i = 0; i < pageData.getList().size(); i += 2) {
                       GetFollowPostByUidRes.Post postOne = pageData.getList().get(i);
                       GetFollowPostByUidRes.Post postTwo = null;
                       if (i + 1 < pageData.getList().size()) {
                           postTwo = pageData.getList().get(i + 1);
                       }
                       // Only the last row can hold a single post, and only when the list length
                       // is odd.
                       if (postTwo == null) {
                           // PostModel takes the post's did, uid, picture, user picture and net
                           // name, in that order.
                           PostModel modelOne = new PostModel(postOne.getDid(), postOne.getUid(), postOne.getPicture(),
                                   postOne.getUserPic(), postOne.getNetName());
                           objects.add(new ModelWrapper(new Object[]{modelOne}));
                       } else {
                           PostModel modelOne = new PostModel(postOne.getDid(), postOne.getUid(), postOne.getPicture(),
                                   postOne.getUserPic(), postOne.getNetName());
                           PostModel modelTwo = new PostModel(postTwo.getDid(), postTwo.getUid(), postTwo.getPicture(),
                                   postTwo.getUserPic(), postTwo.getNetName());
                           objects.add(new ModelWrapper(new Object[]{modelOne, modelTwo}));
                       }
                   }
               }
            }

            // Page 1 with totalPages 1 gives false, and a null page object also gives false.
            hasMore = pageData != null && page < pageData.getTotalPages();
            this.page = page;
        }

        return objects;
    }

}
