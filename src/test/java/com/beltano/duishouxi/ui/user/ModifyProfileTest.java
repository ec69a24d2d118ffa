/*
 * Tests of the nickname and signature screens. openFromMe opens the Me tab, taps one of its items
 * and builds the screen that the tap starts. It keeps Me's view in the me field, so a test can
 * check later that Me shows the saved value. save() types the text, clears old toasts and taps the
 * title bar's "保存". After the screen finishes, onServer reads the account back from the server to
 * confirm the change.
 */
package com.beltano.duishouxi.ui.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.GetUserInfoRes;
import com.beltano.duishouxi.api.params.GetUserInfoParams;
import com.beltano.duishouxi.ui.main.MainActivity;
import com.beltano.duishouxi.ui.main.frag.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** B8 nickname and B9 signature, each opened from the Me screen and saved on the stand-in. */
public class ModifyProfileTest extends AppTestCase {
    /**
     * Set by openFromMe to the view of the last MeFragment found; it stays in place after the edit
     * screen finishes so the display can be checked.
     */
    private View me;

    /** Opens Me, taps the item and starts the screen it asks for. */
    private <T extends Activity> T openFromMe(int item, Class<T> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.me).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            me = f instanceof MeFragment ? f.getView() : me;
        }
        me.findViewById(item).performClick();
        // idle() lets the item's click start its activity before the started intent is read.
        idle();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Types the text and taps the title bar's "保存". */
    private static void save(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.content)).setText(text);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains "保存", ignoring case, and the first
        // match is tapped.
        screen.getWindow().getDecorView().findViewsWithText(found, "保存", View.FIND_VIEWS_WITH_TEXT);
        // Clearing toasts before the tap means a following read sees only the toast this save
        // produced.
        ShadowToast.reset();
        found.get(0).performClick();
    }

    private static void waitForFinish(final Activity screen) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    private static GetUserInfoRes.UserInfo onServer(String uid) {
        return ApiClient.getHttp().execute(new GetUserInfoParams(uid, null)).getResult().getUserInfo();
    }

    @Test
    public void nicknameIsSavedAndShownOnMe() throws Exception {
        String uid = signIn("旧名字");
        ModifyNickActivity screen = openFromMe(R.id.name, ModifyNickActivity.class);
        assertEquals("旧名字", ((EditText) screen.findViewById(R.id.content)).getText().toString());
        // Text made only of spaces is refused on the spot: the toast shows at once and the screen
        // stays open.
        save(screen, "  ");
        assertEquals("没有输入昵称，请重新填写", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The surrounding spaces are trimmed, so the server and Me both hold "新名字".
        save(screen, " 新名字 ");
        waitForFinish(screen);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", onServer(uid).getNetName());
        assertEquals("新名字", ((TextView) me.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void signatureIsSavedAndShownOnMe() throws Exception {
        String uid = signIn("有签名");
        ModifySignActivity screen = openFromMe(R.id.sign, ModifySignActivity.class);
        save(screen, "今天也要好好练台词");
        waitForFinish(screen);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今天也要好好练台词", onServer(uid).getSignature());
        assertEquals("今天也要好好练台词", ((TextView) me.findViewById(R.id.sign)).getText().toString());
    }
}
