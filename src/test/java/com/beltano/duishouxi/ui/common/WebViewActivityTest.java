/*
 * Checks WebViewActivity when started through UIHelper.showWeb from a plain activity. The title
 * appears as the title bar's second child, the WebView loads the given url, and back finishes the
 * screen. With a null title and url, nothing is loaded.
 */
package com.beltano.duishouxi.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.utils.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestCase {

    /** Opens the page as UIHelper.showWeb does (nothing in the app calls it yet). */
    private static WebViewActivity open(String title, String url) {
        // A bare Activity is enough as the launcher, since only the intent it queues is used.
        Activity from = Robolectric.setupActivity(Activity.class);
        UIHelper.showWeb(from, title, url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        WebViewActivity activity = open("用户协议", "http://api.sample-app.example/share/1");
        TextView title = (TextView) ((ViewGroup) activity.findViewById(R.id.titleBar)).getChildAt(1);
        assertTrue(title.isShown());
        assertEquals("用户协议", title.getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.webView);
        assertTrue(web.isShown());
        // Robolectric's WebView shadow records the url handed to the WebView instead of fetching a
        // page, so the load can be checked without a network.
        assertEquals("http://api.sample-app.example/share/1", shadowOf(web).getLastLoadedUrl());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Without a url the page stays blank.
        activity = open(null, null);
        // getLastLoadedUrl stays null when the activity never hands a url to the WebView.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
