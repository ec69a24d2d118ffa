/*
 * Drives the home page inside MainActivity against the live server: its title bar, its hot and
 * following tabs, and the two post feeds under them. Tests create authors and posts through
 * register and publish, then find those posts in the feeds by author name, either in the adapter
 * data or among the tiles on screen. Touch strokes go through the activity as timed MotionEvents,
 * and the main looper is advanced by hand because Robolectric draws no frames. The following feed
 * is driven by the login, follow and logout broadcasts the tests send, with follows added by
 * direct API calls.
 */
package com.beltano.duishouxi.ui.main.frag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.params.AddFollowParams;
import com.beltano.duishouxi.api.params.GetPostsByBrowseParams;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.model.PostModel;
import com.beltano.duishouxi.ui.main.MainActivity;
import com.beltano.duishouxi.ui.post.MaterialActivity;
import com.beltano.duishouxi.ui.post.PostDetailActivity;
import com.beltano.duishouxi.ui.user.LoginActivity;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestCase {


    /**
     * Registers a new account under a fresh phone number and returns register's result, which the
     * tests pass to publish as the author.
     */
    private static String author(String name) throws Exception {
        return register(newPhone(), "secret1", name);
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * The feeds are child fragments of HomeFragment, so the search walks the activity's fragments
     * and then each HomeFragment's child manager; the matching fragment's root view is the
     * pull-to-refresh list.
     */
    private static PullToRefreshListView page(MainActivity activity, Class<? extends Fragment> page) {
        for (Fragment home : activity.getSupportFragmentManager().getFragments()) {
            if (home instanceof HomeFragment) {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(f)) {
                        return (PullToRefreshListView) f.getView();
                    }
                }
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static int rows(ListView list) {
        // The list's adapter is a HeaderViewListAdapter, so the wrapped adapter's count is used to
        // leave header and footer views out of the row count.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The tile the user sees with the author's name on it, or null. */
    private static View tile(ListView list, String name) {
        // Only laid-out children are searched, so a post whose row is off screen yields null; each
        // row holds up to two tiles, postOne and postTwo.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.postOne, R.id.postTwo}) {
                View tile = list.getChildAt(i).findViewById(id);
                if (tile != null && onScreen(tile)
                        && name.equals(((TextView) tile.findViewById(R.id.postNetName)).getText().toString())) {
                    return tile;
                }
            }
        }
        return null;
    }

    /** The row of the feed that holds the author's post, or -1. */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < rows(list); i++) {
            // Each adapter item wraps an array of posts, one per tile of its row, so the row is
            // found from the data even when it isn't laid out.
            for (Object post : (Object[]) ((ModelWrapper) list.getAdapter().getItem(i)).getObject()) {
                if (name.equals(((PostModel) post).getNetName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Waits for the feed to list the author's post and scrolls to it, as the user would; returns its tile. */
    private static View find(ListView list, String name) throws Exception {
        waitFor(() -> rowOf(list, name) >= 0);
        // setSelection scrolls the row into view and idle lays it out, so tile can find it among
        // the visible children.
        list.setSelection(rowOf(list, name));
        idle();
        return tile(list, name);
    }

    private static boolean showsNoFollowedPosts(View page) {
        View empty = page.findViewById(R.id.text);
        // The empty-state view is matched on its exact text, so changing that string in the app
        // breaks this check.
        return empty != null && onScreen(empty) && "关注的人还没有作品\n点击刷新".equals(((TextView) empty).getText().toString());
    }

    /** A slow finger stroke over the view, by fractions of its size, held still at the end before it lifts. */
    private static void drag(Activity activity, View view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Fractions map to window coordinates: fromX 0.1 on a 1000-pixel-wide view at window x 0
        // starts the stroke at x 100.
        float x0 = at[0] + view.getWidth() * fromX, y0 = at[1] + view.getHeight() * fromY;
        float x1 = at[0] + view.getWidth() * toX, y1 = at[1] + view.getHeight() * toY;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves at 20 ms steps cover the stroke in 200 ms; the extra move at 400 ms repeats
        // the end point, holding still for 200 ms before ACTION_UP.
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x1, y1, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x1, y1, 0));
        // Advancing the looper 500 ms lets the scrolls, animations and page changes started by the
        // stroke run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Robolectric draws no frames; the pager settles on its page in the frames' computeScroll. */
    private static void settle(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        pager.computeScroll();
        pager.computeScroll();
    }

    private static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeShowsTheTitleBarWithTabsThatFollowTapsAndSwipes() {
        MainActivity activity = openMain();
        // The material icon is the first child of the title bar's first child.
        ImageView material = (ImageView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.titleBar)).getChildAt(0)).getChildAt(0);
        assertTrue(onScreen(material));
        assertEquals(R.mipmap.ic_topbar_material, shadowOf(material.getDrawable()).getCreatedFromResId());
        // The tab labels sit in the second child of the tabs view, hot first and following second.
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1);
        TextView hot = (TextView) tabRow.getChildAt(0), following = (TextView) tabRow.getChildAt(1);
        assertEquals("热门", hot.getText().toString());
        assertEquals("关注", following.getText().toString());
        assertTrue(onScreen(hot) && onScreen(following));
        // 0xFFFF6600 marks the selected tab and 0xFF999999 the other one.
        assertEquals(0xFFFF6600, hot.getCurrentTextColor());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        following.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0xFFFF6600, following.getCurrentTextColor());
        assertEquals(0xFF999999, hot.getCurrentTextColor());

        // The pager is settled on page 1 first so the swipe starts from a still page.
        settle(pager);
        // A rightward stroke across 80% of the pager's width goes back one page, and the tab
        // colors follow the swipe just as they followed the tap.
        drag(activity, pager, 0.1f, 0.5f, 0.9f, 0.5f);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0xFFFF6600, hot.getCurrentTextColor());
        assertEquals(0xFF999999, following.getCurrentTextColor());
    }

    @Test
    public void theMaterialLibraryAsksForALoginFirst() throws Exception {
        MainActivity activity = openMain();
        View material = ((ViewGroup) activity.findViewById(R.id.titleBar)).getChildAt(0);
        material.performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        signIn("素材迷");
        material.performClick();
        idle();
        assertEquals(MaterialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotFeedShowsPostsTwoARowRefreshesAndLoadsMore() throws Exception {
        // The tail of a fresh phone number makes the author name distinct, so rowOf matches only
        // this author's post.
        String name = "热门作者" + newPhone().substring(7);
        String uid = author(name);
        publish(uid, "1");
        // More than one page of public posts.
        while (ApiClient.getHttp().execute(new GetPostsByBrowseParams("2", "20")).getResult().getPage().getList().size() < 2) {
            publish(uid, "1");
        }

        MainActivity activity = openMain();
        PullToRefreshListView pull = page(activity, HotPostFragment.class);
        ListView hot = pull.getRefreshableView();
        waitFor(() -> rowOf(hot, name) >= 0);
        // The first load fills 10 rows of two tiles, 20 posts.
        assertEquals(10, rows(hot));
        View firstRow = hot.getChildAt(0);
        assertTrue(onScreen(firstRow.findViewById(R.id.postOne)) && onScreen(firstRow.findViewById(R.id.postTwo)));
        assertNotNull(find(hot, name));

        // Pull down: a post published since shows up.
        String newName = "新作者" + newPhone().substring(7);
        publish(author(newName), "1");
        // The feed must be at its top for a downward stroke to pull the refresh header instead of
        // scrolling.
        hot.setSelection(0);
        idle();
        drag(activity, hot, 0.5f, 0.05f, 0.5f, 0.95f);
        // The released pull leaves the view in its refreshing state.
        assertTrue(pull.isRefreshing());
        // Robolectric draws no frames: the spinner's move into place, which then starts the refresh, ends on one.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(pull.getChildAt(1));
        assertNotNull(find(hot, newName));

        // Scroll to the bottom: the next page comes.
        for (int i = 0; i < 10 && rows(hot) == 10; i++) {
            drag(activity, hot, 0.5f, 0.9f, 0.5f, 0.1f);
        }
        waitFor(() -> rows(hot) > 10);
    }

    @Test
    public void aTapOnAFeedTileOpensThatPost() throws Exception {
        String name = "点开我" + newPhone().substring(7);
        // publish returns the post id the detail intent must carry as "did".
        String did = publish(author(name), "1");
        MainActivity activity = openMain();
        ListView hot = page(activity, HotPostFragment.class).getRefreshableView();
        // find scrolls the post's row into view before its tile is clicked.
        find(hot, name).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(did, detail.getStringExtra("did"));
    }

    @Test
    public void followingFeedShowsPostsOfFollowedPeopleAndFollowsAccountChanges() throws Exception {
        String followedName = "被关注" + newPhone().substring(7), laterName = "后关注" + newPhone().substring(7);
        String followed = author(followedName), later = author(laterName);
        publish(followed, "1");
        publish(later, "1");
        publish(author("路人" + newPhone().substring(7)), "1");

        MainActivity activity = openMain();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1)).getChildAt(1).performClick();
        settle((ViewPager) activity.findViewById(R.id.pager));
        PullToRefreshListView page = page(activity, FollowingPostFragment.class);
        ListView following = page.getRefreshableView();
        // Logged out, nobody is followed.
        waitFor(() -> showsNoFollowedPosts(page));

        String me = signIn("粉丝");
        // The follow is made straight through the API; the login broadcast next is what makes the
        // feed load the followed posts.
        ApiClient.getHttp().execute(new AddFollowParams(me, followed));
        BroadcastManager.sendLoginBroadcast(activity);
        waitFor(() -> tile(following, followedName) != null);

        ApiClient.getHttp().execute(new AddFollowParams(me, later));
        // The add-follow broadcast makes the feed pick up the second follow without a new login.
        BroadcastManager.sendAddFollowBroadcast(activity);
        waitFor(() -> tile(following, laterName) != null);
        assertNotNull(tile(following, followedName));
        // Both followed posts fit one row of two tiles, and the post of the author nobody follows
        // is absent, so the feed has one row.
        assertEquals(1, rows(following));

        // The account is cleared before the logout broadcast so the reload it triggers finds no
        // user.
        app().clearUserInfo();
        BroadcastManager.sendLogoutBroadcast(activity);
        waitFor(() -> showsNoFollowedPosts(page));
        assertNull(tile(following, followedName));
    }
}
