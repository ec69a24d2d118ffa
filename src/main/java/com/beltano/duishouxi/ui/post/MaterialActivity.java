/*
 * Shows music material categories as tabs. initView first builds the pager adapter over the titles
 * and fragments lists, which start empty; loadTabsData then fetches the first-level types, and
 * initTabs adds a title and a MaterialFragment for each type to those same lists before notifying
 * the adapter. The fromAdd flag in the bundle changes the search screen, the handling of a
 * returned result and the back key.
 */
package com.beltano.duishouxi.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.PagerTabAdapter;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.SimpleHttpListener;
import com.beltano.duishouxi.api.json.GetMusicFirstTypeRes;
import com.beltano.duishouxi.api.params.GetMusicFirstTypeParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.ui.post.frag.MaterialFragment;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.SlidingTab;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.XViewPager;

import java.util.ArrayList;

public class MaterialActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1000;
    /**
     * Bundle flag; when true, picks are passed back to the caller and Back opens the add-post
     * screen.
     */
    public static final String BUNDLE_KEY_FROMADD = "fromAdd";
    @Bind(R.id.titleBar) TitleBar titleBar;
    @Bind(R.id.back) ImageView back;
    @Bind(R.id.tabs) SlidingTab tabs;
    @Bind(R.id.pager) XViewPager pager;

    /**
     * Shared by reference with pagerAdapter; initTabs adds to these lists and then notifies it.
     */
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerTabAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);
        ButterKnife.bind(this);
        initView();
        loadTabsData();
    }

    /**
     * A wait dialog covers the request; an OK answer builds the tabs, a non-OK one shows "获取失败".
     */
    private void loadTabsData() {
        ApiClient.getHttp().executeAsync(new GetMusicFirstTypeParams()
                .setHttpListener(new SimpleHttpListener<GetMusicFirstTypeRes>(this) {
                    @Override
                    public void onStart(AbstractRequest<GetMusicFirstTypeRes> request) {
                        super.onStart(request);
                        showWaitDialog();
                    }

                    @Override
                    public void onSuccess(GetMusicFirstTypeRes getMusicFirstTypeRes,
                                          Response<GetMusicFirstTypeRes> response) {
                        super.onSuccess(getMusicFirstTypeRes, response);
                        hideWaitDialog();
                        if (getMusicFirstTypeRes.isOK()) {
                            initTabs(getMusicFirstTypeRes.getList());
                        } else {
                            AppContext.showToast("获取失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, Response response) {
                        super.onFailure(e, response);
                        hideWaitDialog();
                    }
                }));
    }

    /**
     * A null list adds nothing but still refreshes the adapter and tab strip, leaving an empty
     * pager.
     */
    private void initTabs(ArrayList<GetMusicFirstTypeRes.MusicFirstType> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                GetMusicFirstTypeRes.MusicFirstType musicFirstType = list.get(i);
                titles.add(musicFirstType.getTypeName());
                // Each fragment gets its type's mtid, so tab i shows the materials of list entry
                // i.
                MaterialFragment frag = new MaterialFragment(musicFirstType.getMtid());
                fragments.add(frag);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // Set again after the refresh, so the tab strip shows the titles that were just added.
        tabs.setViewPager(pager);
    }

    private void initView() {
        titleBar.setImmersive(true);
        pagerAdapter = new PagerTabAdapter(getSupportFragmentManager(), titles, fragments);
        pager.setAdapter(pagerAdapter);
        tabs.setViewPager(pager);
    }

    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.keyword)
    public void clickKeyword() {
        // Passes true only when the bundle exists and fromAdd is set; a missing bundle counts as
        // false.
        UIHelper.showSearchMaterial(this, _Bundle != null && _Bundle.getBoolean(BUNDLE_KEY_FROMADD));
    }

    /**
     * With fromAdd, a successful result is forwarded with its data and this screen closes;
     * otherwise the result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if (_Bundle != null && _Bundle.getBoolean(BUNDLE_KEY_FROMADD)) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with fromAdd opens the add-post screen, closes this one and consumes the key; every
        // other key, or Back without the flag, goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (_Bundle != null && _Bundle.getBoolean(BUNDLE_KEY_FROMADD)) {
                    UIHelper.showAddPost(this);
                    finish();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
