/*
 * Drives the About screen under Robolectric, reaching it the way the app does: a click on the
 * settings screen's about entry, whose started intent is then used to build the activity. The
 * tests check three things. The first is the version line. The second is that the help entry shows
 * in a TipDialog the same text the server returns for a direct help request. The third is that
 * rating either sends a market view intent or, once no activity resolves it, shows a toast
 * instead.
 */
package com.beltano.duishouxi.ui.common;

import android.content.Intent;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.params.GetUserHelpParams;
import com.beltano.duishouxi.widget.TipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTestCase {

    /** Opens About from the settings screen, as the app does. */
    private static AboutActivity openAbout() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.about).performClick();
        idle();
        // getNextStartedActivity only reads the intent the click queued; Robolectric does not
        // start it, so the next line builds AboutActivity from that intent by hand.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void showsAppNameAndVersion() {
        assertEquals("对手戏 1.0", ((TextView) openAbout().findViewById(R.id.versionName)).getText().toString());
    }

    @Test
    public void helpShowsTheServersTextInATipDialog() throws Exception {
        // The expected help text comes from the same request made directly, so the assertion
        // follows whatever the server holds; the non-empty check keeps an empty dialog from
        // passing as a match.
        String help = ApiClient.getHttp().execute(new GetUserHelpParams()).getResult().getInfo();
        assertFalse(help.isEmpty());
        openAbout().findViewById(R.id.help).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof TipDialog;
            }
        });
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals(help, content.getText().toString());
    }

    @Test
    public void rateAppOpensTheMarketOrTellsThereIsNone() {
        AboutActivity about = openAbout();
        about.findViewById(R.id.rateApp).performClick();
        idle();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.beltano.duishouxi", intent.getDataString());
        // A null latest toast means the market intent was started without the fallback message.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no store installed the intent resolves to nothing.
        shadowOf(app()).checkActivities(true);
        // With checkActivities(true) Robolectric's startActivity throws when nothing resolves the
        // intent, so this second click takes the path that shows the no-market toast.
        about.findViewById(R.id.rateApp).performClick();
        idle();
        assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
    }
}
