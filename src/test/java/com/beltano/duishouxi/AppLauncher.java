package com.beltano.duishouxi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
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
            View pager = start.findViewById(R.id.pager);
            stroke(start, pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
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
