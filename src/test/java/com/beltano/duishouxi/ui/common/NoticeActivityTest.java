/*
 * Opens the notices screen from the me page of the main screen. It checks the title bar's text,
 * that the list fills in with the system notice as its first row, and that the title bar's back
 * control finishes the activity.
 */
package com.beltano.duishouxi.ui.common;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.ui.main.MainActivity;
import com.beltano.duishouxi.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeActivityTest extends AppTestCase {

    @Test
    public void noticesOpenFromMeWithTheirTitleAndTheNotice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.me).performClick();
        // idle runs the main-looper work queued by the me click before the notice entry on that
        // page is clicked.
        idle();
        main.findViewById(R.id.notice).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        ViewGroup titleBar = (ViewGroup) activity.findViewById(R.id.titleBar);
        // The title bar's second child holds the title text; its first child, clicked at the end,
        // closes the screen.
        TextView title = (TextView) titleBar.getChildAt(1);
        assertTrue(title.isShown());
        assertEquals("消息通知", title.getText().toString());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refreshListView)).getRefreshableView();
        // Rows appear only after the list's data arrives, so the test waits for a shown first row
        // instead of reading the list at once.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).isShown());
        assertEquals("系统通知", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());

        titleBar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
