/*
 * Builds a flattened, two-level list of music material for one material-type id. Each requested
 * page of up to 20 groups becomes a type-0 header wrapper followed by type-1 wrappers for that
 * group's materials. Paging state is written to the inherited page and hasMore fields only after a
 * successful call.
 */
package com.beltano.duishouxi.adapter.datasource;

import android.content.Context;

import com.litesuits.http.response.Response;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.GetMusicAndTypePageByMtidRes;
import com.beltano.duishouxi.api.json.common.Material;
import com.beltano.duishouxi.api.params.GetMusicAndTypePageByMtidParams;
import com.beltano.duishouxi.base.BaseListDataSource;
import com.beltano.duishouxi.model.ModelWrapper;

import java.util.ArrayList;

public class MaterialDataSource extends BaseListDataSource<Object> {

    private String id;

    public MaterialDataSource(Context context, String id) {
        super(context);
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ArrayList<Object> load(int page) throws Exception {
        ArrayList<Object> models = new ArrayList<Object>();
        Response<GetMusicAndTypePageByMtidRes> response = ApiClient.getHttp().execute(new GetMusicAndTypePageByMtidParams(id, String.valueOf(page), "20"));
        GetMusicAndTypePageByMtidRes getMusicAndTypePageByMtidRes = response.getResult();
        if (getMusicAndTypePageByMtidRes.isNotOK()) {
            throw new Exception();
        }
        GetMusicAndTypePageByMtidRes.Page pageContent = getMusicAndTypePageByMtidRes.getPage();
        if (pageContent != null && pageContent.getList() != null) {
            for (int i = 0; i < pageContent.getList().size(); i++) {
                GetMusicAndTypePageByMtidRes.MusicAndTypeSecond item = pageContent.getList().get(i);
                ModelWrapper wrapper = new ModelWrapper(item, 0);
                models.add(wrapper);
                // Each material is tagged with its group's mfid so a row still knows its group
                // once the list is flattened; for example, groups holding 2 and 3 materials yield
                // 7 wrappers in the order header, 2 items, header, 3 items.
                if (item != null && item.getList() != null) {
                    for (int j = 0; j < item.getList().size(); j++) {
                        Material music = item.getList().get(j);
                        music.setParentId(item.getMfid());
                        ModelWrapper materialWrapper = new ModelWrapper(music, 1);
                        models.add(materialWrapper);
                    }
                }
            }
        }
        // hasMore is true only while page is below totalPages, so page 2 of 3 gives true and page
        // 3 of 3 gives false; a missing page object gives false.
        hasMore = pageContent != null && page < pageContent.getTotalPages();
        this.page = page;
        return models;
    }
}
