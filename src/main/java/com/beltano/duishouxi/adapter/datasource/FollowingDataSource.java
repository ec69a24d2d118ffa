/*
 * Fetches the whole followed-user list at once, ignoring the page number, and turns it into an
 * alphabetical index. Users are sorted by the first letter of the pinyin of their net name's first
 * character, with a letter header before each group. Headers are ModelWrapper(letter, 0) and users
 * are ModelWrapper(user, 1). load leaves hasMore and page untouched.
 */
package com.beltano.duishouxi.adapter.datasource;

import android.content.Context;

import com.github.promeg.pinyinhelper.Pinyin;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.MyFollowUserRes;
import com.beltano.duishouxi.api.params.MyFollowUserParams;
import com.beltano.duishouxi.base.BaseListDataSource;
import com.beltano.duishouxi.model.ModelWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FollowingDataSource extends BaseListDataSource<Object> {

    public FollowingDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<Object> load(int page) throws Exception {
        ArrayList<Object> models = new ArrayList<>();
        Response<MyFollowUserRes> response = ApiClient.getHttp().execute(new MyFollowUserParams(
                AppContext.getInstance().getUid()));

        MyFollowUserRes res = response.getResult();

        if (res.isNotOK()) {
            throw new Exception();
        } else {
            if (res.getUserList() != null) {
                // Sorts the response's own list in place, and because Collections.sort is stable,
                // users sharing a letter keep server order.
                Collections.sort(res.getUserList(), new Comparator<MyFollowUserRes.Following>() {
                    @Override
                    public int compare(MyFollowUserRes.Following lhs, MyFollowUserRes.Following rhs) {
                        // charAt(0) requires a non-empty net name, and toUpperCase covers Latin
                        // first characters.
                        char codeL = Pinyin.toPinyin(lhs.getNetName().charAt(0)).toUpperCase().charAt(0);
                        char codeR = Pinyin.toPinyin(rhs.getNetName().charAt(0)).toUpperCase().charAt(0);
                        return codeL - codeR;
                    }
                });
                String lastLetter = null;
                for (int i = 0; i < res.getUserList().size(); i++) {
                    MyFollowUserRes.Following following = res.getUserList().get(i);
                    String curLetter = "" + Pinyin.toPinyin(following.getNetName().charAt(0)).toUpperCase().charAt(0);
                    // Equal letters are adjacent after sorting, so each letter gets one header: 安,
                    // 李, 刘 give A, then one L shared by the last two.
                    if (lastLetter == null
                            || !lastLetter.equals(curLetter)) {
                        models.add(new ModelWrapper(curLetter, 0));
                    }
                    models.add(new ModelWrapper(following, 1));
                    lastLetter = curLetter;
                }
            }
        }

        return models;
    }

}
