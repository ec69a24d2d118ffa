/*
 * Loads one page of posts from the browse endpoint, twenty per request and with no user id, and
 * groups them into two-post rows. Each row is a ModelWrapper around a one- or two-element
 * PostModel array. A not-OK result goes to ErrorCodeProcessor, and load then returns an empty
 * list, keeping the previous hasMore and page.
 */
package com.beltano.duishouxi.adapter.datasource;

import android.content.Context;

import com.litesuits.http.response.Response;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.GetPostsByBrowseRes;
import com.beltano.duishouxi.api.params.GetPostsByBrowseParams;
import com.beltano.duishouxi.base.BaseListDataSource;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.model.PostModel;
import com.beltano.duishouxi.utils.ErrorCodeProcessor;

import java.util.ArrayList;

public class HotPostDataSource extends BaseListDataSource<Object> {

    /**
     * Held for ErrorCodeProcessor on a not-OK response.
     */
    private final Context context;

    public HotPostDataSource(Context context) {
        super(context);
        this.context= context;
    }

    @Override
    protected ArrayList<Object> load(int page) throws Exception {
        ArrayList<Object> objects = new ArrayList<>();
        Response<GetPostsByBrowseRes> response = ApiClient.getHttp().execute(new GetPostsByBrowseParams(
                String.valueOf(page), "20"));

        GetPostsByBrowseRes res = response.getResult();

        if (res.isNotOK()) {
           // No exception is thrown here, so the caller receives the empty list as a normal
           // result.
           ErrorCodeProcessor.handleErrorCode(context, res.getCode(), res.getMessage());
        } else {
            GetPostsByBrowseRes.Page pageData = res.getPage();
            if (pageData != null) {
               if(pageData.getList() != null){
                   // With twenty posts, i runs 0, 2, ... 18 and yields ten full rows.
                   for (int i = 0; i < pageData.getList().size(); i += 2) {
                       GetPostsByBrowseRes.Post postOne = pageData.getList().get(i);
                       GetPostsByBrowseRes.Post postTwo = null;
                       if (i + 1 < pageData.getList().size()) {
                           postTwo = pageData.getList().get(i + 1);
                       }
                       // postTwo stays null only for the last element of an odd-length list, which
                       // gives a one-element array.
                       if (postTwo == null) {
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

            // Page 3 with totalPages 5 gives true, and page 5 gives false.
            hasMore = pageData != null && page < pageData.getTotalPages();
            // page is recorded only when the response is OK.
            this.page = page;
        }

        return objects;
    }

}
