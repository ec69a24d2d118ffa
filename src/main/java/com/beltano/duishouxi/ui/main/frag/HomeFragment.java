/*
 * Home page that shows two child list fragments, hot posts and followed posts, in a ViewPager
 * under a TopbarTabView used as the tab selector. The pager and the tab strip drive each other. A
 * page selection moves the tab highlight through onPageSelected, and a tab tap moves the pager
 * through onTabChange. Views are bound in onCreateView and released in onDestroyView. The title
 * bar's left button leads to the material screen or to login, depending on the login state at the
 * time of the tap.
 */
package com.beltano.duishouxi.ui.main.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.PagerTabAdapter;
import com.beltano.duishouxi.base.BaseFragment;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.TopbarTabView;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TopbarTabView.onTabChangeListener {


    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.tabs)
    TopbarTabView tabs;
    @Bind(R.id.pager)
    ViewPager pager;

    private ArrayList<Fragment> frags = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Must run before initView, which uses all three bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        titleBar.setImmersive(true)
                .setLeftImageResource(R.mipmap.ic_topbar_material)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login state is checked at tap time, not when the view is built, so a
                        // later login changes where the button leads.
                        if (ac.isLogin()) {
                            UIHelper.showMaterial(_activity);
                        } else {
                            UIHelper.showLogin(_activity);
                        }
                    }
                });

        // Titles and fragments are added in the same order, so index 0 is the hot page and index 1
        // the followed page.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("热门");
        titles.add("关注");

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HotPostFragment());
        fragments.add(new FollowingPostFragment());

        // The child fragment manager makes the two pages owned by this fragment rather than by the
        // activity.
        pager.setAdapter(new PagerTabAdapter(getChildFragmentManager(), titles, fragments));
        pager.addOnPageChangeListener(this);

        // These labels repeat the pager titles in the same order. onTabChange passes the tab index
        // straight to the pager, so the two orders must stay equal.
        tabs.initTab(new String[]{"热门", "关注"});
        tabs.setOnTabChangeListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, swiping to position 1 highlights the second tab, "关注".
        tabs.setchangeState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabChange(int index) {
        // The pager then reports the new page through onPageSelected, which moves the tab
        // highlight to the same index.
        pager.setCurrentItem(index);
    }
}
