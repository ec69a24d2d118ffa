package com.beltano.duishouxi;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.beltano.duishouxi.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestCase {

    private static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger stroke across the guide pager, right to left by the given dp, quick enough to fling. */
    private static void strokeLeft(AppStart activity, float dp) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float density = activity.getResources().getDisplayMetrics().density;
        float y = at[1] + pager.getHeight() / 2f, from = at[0] + pager.getWidth() - 10, to = from - dp * density;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 5, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        after(500);
        // Robolectric draws no frames; the pager settles on the page in the frames' computeScroll.
        pager.computeScroll();
        pager.computeScroll();
    }

    private static int dotColor(ViewGroup indicator, int i) {
        return ((GradientDrawable) indicator.getChildAt(i).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void splashForTwoSecondsThenTheGuidePagesWithTheirIndicator() {
        long launched = SystemClock.uptimeMillis();
        AppStart activity = Robolectric.buildActivity(AppStart.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.viewflipper);
        after(launched + 1990 - SystemClock.uptimeMillis());
        assertEquals(0, flipper.getDisplayedChild());
        after(10);
        assertEquals(1, flipper.getDisplayedChild());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        ViewGroup indicator = (ViewGroup) activity.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getChildCount());
        assertEquals(0xFFFFFFFF, dotColor(indicator, 0));
        strokeLeft(activity, 150);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0xFFFFFFFF, dotColor(indicator, 1));
        assertEquals(0x66FFFFFF, dotColor(indicator, 0));
        // A long fling before the last page only turns the page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyALongFlingOnTheLastPageLeavesTheGuideForGood() {
        AppStart activity = Robolectric.buildActivity(AppStart.class).setup().get();
        after(2000);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        strokeLeft(activity, 150);
        strokeLeft(activity, 150);
        assertEquals(2, pager.getCurrentItem());
        strokeLeft(activity, 60);
        assertNull(shadowOf(activity).getNextStartedActivity());

        strokeLeft(activity, 150);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The next launch of this version goes from the splash straight to the main screen.
        AppStart again = Robolectric.buildActivity(AppStart.class).setup().get();
        after(2000);
        assertEquals(0, ((ViewFlipper) again.findViewById(R.id.viewflipper)).getDisplayedChild());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
