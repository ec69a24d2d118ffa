/*
 * Robolectric tests of the lists reached from the Me screen: published posts, local posts with
 * their preview, the user's comments, followers, and people followed. Data is made on the server
 * through ApiClient first. open() then starts the screen and waits until the list holds the
 * expected rows plus one footer row. row() scrolls a position into view before reading its child
 * view, so text() and the long-press helpers work on rows below the fold too. Deletes and
 * unfollows go through the long-press dialog and wait for the toast, then the test checks the
 * server's data, not only the list.
 */
package com.beltano.duishouxi.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.MyFollowUserRes;
import com.beltano.duishouxi.api.params.AddFollowParams;
import com.beltano.duishouxi.api.params.AddPostCommentParams;
import com.beltano.duishouxi.api.params.GetMyCommentsByUidParams;
import com.beltano.duishouxi.api.params.GetPostByDidParams;
import com.beltano.duishouxi.api.params.GetPostsByUidParams;
import com.beltano.duishouxi.api.params.MyFollowUserParams;
import com.beltano.duishouxi.ui.post.LocalPostDetailActivity;
import com.beltano.duishouxi.ui.post.PostDetailActivity;
import com.beltano.duishouxi.utils.MediaUtils;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My published and local posts (with the local post's preview), my comments, my followers and whom I follow. */
public class MyListsTest extends AppTestCase {


    private static ListView list(Activity activity) {
        // The screens' list is the ListView inside the pull-to-refresh wrapper.
        return ((PullToRefreshListView) activity.findViewById(R.id.refreshListView)).getRefreshableView();
    }

    /** Starts the screen as MeFragment does and waits until the list holds rows + the load-more footer. */
    private static <T extends Activity> T open(Class<T> screen, int rows) throws Exception {
        T activity = Robolectric.buildActivity(screen).setup().get();
        final ListView list = list(activity);
        // The adapter count includes the load-more footer, so 2 rows means a count of 3.
        waitFor(() -> list.getAdapter().getCount() == rows + 1);
        return activity;
    }

    private static View row(ListView list, int position) {
        // setSelection scrolls the position into view, and idle() lays the list out again. The
        // child index is the position minus the first visible position, for example position 4
        // with 2 first visible gives child 2.
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static String follow(String me, String name) throws Exception {
        // Registers a new user with that name, makes me follow them and returns their uid.
        String uid = register(newPhone(), "secret1", name);
        ApiClient.getHttp().execute(new AddFollowParams(me, uid));
        return uid;
    }

    /** Long-presses the row and confirms the delete dialog. */
    private static void delete(View view) throws Exception {
        // Clearing the toast first stops a toast from an earlier delete ending the wait at once.
        ShadowToast.reset();
        view.performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void unfollow(ListView list, int position) throws Exception {
        ShadowToast.reset();
        row(list, position).findViewById(R.id.root).performLongClick();
        idle();
        // The confirm button of the unfollow dialog must read "取消关注"; the toast after it carries
        // the same text.
        TextView ok = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ok);
        assertEquals("取消关注", ok.getText().toString());
        ok.performClick();
        waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the (first) local post and starts the preview it asks for, as the app does. */
    private static LocalPostDetailActivity preview(LocalPostActivity posts) throws Exception {
        row(list(posts), 0).findViewById(R.id.root).performClick();
        // The tap starts the preview for a result; the test builds it from that intent and waits
        // until its private bean field, the loaded post, is set.
        final LocalPostDetailActivity preview = Robolectric.buildActivity(LocalPostDetailActivity.class,
                shadowOf(posts).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> ReflectionHelpers.getField(preview, "bean") != null);
        return preview;
    }

    /** The device's player can play the post's video, 3 s long. */
    private static void playable(String did, String me) throws Exception {
        // The player is told about the URL built from the post's music field, with a duration of
        // 3000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Utils.getVideoUrl(ApiClient.getHttp()
                .execute(new GetPostByDidParams(did, me)).getResult().getList().getMusic())), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static int posts(String uid, String type) throws Exception {
        // Counts only the first page of 20, which is enough for the few posts each test makes.
        return ApiClient.getHttp().execute(new GetPostsByUidParams(uid, type, "1", "20")).getResult().getPage().getList().size();
    }

    @Test
    public void listsMyPublishedPostsAndOpensOne() throws Exception {
        String me = signIn("创作者");
        // Two posts of type "1" and one of type "2". open expects 2 rows, so only the type "1"
        // posts are listed here.
        publish(me, "1");
        String newest = publish(me, "1");
        publish(me, "2");
        AllPostActivity activity = open(AllPostActivity.class, 2);
        assertEquals("早餐对白", text(list(activity), 0, R.id.name));
        // Row 0 holds the newest post, whose did is passed as the "did" extra.
        row(list(activity), 0).findViewById(R.id.root).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, detail.getStringExtra("did"));
    }

    @Test
    public void deletesMyPostsByLongPress() throws Exception {
        String me = signIn("后悔者");
        publish(me, "1");
        publish(me, "2");
        // Type "1" posts fill the published list and type "2" posts the local list, one row each.
        ListView published = list(open(AllPostActivity.class, 1));
        delete(row(published, 0).findViewById(R.id.root));
        // 0 + 1 is no rows plus the footer; the server must also have no post of that type left.
        assertEquals(0 + 1, published.getAdapter().getCount());
        assertEquals(0, posts(me, "1"));
        ListView local = list(open(LocalPostActivity.class, 1));
        delete(row(local, 0).findViewById(R.id.root));
        assertEquals(0 + 1, local.getAdapter().getCount());
        assertEquals(0, posts(me, "2"));
    }

    @Test
    public void listsMyLocalPostsAndPreviewsOne() throws Exception {
        String me = signIn("藏家");
        publish(me, "1");
        String did = publish(me, "2");
        playable(did, me);
        LocalPostDetailActivity preview = preview(open(LocalPostActivity.class, 1));
        assertEquals(did, preview.getIntent().getStringExtra("did"));
        // Play (the player gets ready once the video's surface is there) and pause.
        preview.findViewById(R.id.play).performClick();
        TextureView video = (TextureView) preview.findViewById(R.id.previewVideo);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 320);
        idle();
        assertTrue(MediaUtils.getInstance().isPlaying());
        // Tapping the video pauses it and brings the play button back.
        video.performClick();
        assertFalse(MediaUtils.getInstance().isPlaying());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void aPreviewWhoseVideoSurfaceComesBeforeThePostPlaysIt() throws Exception {
        String me = signIn("藏家");
        String did = publish(me, "2");
        playable(did, me);
        LocalPostActivity posts = open(LocalPostActivity.class, 1);
        row(list(posts), 0).findViewById(R.id.root).performClick();
        // The post's answer is held, so the surface is ready before the screen has its post.
        Runnable release = holdAnswers();
        LocalPostDetailActivity preview = Robolectric.buildActivity(LocalPostDetailActivity.class,
                shadowOf(posts).getNextStartedActivityForResult().intent).setup().get();
        // Out of the window while the post loads: the view the screen keeps.
        TextureView video = ReflectionHelpers.getField(preview, "previewVideo");
        SurfaceTexture texture = new SurfaceTexture(0);
        // The TextureView is not attached to a window here, so the test gives it a texture and
        // calls the listener itself.
        video.setSurfaceTexture(texture);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 320, 320);
        release.run();
        waitFor(() -> ReflectionHelpers.getField(preview, "bean") != null);
        preview.findViewById(R.id.play).performClick();
        waitFor(() -> MediaUtils.getInstance().isPlaying());
    }

    @Test
    public void publishesALocalPostWhichLeavesTheListAndSharesIt() throws Exception {
        String me = signIn("藏家");
        publish(me, "2");
        LocalPostActivity posts = open(LocalPostActivity.class, 1);
        final LocalPostDetailActivity preview = preview(posts);
        // Share: a platform must be picked first.
        preview.findViewById(R.id.share).performClick();
        // Sharing with no platform picked shows a toast; after the toast is reset, picking qq lets
        // the next share go ahead with no toast.
        assertEquals("请选择要分享的平台", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        idle();
        preview.findViewById(R.id.qq).performClick();
        idle();
        preview.findViewById(R.id.share).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        ArrayList<View> found = new ArrayList<>();
        // The publish action is found by its text among the title bar's views.
        preview.findViewById(R.id.titleBar).findViewsWithText(found, "一键发布", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitFor(preview::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Robolectric does not pass the finished preview's result back, so the test delivers
        // RESULT_OK to the list screen itself.
        shadowOf(posts).receiveResult(preview.getIntent(), Activity.RESULT_OK, null);
        assertEquals(0 + 1, list(posts).getAdapter().getCount());
        // Publishing moves the post from type "2" to type "1" on the server and out of the local
        // list.
        assertEquals(1, posts(me, "1"));
        assertEquals(0, posts(me, "2"));
    }

    @Test
    public void listsMyComments() throws Exception {
        String me = signIn("话痨");
        String did = publish(register(newPhone(), "secret1", "楼主"), "1");
        ApiClient.getHttp().execute(new AddPostCommentParams(did, me, "第一句"));
        ApiClient.getHttp().execute(new AddPostCommentParams(did, me, "第二句"));
        ListView list = list(open(MyCommentActivity.class, 2));
        // The newer comment comes first.
        assertEquals("第二句", text(list, 0, R.id.comment));
        assertEquals("第一句", text(list, 1, R.id.comment));
    }

    @Test
    public void deletesMyCommentByLongPress() throws Exception {
        String me = signIn("悔言");
        ApiClient.getHttp().execute(new AddPostCommentParams(publish(register(newPhone(), "secret1", "楼主"), "1"), me, "收回"));
        ListView list = list(open(MyCommentActivity.class, 1));
        delete(row(list, 0));
        assertEquals(0 + 1, list.getAdapter().getCount());
        assertTrue(ApiClient.getHttp().execute(new GetMyCommentsByUidParams(me, "1", "20")).getResult().getPage().getList().isEmpty());
    }

    @Test
    public void listsMyFollowersMarkingMutualOnes() throws Exception {
        String me = signIn("明星");
        String friend = register(newPhone(), "secret1", "老友");
        ApiClient.getHttp().execute(new AddFollowParams(friend, me));
        ApiClient.getHttp().execute(new AddFollowParams(me, friend));
        ApiClient.getHttp().execute(new AddFollowParams(register(newPhone(), "secret1", "路人"), me));
        ListView list = list(open(FollowerActivity.class, 2));
        // The row order is not assumed: a row shows the mutual mark (VISIBLE) only if its name is
        // 老友, who is followed back, and INVISIBLE otherwise.
        for (int i = 0; i < 2; i++) {
            boolean mutual = text(list, i, R.id.name_tv).equals("老友");
            assertEquals(mutual ? View.VISIBLE : View.INVISIBLE, row(list, i).findViewById(R.id.relate_iv).getVisibility());
        }
    }

    @Test
    public void groupsWhomIFollowByTheFirstLetterOfTheirNames() throws Exception {
        String me = signIn("追星族");
        follow(me, "张三");
        follow(me, "李四");
        // 赵五 follows me back, so that row shows the mutual mark.
        ApiClient.getHttp().execute(new AddFollowParams(follow(me, "赵五"), me));
        // Five rows: an L header with 李四 under it, and a Z header with 张三 and 赵五 under it.
        ListView list = list(open(FollowingActivity.class, 5));
        assertEquals("L", text(list, 0, R.id.letter));
        assertEquals("李四", text(list, 1, R.id.name_tv));
        assertEquals("Z", text(list, 2, R.id.letter));
        assertEquals("张三", text(list, 3, R.id.name_tv));
        assertEquals("赵五", text(list, 4, R.id.name_tv));
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.relate_iv).getVisibility());
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.relate_iv).getVisibility());
    }

    @Test
    public void unfollowsByLongPressKeepingALetterThatStillHasPeople() throws Exception {
        String me = signIn("善变");
        follow(me, "张三");
        follow(me, "李四");
        String stays = follow(me, "赵五");
        ListView list = list(open(FollowingActivity.class, 5));
        // Position 3 is 张三; the Z header stays because 赵五 is still under it, leaving 4 rows plus
        // the footer.
        unfollow(list, 3);
        assertEquals(1 + 4, list.getAdapter().getCount());
        assertEquals("Z", text(list, 2, R.id.letter));
        assertEquals("赵五", text(list, 3, R.id.name_tv));
        // The last of its letter takes the header with it.
        unfollow(list, 1);
        // Position 1 is 李四, the only person under L, so 2 rows remain: the Z header and 赵五.
        assertEquals(1 + 2, list.getAdapter().getCount());
        assertEquals("Z", text(list, 0, R.id.letter));
        List<MyFollowUserRes.Following> left = ApiClient.getHttp().execute(new MyFollowUserParams(me)).getResult().getUserList();
        assertEquals(1, left.size());
        // The server must still list only the user who was not unfollowed.
        assertEquals(stays, left.get(0).getUid());
    }
}
