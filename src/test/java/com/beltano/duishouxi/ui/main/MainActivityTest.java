/*
 * Checks the main screen's footer and add-post button. The footer's home and me entries switch a
 * two-page ViewPager, recolor their labels and swap the me icon, all judged by what is actually on
 * screen. The add-post button opens the login screen while logged out and the post editor once
 * signed in.
 */
package com.beltano.duishouxi.ui.main;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.ui.post.AddPostActivity;
import com.beltano.duishouxi.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /** Whether the user can see the view: shown and at least partly on the screen. */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when no part of the view lies in the visible window,
        // which catches a page the pager has moved off screen while isShown is still true.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static int color(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void theFooterSwitchesBetweenHomeAndMe() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mainPager);
        assertEquals(2, pager.getAdapter().getCount());
        View tabs = activity.findViewById(R.id.tabs);
        View meName = activity.findViewById(R.id.name);
        assertTrue(onScreen(tabs));
        assertFalse(onScreen(meName));
        // 0xFFFF6600 marks the selected footer label and 0xFF472609 the unselected one in the
        // asserts below.
        assertEquals(0xFFFF6600, color(activity, R.id.home_tv));

        activity.findViewById(R.id.me).performClick();
        // idle runs the queued pager work before the page and colors are checked.
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(onScreen(meName));
        assertFalse(onScreen(tabs));
        assertEquals(0xFFFF6600, color(activity, R.id.me_tv));
        assertEquals(0xFF472609, color(activity, R.id.home_tv));
        // getCreatedFromResId tells which resource the icon drawable came from, so the checked me
        // icon can be told apart.
        assertEquals(R.mipmap.ic_main_me_checked,
                shadowOf(((ImageView) activity.findViewById(R.id.meCheck)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.home).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(onScreen(tabs));
        assertEquals(0xFF472609, color(activity, R.id.me_tv));
    }

    @Test
    public void theAddPostButtonAsksForALoginFirst() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.addPost).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same activity is reused after signIn; only the account state changes between the two
        // clicks.
        signIn("阿明");
        activity.findViewById(R.id.addPost).performClick();
        idle();
        assertEquals(AddPostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
