/*
 * Runs a one-shot keyword search over music material in one of two modes chosen by isSearch. With
 * it set, matching materials within group mfid come back as type-1 wrappers; otherwise matching
 * titles come back as type-0 wrappers. Callers set keyword, mfid and the mode through the setters
 * before load runs, because load reads the fields directly. Results are never paged: hasMore is
 * always set false, and the page argument is stored but not sent.
 */
package com.beltano.duishouxi.adapter.datasource;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.beltano.duishouxi.api.ApiClient2;
import com.beltano.duishouxi.api.json.GetMusicByLikeRes;
import com.beltano.duishouxi.api.json.GetTitleByLikeRes;
import com.beltano.duishouxi.api.json.common.Material;
import com.beltano.duishouxi.base.BaseListDataSource;
import com.beltano.duishouxi.model.ModelWrapper;

import java.util.ArrayList;

public class SearchMaterialDataSource extends BaseListDataSource<Object> {

    private String mfid;
    private String keyword;

    /**
     * Selects the branch in load; false, the default, means title lookup, which ignores mfid.
     */
    private boolean isSearch;

    public SearchMaterialDataSource(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ArrayList<Object> load(int page) throws Exception {
        ArrayList<Object> objects = new ArrayList<Object>();
        ResponseStream responseStream;
        String responseInfo;
        if (isSearch) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("mfid", mfid);
            params.addBodyParameter("fromName", keyword);
            // sendSync blocks the calling thread until the response arrives; the body is then read
            // to a string and parsed by the response class itself rather than by the client.
            responseStream = ApiClient2.getHttp().sendSync(ApiClient2.POST, "http://api.sample.example/getMusicByLike.shtml", params);
            responseInfo = responseStream.readString();
            GetMusicByLikeRes res = GetMusicByLikeRes.parse(responseInfo);
            if (res.isNotOK()) {
                throw new Exception();
            }
            if (res.getList() != null) {
                for (int i = 0; i < res.getList().size(); i++) {
                    Material music = res.getList().get(i);
                    ModelWrapper wrapper = new ModelWrapper(music, 1);
                    objects.add(wrapper);
                }
            }
            hasMore = false;
            this.page = page;
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("fromName", keyword);
            responseStream = ApiClient2.getHttp().sendSync(ApiClient2.POST, "http://api.sample.example/getTitleByLike.shtml", params);
            responseInfo = responseStream.readString();
            GetTitleByLikeRes res = GetTitleByLikeRes.parse(responseInfo);
            // A not-OK result throws before hasMore or page are written, leaving the previous
            // state in place.
            if (res.isNotOK()) {
                throw new Exception();
            }
            if (res.getList() != null) {
                for (int i = 0; i < res.getList().size(); i++) {
                    GetTitleByLikeRes.Title item = res.getList().get(i);
                    ModelWrapper wrapper = new ModelWrapper(item, 0);
                    objects.add(wrapper);
                }
            }
            hasMore = false;
            this.page = page;
        }
        return objects;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMfid() {
        return mfid;
    }

    public void setMfid(String mfid) {
        this.mfid = mfid;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }
}
