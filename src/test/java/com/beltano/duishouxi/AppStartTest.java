/*
 * Tests the launch screen under Robolectric: a splash held for two seconds, then a three-page
 * guide pager whose indicator dots follow the current page. It also checks that only a long
 * leftward fling on the last page leaves for MainActivity, and that a later launch skips the
 * guide. Time is advanced by idling the main looper, and swipes go through the window as touch
 * events.
 */
package com.beltano.duishouxi;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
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

    /**
     * Advances the paused main looper's clock by millis, running every task that falls due on the
     * way.
     */
    private static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger stroke across the guide pager, right to left by the given dp, quick enough to fling. */
    private static void strokeLeft(AppStart activity, float dp) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Starts 10 px inside the right edge so that even a 150 dp stroke stays on the pager. dp
        // becomes pixels through the screen density: at density 2, 150 dp is 300 px.
        float from = pager.getWidth() - 10;
        stroke(activity, pager, from, from - dp * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Each dot's background is a GradientDrawable, so its fill colour shows whether it marks the
     * current page.
     */
    private static int dotColor(ViewGroup indicator, int i) {
        return ((GradientDrawable) indicator.getChildAt(i).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void splashForTwoSecondsThenTheGuidePagesWithTheirIndicator() {
        long launched = SystemClock.uptimeMillis();
        AppStart activity = Robolectric.buildActivity(AppStart.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.viewflipper);
        // Subtracts the clock time already used by setup, so the looper stops exactly 1990 ms
        // after launch. If setup took 300 ms, it idles 1690 ms, and 10 ms later the flipper must
        // switch.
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
        // Goes past the two-second splash to the guide.
        after(2000);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        strokeLeft(activity, 150);
        strokeLeft(activity, 150);
        assertEquals(2, pager.getCurrentItem());
        // A stroke of only 60 dp on the last page must not leave the guide.
        strokeLeft(activity, 60);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A 150 dp stroke on the last page counts as the long fling.
        strokeLeft(activity, 150);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The next launch of this version goes from the splash straight to the main screen.
        AppStart again = Robolectric.buildActivity(AppStart.class).setup().get();
        after(2000);
        // The flipper is still on the splash child, so the guide is never shown on this launch.
        assertEquals(0, ((ViewFlipper) again.findViewById(R.id.viewflipper)).getDisplayedChild());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
