/*
 * Shows a splash for two seconds, then either opens the main screen or, the first time for the
 * current version code, fades the splash and shows a three-page image guide. ButterKnife must bind
 * before initPager, because initPager uses pager and indicator. Pager touches are also fed to a
 * GestureDetector. A long leftward fling on the last page stores the seen flag and opens the main
 * screen, so the guide appears once per version code.
 */
package com.beltano.duishouxi;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.TDevice;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.CustomIndicator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AppStart extends BaseActivity {

    @Bind(R.id.splash)
    FrameLayout splash;

    @Bind(R.id.pager)
    ViewPager pager;

    @Bind(R.id.indicator)
    CustomIndicator indicator;

    @Bind(R.id.viewflipper)
    ViewFlipper viewflipper;

    private WelPagerAdapter adapter;
    /**
     * Holds one pre-inflated page per entry of resIds, kept for the activity's life and reused by
     * the adapter.
     */
    private ArrayList<View> views = new ArrayList<>();
    public static final int[] resIds = {
            R.mipmap.guide_01,
            R.mipmap.guide_02,
            R.mipmap.guide_03
    };
    public static final int MIN_FLING_DISTANCE_DP = 80;
    private GestureDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_appstart);
        ButterKnife.bind(this);
        detector = new GestureDetector(listener);
        initPager();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing more once the user has left during the splash.
                if (isFinishing()) {
                    return;
                }
                // The key carries the version code, so version 12 reads "is_not_first12" and a new
                // version shows the guide again.
                boolean isNotFirstIn = SpUtil.getBoolean(AppStart.this, "is_not_first" + TDevice.getVersionCode());
                if (!isNotFirstIn) {
                    splash.startAnimation(AnimationUtils.loadAnimation(AppStart.this, android.R.anim.fade_out));
                    // Flips to the flipper's second child while the splash fades out.
                    viewflipper.setDisplayedChild(1);
                } else {
                    // 已不是第一次进入
                    jump();
                }
            }
        }, TimeUnit.SECONDS.toMillis(2));
    }

    private void jump() {
        UIHelper.showMain(this);
        // finish removes this screen, so Back from the main screen does not return to it.
        finish();
    }

    private void initPager() {
        for (int i = 0; i < resIds.length; i++) {
            View view = View.inflate(this, R.layout.c_guideview, null);
            view.setBackgroundResource(resIds[i]);
            views.add(view);
        }
        adapter = new WelPagerAdapter();
        pager.setAdapter(adapter);
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning false lets the ViewPager still handle the touch and scroll, while the
                // detector only watches it.
                return false;
            }
        });
        indicator.initIndicator(this, pager);
    }

    private class WelPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return resIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the cached views themselves, so an identity comparison matches a page to
            // its key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the cached view lets instantiateItem add the same instance again later.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }

    private GestureDetector.OnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Requires a right-to-left swipe: down at x 900 and up at x 600 gives 300, which must
            // exceed 80dp converted to pixels.
            if (e1.getRawX() - e2.getRawX() > TDevice.dpToPixel(MIN_FLING_DISTANCE_DP)) {
                // Acts only on the last guide page, index 2 for three images, while flings on
                // earlier pages just scroll.
                if (pager.getCurrentItem() == resIds.length - 1) {
                    // 进入首页
                    SpUtil.putBoolean(_activity, "is_not_first" + TDevice.getVersionCode(), true);
                    jump();
                }
            }
            return false;
        }
    };

}
