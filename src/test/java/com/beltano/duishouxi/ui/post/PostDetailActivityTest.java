/*
 * Exercises PostDetailActivity under Robolectric against data created through ApiClient. Each test
 * registers users, publishes a post and adds comments or follows with direct API calls. It then
 * opens the screen with the post's did extra and drives the header, comment list, video, follow,
 * praise, share, report, comment and delete controls. The helpers open the screen and wait for the
 * first load, scroll a list position into view, and poll for a toast, since each network action
 * completes later than the tap. Results are checked on screen and also by reading the post or its
 * comments back through the API.
 */
package com.beltano.duishouxi.ui.post;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.json.GetPostByDIdRes;
import com.beltano.duishouxi.api.json.GetPostCommentsByDIdRes;
import com.beltano.duishouxi.api.params.AddFollowParams;
import com.beltano.duishouxi.api.params.AddPostCommentParams;
import com.beltano.duishouxi.api.params.DeletePostParams;
import com.beltano.duishouxi.api.params.GetPostByDidParams;
import com.beltano.duishouxi.api.params.GetPostCommentsByDidParams;
import com.beltano.duishouxi.ui.user.LoginActivity;
import com.beltano.duishouxi.utils.MediaUtils;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.DeleteDialog;
import com.beltano.duishouxi.widget.ShareDialog;
import com.beltano.duishouxi.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostDetailActivityTest extends AppTestCase {


    /** Opens the post as UIHelper.showPostDetail does and waits for its first load. */
    private static PostDetailActivity open(String did) throws Exception {
        // The did extra is the only input the screen is given. The comment bar turning visible
        // marks the post as loaded, because a post that fails to load leaves the bar gone.
        Intent intent = new Intent(app(), PostDetailActivity.class).putExtra("did", did);
        final PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.addCommentArea).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static ListView list(PostDetailActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.refreshListView)).getRefreshableView();
    }

    /** The row on screen at a position, scrolled to. */
    private static View row(ListView list, int position) {
        // setSelection scrolls the position into view and idle lays it out. Subtracting the first
        // visible position turns the adapter position into a child index; for example, position 21
        // with first visible 15 is child 6.
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) throws Exception {
        // Polls the text of the latest toast, so an earlier toast with other text is passed over
        // until the expected one appears.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The post as the stand-in gives it to the user. */
    private static GetPostByDIdRes.Post post(String did, String uid) throws Exception {
        // The uid shapes the reply: the follow test reads getAtten for the signed-in user this
        // way. The video test passes null because it needs only the media path.
        return ApiClient.getHttp().execute(new GetPostByDidParams(did, uid)).getResult().getList();
    }

    @Test
    public void showsThePostWithItsCommentsAndLoadsMore() throws Exception {
        String author = register(newPhone(), "secret1", "阿宝");
        String did = publish(author, "1");
        // Twenty-one comments are one more than a page of 20, so the second page holds exactly
        // one.
        for (int i = 0; i < 21; i++) {
            ApiClient.getHttp().execute(new AddPostCommentParams(did, author, "第" + i + "条"));
        }
        signIn("看客");
        PostDetailActivity activity = open(did);
        final ListView list = list(activity);
        // The comment box hint is built from the post author's name.
        assertEquals("回复：阿宝", ((EditText) activity.findViewById(R.id.commentInput)).getHint().toString());
        View header = row(list, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.userInfoArea).getVisibility());
        assertEquals("阿宝", text(header, R.id.name_tv));
        assertEquals("早餐对白", text(header, R.id.postName));
        // Comments come newest first: row 1, the first row after the header, is the last comment
        // added.
        assertEquals("第20条", text(row(list, 1), R.id.comment));
        // One header row, the first page of 20 comments, and one footer row.
        assertEquals(1 + 20 + 1, list.getAdapter().getCount());

        // The footer loads the next page of comments.
        View footer = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        assertEquals("点击加载更多", ((TextView) footer).getText().toString());
        footer.performClick();
        // The second page adds the remaining comment, the oldest, which lands at position 21 after
        // the 20 from page one.
        waitFor(() -> list.getAdapter().getCount() == 1 + 21 + 1);
        assertEquals("第0条", text(row(list, 21), R.id.comment));

        // A post that is gone shows the error view and no comment bar.
        final PostDetailActivity gone = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent(app(), PostDetailActivity.class).putExtra("did", "0")).setup().get();
        // The test knows the error view is in place once button1 exists.
        waitFor(() -> gone.findViewById(R.id.button1) != null);
        assertEquals(View.GONE, gone.findViewById(R.id.addCommentArea).getVisibility());
    }

    @Test
    public void playsAndPausesTheVideo() throws Exception {
        String did = publish(register(newPhone(), "secret1", "放映员"), "1");
        String broken = publish(register(newPhone(), "secret1", "坏片"), "1");
        // The shadow media player knows only the sources registered here. The good post's video
        // URL gets a 3000 ms duration and no preparation delay; the broken post's URL throws
        // IOException.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Utils.getVideoUrl(post(did, null).getMusic())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(Utils.getVideoUrl(post(broken, null).getMusic())), new IOException());
        View header = row(list(open(did)), 0);
        View play = header.findViewById(R.id.play);
        // Tapped before the player is ready: the spinner shows until it is.
        play.performClick();
        assertEquals(View.VISIBLE, header.findViewById(R.id.waitView).getVisibility());
        TextureView video = (TextureView) header.findViewById(R.id.previewVideo);
        // The surface is delivered by calling the listener directly. Playback starts only after
        // that, and the spinner and the play button then hide.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 320);
        idle();
        assertTrue(MediaUtils.getInstance().isPlaying());
        assertEquals(View.GONE, header.findViewById(R.id.waitView).getVisibility());
        assertEquals(View.GONE, play.getVisibility());

        // Tapping the video while it plays pauses the shared MediaUtils player and shows the play
        // button again.
        video.performClick();
        assertFalse(MediaUtils.getInstance().isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        // idle lets the pause settle before the play tap resumes the same player.
        idle();
        play.performClick();
        assertTrue(MediaUtils.getInstance().isPlaying());

        // A video the player cannot open is told.
        header = row(list(open(broken)), 0);
        ((TextureView) header.findViewById(R.id.previewVideo)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 320);
        // The IOException registered for the broken source comes up once the player gets its
        // surface, and the screen answers with this toast.
        assertEquals("视频初始化错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followsAndUnfollowsTheAuthor() throws Exception {
        String did = publish(register(newPhone(), "secret1", "阿福"), "1");
        String me = signIn("追随者");
        final View header = row(list(open(did)), 0);
        // Each tap sends a request and the label changes only after the reply. The test therefore
        // waits on the text and then checks the stored follow state through the API.
        header.findViewById(R.id.toggleFollow).performClick();
        waitFor(() -> text(header, R.id.toggleFollow).equals("已关注"));
        assertEquals("1", post(did, me).getAtten());
        // idle lets the first request finish before the second tap, so the two taps do not
        // overlap.
        idle();
        header.findViewById(R.id.toggleFollow).performClick();
        waitFor(() -> text(header, R.id.toggleFollow).equals("+关注"));
        assertEquals("0", post(did, me).getAtten());
    }

    @Test
    public void followingAnAuthorFollowedMeanwhileIsTold() throws Exception {
        String author = register(newPhone(), "secret1", "阿明");
        String did = publish(author, "1");
        String me = signIn("老粉");
        View header = row(list(open(did)), 0);
        // The follow is made through the API after the screen has loaded. The screen still offers
        // to follow, so its request meets an existing follow.
        ApiClient.getHttp().execute(new AddFollowParams(me, author));
        header.findViewById(R.id.toggleFollow).performClick();
        waitForToast("已经关注过");
    }

    @Test
    public void praisesAndUnpraisesWithTheCount() throws Exception {
        String did = publish(register(newPhone(), "secret1", "阿美"), "1");
        signIn("点赞者");
        final View header = row(list(open(did)), 0);
        final TextView zan = (TextView) header.findViewById(R.id.toggleZan);
        // The tap target is the toggleZan_ll container, while the count and the icon live on the
        // toggleZan text view and its left drawable.
        header.findViewById(R.id.toggleZan_ll).performClick();
        waitFor(() -> zan.getText().toString().equals("1"));
        // The drawable is identified by the resource it was created from, which switches to the
        // zanned icon once praised.
        assertEquals(R.mipmap.ic_actionbar_zanned, shadowOf(zan.getCompoundDrawables()[0]).getCreatedFromResId());
        // The praise leaves the follow state alone: the next follow tap follows.
        idle();
        header.findViewById(R.id.toggleFollow).performClick();
        waitFor(() -> text(header, R.id.toggleFollow).equals("已关注"));
        idle();
        // A second praise tap withdraws the praise: the count drops back to 0 and the plain icon
        // returns.
        header.findViewById(R.id.toggleZan_ll).performClick();
        waitFor(() -> zan.getText().toString().equals("0"));
        assertEquals(R.mipmap.ic_actionbar_zan, shadowOf(zan.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void followAndPraiseAskToSignInFirst() throws Exception {
        String did = publish(register(newPhone(), "secret1", "阿强"), "1");
        // This test makes no signIn call, so both taps start LoginActivity instead of sending a
        // request.
        PostDetailActivity activity = open(did);
        View header = row(list(activity), 0);
        header.findViewById(R.id.toggleFollow).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle();
        header.findViewById(R.id.toggleZan_ll).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharesThroughTheShareDialog() throws Exception {
        View header = row(list(open(publish(register(newPhone(), "secret1", "阿乐"), "1"))), 0);
        header.findViewById(R.id.share).performClick();
        idle();
        // The share tap shows a ShareDialog, and choosing a channel dismisses it.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.findViewById(R.id.wechat).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void reportsThePost() throws Exception {
        String author = register(newPhone(), "secret1", "阿丑");
        String did = publish(author, "1");
        View header = row(list(open(did)), 0);
        // Report opens a confirm dialog, and its ok button sends the report.
        header.findViewById(R.id.report).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitForToast("举报成功");

        // Also from the share sheet; a post removed meanwhile is not reported.
        ApiClient.getHttp().execute(new DeletePostParams(did, author));
        idle();
        header.findViewById(R.id.share).performClick();
        idle();
        // The share sheet's report opens a second confirm dialog, which is fetched again as the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitForToast("举报失败");
    }

    @Test
    public void commentsOnThePostButNotWithEmptyText() throws Exception {
        String did = publish(register(newPhone(), "secret1", "阿兰"), "1");
        String me = signIn("评论家");
        PostDetailActivity activity = open(did);
        EditText input = (EditText) activity.findViewById(R.id.commentInput);
        // Text made only of spaces counts as empty: the screen shows a toast and sends nothing.
        input.setText("   ");
        activity.findViewById(R.id.addComment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        idle();
        input.setText("演得真好");
        activity.findViewById(R.id.addComment).performClick();
        waitForToast("评论成功");
        // A successful comment clears the box and puts the new comment at row 1, under the
        // signed-in user's name.
        assertEquals("", input.getText().toString());
        View comment = row(list(activity), 1);
        assertEquals("演得真好", text(comment, R.id.comment));
        assertEquals("评论家", text(comment, R.id.name_tv));
        // Reading page 1 of 20 back from the API confirms the comment was stored under my uid with
        // the typed text.
        GetPostCommentsByDIdRes.Comment sent = ApiClient.getHttp().execute(new GetPostCommentsByDidParams(did, "1", "20"))
                .getResult().getPage().getList().get(0);
        assertEquals(me, sent.getUid());
        assertEquals("演得真好", sent.getContent());
    }

    @Test
    public void deletesMyOwnCommentByLongPress() throws Exception {
        String me = signIn("自评人");
        String did = publish(me, "1");
        ApiClient.getHttp().execute(new AddPostCommentParams(did, me, "说错了"));
        final ListView list = list(open(did));
        // My own post: no author row with a follow button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.userInfoArea).getVisibility());
        // A long press on my own comment is consumed and opens a DeleteDialog.
        assertTrue(row(list, 1).findViewById(R.id.root).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteDialog);
        idle();
        dialog.findViewById(R.id.ok).performClick();
        waitForToast("删除成功");
        // With the only comment gone, the list holds just the header and the footer.
        assertEquals(1 + 1, list.getAdapter().getCount());
        assertTrue(ApiClient.getHttp().execute(new GetPostCommentsByDidParams(did, "1", "20"))
                .getResult().getPage().getList().isEmpty());
    }

    @Test
    public void aCommentByAUserWhoseIdIsPartOfMineIsNotMine() throws Exception {
        String other = register(newPhone(), "secret1", "阿二");
        String did = publish(other, "1");
        ApiClient.getHttp().execute(new AddPostCommentParams(did, other, "别删我"));
        // Signed in as a user whose uid holds the other's uid, as "12" holds "1".
        app().saveUserInfo("1" + other, newPhone(), "阿十二", "", "", "bb");
        View comment = row(list(open(did)), 1);
        // performLongClick returns false when no long-press handling takes the event. The row must
        // therefore treat the comment as someone else's, matching whole uids rather than one uid
        // contained in another.
        assertFalse(comment.findViewById(R.id.root).performLongClick());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DeleteDialog);
    }
}
