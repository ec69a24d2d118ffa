package com.beltano.duishouxi.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.PagerTabAdapter;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.ui.main.frag.HomeFragment;
import com.beltano.duishouxi.ui.main.frag.MeFragment;
import com.beltano.duishouxi.widget.MainFooter;
import com.beltano.duishouxi.widget.XViewPager;

import java.util.ArrayList;

/**
 * The main screen: Home and Me in a pager that only the footer's tabs turn, since the footer does
 * not follow swipes and Home has a pager of its own.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        XViewPager pager = (XViewPager) findViewById(R.id.mainPager);
        MainFooter footer = (MainFooter) findViewById(R.id.footer);

        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> frags = new ArrayList<>();
        // Page order follows MainFooter.INDEX_HOME and INDEX_ME.
        titles.add("首页");
        frags.add(new HomeFragment());
        titles.add("我的");
        frags.add(new MeFragment());
        pager.setScrollable(false);
        pager.setAdapter(new PagerTabAdapter(getSupportFragmentManager(), titles, frags));
        footer.setPager(pager);
    }
}
