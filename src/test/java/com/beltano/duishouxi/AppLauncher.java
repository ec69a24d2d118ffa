package com.beltano.duishouxi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone's launcher would: `mvn -q test -Dtest=AppLauncher`. It runs AppStart past the
 * splash and the guide pages (a long leftward fling on the last one), lands on the main screen, waits for the
 * hot feed from the API stand-in and prints the texts on the screen.
 */
public class AppLauncher extends AppTestCase {

    @Test
    public void launch() throws Exception {
        // Someone has published two posts, so the feed has something to show.
        String uid = register(newPhone(), "secret1", "路人甲");
        publish(uid, "1");
        publish(uid, "1");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals("launcher activities", 1, found.size());
        launch.setClassName(app(), found.get(0).activityInfo.name);
        Activity start = start(launch);
        System.out.print(screen("Splash", start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.print(screen("Guide", start));
        // To the last guide page, and the long fling there.
        for (int i = 0; i < 3; i++) {
            swipeLeft(start, start.findViewById(R.id.pager));
        }
        Intent next = shadowOf(start).getNextStartedActivity();
        assertTrue("the guide did not lead on", next != null && start.isFinishing());
        Activity main = start(next);
        waitFor(() -> screen("", main).contains("路人甲"));
        System.out.print(screen(main.getClass().getSimpleName(), main));
    }

    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }


    /** A quick finger stroke from the right to the left of the view, through the activity's window. */
    private static void swipeLeft(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f, from = at[0] + view.getWidth() * 0.9f, to = at[0] + view.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 5, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric draws no frames; the pager settles on its page in the frames' computeScroll.
        view.computeScroll();
        view.computeScroll();
    }

    /** The texts of the views the user can see (shown, and at least partly on the screen), a line each. */
    private static String screen(String title, Activity activity) {
        StringBuilder out = new StringBuilder("== " + title + " ==\n");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
