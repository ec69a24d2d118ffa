/*
 * Bottom navigation bar with home and me tabs and an add-post button. Construction inflates the
 * layout, binds views and starts a breathing animation on the add-post image. Tapping home or me
 * swaps the tab icons and text colors and jumps the ViewPager to the matching page. Tapping
 * add-post opens the posting screen when logged in, otherwise the login screen. setPager must be
 * called before home or me is tapped.
 */
package com.beltano.duishouxi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.anim.BreatheAnimation;
import com.beltano.duishouxi.utils.UIHelper;

public class MainFooter extends RelativeLayout {
    @Bind(R.id.homeCheck)
    ImageView homeCheck;
    @Bind(R.id.addPostImg)
    ImageView addPostImg;
    @Bind(R.id.meCheck)
    ImageView meCheck;
    @Bind(R.id.home_tv)
    TextView home_tv;
    @Bind(R.id.me_tv)
    TextView me_tv;

    // ViewPager的每个页面索引
    public final static int INDEX_HOME = 0;
    /**
     * Passed straight to setCurrentItem, so both indices must match the page order of the pager
     * given to setPager.
     */
    public final static int INDEX_ME = 1;

    /**
     * ARGB hex strings with full alpha, parsed with Color.parseColor on every tab tap.
     */
    private String text_selected_color = "#FFFF6600";
    private String text_unselected_color = "#FF472609";

    /**
     * Null until setPager; home and me taps call setCurrentItem on it.
     */
    private ViewPager pager;

    public MainFooter(Context context) {
        super(context);
        init(context);
    }

    public MainFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MainFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_main_footer, this);
        // Binding comes after the inflate because the binder looks the views up inside this
        // layout.
        ButterKnife.bind(this);
        // The animation starts at construction and is not stopped anywhere in this class.
        BreatheAnimation breatheAnimation = new BreatheAnimation(addPostImg);
        breatheAnimation.startAnimation();
    }

    @OnClick({R.id.home, R.id.addPost, R.id.me})
    public void clickAction(View v) {
        switch (v.getId()) {
            case R.id.home:
                homeCheck.setImageResource(R.mipmap.ic_main_home_checked);
                meCheck.setImageResource(R.mipmap.ic_main_me_normal);
                // Passing false jumps to the page without the smooth-scroll animation.
                pager.setCurrentItem(INDEX_HOME, false);
                home_tv.setTextColor(Color.parseColor(text_selected_color));
                me_tv.setTextColor(Color.parseColor(text_unselected_color));
                break;
            case R.id.addPost:
                // Add-post leaves the selected tab and its colors unchanged and only opens a
                // screen.
                if (AppContext.getInstance().isLogin())
                    UIHelper.showAddPost(getContext());
                else
                    UIHelper.showLogin(getContext());
                break;
            case R.id.me:
                homeCheck.setImageResource(R.mipmap.ic_main_home_normal);
                meCheck.setImageResource(R.mipmap.ic_main_me_checked);
                home_tv.setTextColor(Color.parseColor(text_unselected_color));
                me_tv.setTextColor(Color.parseColor(text_selected_color));
                pager.setCurrentItem(INDEX_ME, false);
                break;
        }
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }
}
