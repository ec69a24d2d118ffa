/*
 * Drives MaterialActivity under Robolectric. Each test reaches the activity through
 * UIHelper.showMaterial from a plain host activity, either as the plain library or in the add
 * flow. It then waits for the tabs and for a tab's list to fill before tapping rows, the footer
 * and the back controls. Loading happens off the test thread, so every read of the tab strip or a
 * list comes after waitFor and idle. Each list holds group rows, each followed by its material
 * rows, and ends with a load-more footer, which is why the row counts subtract one.
 */
package com.beltano.duishouxi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.json.common.Material;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaterialActivityTest extends AppTestCase {

    /** Opens the library as Home (plain) or the recorder (fromAdd) does, and waits for its tabs. */
    static MaterialActivity open(boolean fromAdd) throws Exception {
        // The host supplies the context UIHelper starts from. The intent it fires is not run by
        // Robolectric; it is read back from the host's shadow and used to build the activity, so
        // the extras UIHelper sets reach MaterialActivity.
        Activity host = Robolectric.setupActivity(Activity.class);
        if (fromAdd) {
            UIHelper.showMaterial(host, true);
        } else {
            UIHelper.showMaterial(host);
        }
        final MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The tabs can fill after setup returns, so the activity is handed back only once the
        // strip has at least one tab view. Callers can then count and click tabs at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabStrip(activity).getChildCount() > 0;
            }
        });
        return activity;
    }

    private static ViewGroup tabStrip(MaterialActivity activity) {
        // The strip that holds one view per tab is the first child of the tabs view. Tests count
        // its children and click them to switch pages.
        return (ViewGroup) activity.tabs.getChildAt(0);
    }

    /** The list of tab i once it shows more than the given number of rows (the footer not counted). */
    private static ListView list(MaterialActivity activity, int i, final int moreThan) throws Exception {
        // The first idle lets the pager create the fragment's view before it is read. The wait
        // then polls until the rows, footer excluded, exceed moreThan; for example, passing 40 on
        // tab 1 returns only after the two extra rows arrive. The last idle lays the rows out so
        // getChildAt finds them.
        idle();
        final ListView list = ((PullToRefreshListView) activity.fragments.get(i).getView()).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() - list.getFooterViewsCount() > moreThan;
            }
        });
        idle();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The load-more footer's text view, or null while it is hidden. */
    private static TextView footer(ListView list) {
        // The adapter's last position is the footer. Asking for a fresh view there and checking
        // the visibility of its first child gives the label to read or click, or null once no more
        // pages remain.
        View footer = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        return footer.getVisibility() == View.VISIBLE ? (TextView) footer : null;
    }

    @Test
    public void libraryShowsATabPerTypeWithItsGroupsAndLoadsMore() throws Exception {
        MaterialActivity activity = open(false);
        // Two types come back, so the strip holds two tabs, and the first is titled with the first
        // type's name.
        assertEquals(2, tabStrip(activity).getChildCount());
        assertEquals("电视剧", ((TextView) tabStrip(activity).getChildAt(0)).getText().toString());
        ListView list = list(activity, 0, 0);
        String[] rows = {"夏日剧场", "早餐对白", "雨中告别", "城市故事", "电梯偶遇"};
        // Five rows plus the footer: a group, its two materials, a group, its one material, in the
        // order of the rows array.
        assertEquals(rows.length, list.getCount() - 1);
        assertEquals(rows[0], text(list.getChildAt(0), R.id.name_tv));
        // Material rows fill title_tv and content_tv while group rows fill name_tv, so indexes 1
        // and 3 check different views.
        assertEquals(rows[1], text(list.getChildAt(1), R.id.title_tv));
        assertEquals("两人在餐桌前的对话", text(list.getChildAt(1), R.id.content_tv));
        assertEquals(rows[3], text(list.getChildAt(3), R.id.name_tv));
        // The first type fits on one page, so its footer is hidden.
        assertNull(footer(list));

        // The second type has 21 groups of one material each: a page of 20, then one more.
        tabStrip(activity).getChildAt(1).performClick();
        // Clicking a tab view moves the pager to that page.
        assertEquals(1, activity.pager.getCurrentItem());
        list = list(activity, 1, 0);
        assertEquals("星际旅行", text(list.getChildAt(0), R.id.name_tv));
        // Each of the 20 groups on the first page adds a group row and a material row: 20 × 2 = 40
        // rows, and the footer offers more.
        assertEquals(40, list.getCount() - 1);
        assertEquals("点击加载更多", footer(list).getText().toString());
        footer(list).performClick();
        // Waiting for more than 40 rows holds until the 21st group arrives: 40 + 2 = 42. With no
        // further page, the footer then hides.
        list = list(activity, 1, 40);
        assertEquals(42, list.getCount() - 1);
        assertNull(footer(list));
    }

    @Test
    public void aRebuiltLibraryListsTheSameMaterials() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        UIHelper.showMaterial(host);
        ActivityController<MaterialActivity> c = Robolectric.buildActivity(MaterialActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Recreation happens only after the tabs exist, so the first instance has loaded its types
        // before it is destroyed.
        waitFor(() -> tabStrip(c.get()).getChildCount() > 0);
        c.recreate();
        // The first tab's list is the fragment the system brought back with the empty constructor.
        waitFor(() -> tabStrip(c.get()).getChildCount() > 0);
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>. This
        // lookup therefore finds the page-0 fragment through the fragment manager instead of
        // through the activity's own fragments list.
        Fragment restored = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        final ListView list = ((PullToRefreshListView) restored.getView()).getRefreshableView();
        // The restored fragment must load its list again on its own; waiting for a non-footer row
        // proves that it did.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() > 0);
        idle();
        assertEquals("夏日剧场", text(list.getChildAt(0), R.id.name_tv));
    }

    @Test
    public void onlyOneGroupIsOpenAtATime() throws Exception {
        MaterialActivity activity = open(false);
        ListView list = list(activity, 0, 0);
        // rows: 0 group 夏日剧场, 1-2 its materials, 3 group 城市故事, 4 its material
        assertEquals(0, list.getChildAt(1).getHeight());
        list.getChildAt(0).findViewById(R.id.root).performClick();
        idle();
        // An open group's arrow turns to 90 degrees and every one of its material rows gets a
        // height.
        assertEquals(90f, list.getChildAt(0).findViewById(R.id.arrow_iv).getRotation(), 0f);
        assertTrue(list.getChildAt(1).getHeight() > 0);
        assertTrue(list.getChildAt(2).getHeight() > 0);
        assertEquals(0, list.getChildAt(4).getHeight());

        // Opening a second group closes the first: the first group's arrow returns to 0 and its
        // materials collapse.
        list.getChildAt(3).findViewById(R.id.root).performClick();
        idle();
        assertEquals(0f, list.getChildAt(0).findViewById(R.id.arrow_iv).getRotation(), 0f);
        assertEquals(0, list.getChildAt(1).getHeight());
        assertTrue(list.getChildAt(4).getHeight() > 0);

        // Tapping the open group closes it.
        list.getChildAt(3).findViewById(R.id.root).performClick();
        idle();
        assertEquals(0f, list.getChildAt(3).findViewById(R.id.arrow_iv).getRotation(), 0f);
        assertEquals(0, list.getChildAt(4).getHeight());
    }

    @Test
    public void buildReturnsTheMaterialToTheRecorderOrOpensItWithIt() throws Exception {
        // In the add flow a build tap returns the material to the caller instead of starting
        // anything.
        MaterialActivity activity = open(true);
        ListView list = list(activity, 0, 0);
        list.getChildAt(0).findViewById(R.id.root).performClick();
        idle();
        // Row 2 is the second material of the first group, the one carrying mid 102.
        list.getChildAt(2).findViewById(R.id.build_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The material travels as a Serializable extra under the key m.
        Material m = (Material) shadowOf(activity).getResultIntent().getSerializableExtra("m");
        assertEquals("102", m.getMid());
        assertEquals("雨中告别", m.getTitle());

        activity = open(false);
        list = list(activity, 0, 0);
        list.getChildAt(3).findViewById(R.id.root).performClick();
        idle();
        // Row 4 is the only material of the second group. Outside the add flow its build tap
        // starts AddPostActivity with that material and sets from_material, and the library stays
        // open.
        list.getChildAt(4).findViewById(R.id.build_tv).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddPostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("103", ((Material) started.getSerializableExtra("m")).getMid());
        assertTrue(started.getBooleanExtra("from_material", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeavesTheLibraryAndBackInTheAddFlowReopensTheRecorder() throws Exception {
        MaterialActivity activity = open(false);
        // The on-screen back view finishes the library.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());

        activity = open(false);
        // Outside the add flow, the back key finishes the library without starting another
        // activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = open(true);
        // In the add flow the key-down alone already finishes the library. It also starts
        // AddPostActivity again with no material, so the recorder reopens empty.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddPostActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("m"));
    }
}
