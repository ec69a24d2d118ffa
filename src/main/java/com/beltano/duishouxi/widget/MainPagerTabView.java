/*
 * Tab strip that sits above a ViewPager, with one equally wide text tab per title and an indicator
 * image behind them. setTitles builds the views, setCurrentTab recolors the tabs and places the
 * indicator, and onPageScrolled slides the indicator during a swipe. The class registers no
 * listener on the pager, so the caller must forward page changes to setCurrentTab and
 * onPageScrolled. All indicator math assumes the strip is 150dp wide. setTitles must run before
 * the other two methods, because it creates tabLayout and itemBg_iv.
 */
package com.beltano.duishouxi.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.utils.Utils;

import java.util.ArrayList;

public class MainPagerTabView extends FrameLayout {
    private ViewPager pager;
    private ArrayList<String> titles;
    private LinearLayout tabLayout;
    private Activity activity;
    private ImageView itemBg_iv;
    private AppContext ac;
    /**
     * Remembered so that setTitles can apply the last requested tab once the tab views exist; it
     * starts at 0.
     */
    private int currentTabIndex;

    public MainPagerTabView(Context context) {
        super(context);
        init(context);
    }

    public MainPagerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        activity = (Activity) context;
        ac = (AppContext) context.getApplicationContext();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
    }

    /**
     * Builds the indicator and tab row through init(), then adds one tab per title and finally
     * reapplies currentTabIndex.
     */
    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
        init();
        for (int i = 0; i < titles.size(); i++) {
            // Zero width with weight 1 splits the row equally among the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.weight = 1;
            TextView tv = (TextView) View.inflate(getContext(), R.layout.view_pager_tab, null);
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles.get(i));
            tabLayout.addView(tv, params);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only changes the page; colors and indicator follow only when the
                    // caller forwards the page change.
                    pager.setCurrentItem(index);
                }
            });
        }
        setCurrentTab(currentTabIndex);
    }

    private void init() {
        itemBg_iv = new ImageView(getContext());
        itemBg_iv.setBackgroundResource(R.drawable.bg_main_pager_tab);
        // Width is one tab slot minus the two 10dp margins set below, so the indicator fills its
        // slot with a gap on each side. With 2 titles the slot is 75dp and the indicator 55dp.
        LayoutParams itemBgParams = new LayoutParams((int) (Utils.dpToPixel(150) / titles.size() - Utils.dpToPixel(20)),
                (int) Utils.dpToPixel(30));
        itemBg_iv.setPadding(0, 0, 0, 0);
        itemBgParams.leftMargin = (int) Utils.dpToPixel(10);
        itemBgParams.rightMargin = (int) Utils.dpToPixel(10);
        itemBgParams.gravity = Gravity.CENTER_VERTICAL;
        // Added before the tab row, so the indicator is drawn beneath the tab text.
        addView(itemBg_iv, itemBgParams);

        tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(tabLayout, tabLayoutParams);
    }

    public void setCurrentTab(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
        // The selected tab is orange and all the others gray.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView child = (TextView) tabLayout.getChildAt(i);
            if (i == currentTabIndex)
                child.setTextColor(getResources().getColor(R.color.orange));
            else
                child.setTextColor(getResources().getColor(R.color.gray));
        }
        // Offset is one slot width times the index. With 2 titles, index 1 moves the indicator
        // 75dp.
        if (titles != null )
            ViewHelper.setTranslationX(itemBg_iv, Utils.dpToPixel(150) / titles.size() * currentTabIndex);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position plus the fractional offset moves the indicator smoothly. With 2 titles,
        // position 0 and offset 0.5 give 37.5dp, halfway between the tabs.
        ViewHelper.setTranslationX(itemBg_iv, Utils.dpToPixel(150) / titles.size() * (position + positionOffset));
    }
}
