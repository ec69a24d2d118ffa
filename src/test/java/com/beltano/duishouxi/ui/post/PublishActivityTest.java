/*
 * Robolectric tests of the video preview and publish screen, run against real video files. Before
 * each test, external storage is marked mounted, every media player is made to report a 1000 ms
 * duration, and ffmpeg writes a rotated recording and a square merged video into a "beltano"
 * folder. open() starts PublishActivity through UIHelper.showPublish and passes the intent through
 * a Parcel first. Each test signs in if it needs to, taps a title-bar button and waits for its
 * toast. It then pages through a post data source to see where the post ended up. Saves that need
 * a thumbnail only succeed once a frame for the recording is registered with
 * ShadowMediaMetadataRetriever.
 */
package com.beltano.duishouxi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.datasource.AllPostDataSource;
import com.beltano.duishouxi.adapter.datasource.HotPostDataSource;
import com.beltano.duishouxi.adapter.datasource.LocalPostDataSource;
import com.beltano.duishouxi.api.json.GetPostsByUidRes;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.model.PostModel;
import com.beltano.duishouxi.model.VideoClip;
import com.beltano.duishouxi.ui.main.MainActivity;
import com.beltano.duishouxi.utils.MediaUtils;
import com.beltano.duishouxi.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Preview and publish of a finished video (jobs F15-F17), against the API stand-in. */
public class PublishActivityTest extends AppTestCase {
    /**
     * recording is the clip whose video stream carries a rotate=270 tag; post is the merged
     * 480x480 video that the screen previews and publishes.
     */
    private File recording;
    private File post;

    /** What the recorder leaves behind: a recorded clip and the merged video, made with ffmpeg. */
    @Before
    public void setUpDevice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaInfo takes a duration and a preparation delay, so every source reports 1000 ms and
        // becomes prepared at once; 1000 matches the clip lengths given in open().
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File dir = new File(Environment.getExternalStorageDirectory(), "beltano");
        dir.mkdirs();
        recording = new File(dir, "rec.mp4");
        post = new File(dir, "作品_1.mp4");
        // One ffmpeg run writes two outputs from a single 1-second 320x240 test pattern at 25 fps,
        // because options placed before each output path apply only to that output. The first
        // output gets the rotate=270 tag and the second is scaled to 480x480. Setup fails unless
        // the process exits with 0.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=25:duration=1", "-c:v", "libx264", "-metadata:s:v:0", "rotate=270",
                recording.getPath(), "-vf", "scale=480:480", "-c:v", "libx264", post.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    /** The first frame the device's decoder gives for the recording: upright, so 240x320. */
    private void decodableRecording() {
        // The 320x240 pattern turned by the 270 tag stands upright as 240x320. Without this frame
        // the retriever has nothing for the recording, and thumbnail creation fails with
        // "视频缩略图生成失败".
        ShadowMediaMetadataRetriever.addFrame(app(), Uri.parse(recording.getPath()), 1000,
                Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888));
    }

    /** Opens the screen as the recorder does after the merge, the intent parcelled as the system does. */
    private PublishActivity open() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ArrayList<VideoClip> clips = new ArrayList<>();
        // The clips mirror the files on disk: the merged video is 480x480 with rotation 0, and the
        // recording is 320x240 with rotation 270, matching the ffmpeg tag.
        clips.add(new VideoClip(post.getPath(), 1000, 480, 480, false, 0, 1000, Uri.parse(post.getPath()), 0, false));
        clips.add(new VideoClip(recording.getPath(), 1000, 320, 240, false, 0, 1000, Uri.parse(recording.getPath()), 270, true));
        UIHelper.showPublish(host, clips, post.getPath(), "104");
        Parcel parcel = Parcel.obtain();
        // The intent that showPublish started is written out and read back, so PublishActivity
        // receives only what survives parcelling, as it would on a device.
        shadowOf(host).getNextStartedActivityForResult().intent.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading; otherwise createFromParcel would read from
        // the end of the written data.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(PublishActivity.class, delivered).setup().get();
    }

    /**
     * Polls until the latest toast matches the text, then resets the toasts, so a later wait for
     * the same text cannot be satisfied by the old toast.
     */
    private static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Collects every row of a data source: refresh() gives the first page and the loop appends
     * loadMore() pages while hasMore() is true. The list returned by refresh() is the one that
     * grows.
     */
    private static List<Object> posts(com.beltano.duishouxi.base.BaseListDataSource<Object> source) throws Exception {
        List<Object> all = source.refresh();
        while (source.hasMore()) {
            all.addAll(source.loadMore());
        }
        return all;
    }

    @Test
    public void previewPlaysOnceReadyAndPausesOnTap() throws Exception {
        PublishActivity a = open();
        assertEquals("预览", ((TextView) ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(1)).getText());
        // A tap before the video is ready shows the spinner; playback starts once it is ready.
        a.findViewById(R.id.play).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.waitView).getVisibility());
        TextureView video = (TextureView) a.findViewById(R.id.previewVideo);
        // Robolectric never creates a surface on its own, so the test calls the listener itself;
        // this is the ready signal that lets the earlier tap turn into playback.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 480);
        idle();
        assertTrue(MediaUtils.getInstance().isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.waitView).getVisibility());

        // Tapping the video while it plays pauses it and brings the play button back; the next
        // idle() lets the pause settle before play is tapped again.
        video.performClick();
        assertFalse(MediaUtils.getInstance().isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.play).getVisibility());
        idle();
        a.findViewById(R.id.play).performClick();
        assertTrue(MediaUtils.getInstance().isPlaying());
    }

    @Test
    public void publishOnlineShowsThePostInTheHotFeedAndMyPosts() throws Exception {
        decodableRecording();
        PublishActivity a = open();
        // Signed out, the server refuses the post; the upload is kept for the retry.
        a.findViewById(R.id.saveToOnline).performClick();
        waitForToast("发布失败");

        // The uid returned by signIn is what later picks this account's post out of the hot feed.
        String uid = signIn("发布者");
        idle();
        a.findViewById(R.id.saveToOnline).performClick();
        waitForToast("发布成功");
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The thumbnail is written to the external cache directory, and the local-save tests
        // expect the same file name there.
        assertTrue(new File(a.getExternalCacheDir(), "作品_thumbnail.jpg").exists());

        // Rows of this source wrap GetPostsByUidRes.Post; the newly signed-in account has exactly
        // the one post just published.
        List<Object> mine = posts(new AllPostDataSource(a));
        assertEquals(1, mine.size());
        assertEquals("舰桥命令", ((GetPostsByUidRes.Post) ((ModelWrapper) mine.get(0)).getObject()).getTitle());
        int inHot = 0;
        for (Object row : posts(new HotPostDataSource(a))) {
            // Each hot-feed row wraps an array of PostModel. Counting the models with the
            // signed-in uid across all pages must give 1, so the post appears exactly once.
            for (Object model : (Object[]) ((ModelWrapper) row).getObject()) {
                inHot += uid.equals(((PostModel) model).getUid()) ? 1 : 0;
            }
        }
        assertEquals(1, inHot);
    }

    @Test
    public void aNearlySquareFrameGivesASquareThumbnail() throws Exception {
        signIn("存档者");
        // This frame is 240x270, only slightly taller than wide. The assertions below expect a
        // 240x240 thumbnail, the length of the shorter side.
        ShadowMediaMetadataRetriever.addFrame(app(), Uri.parse(recording.getPath()), 1000,
                Bitmap.createBitmap(240, 270, Bitmap.Config.ARGB_8888));
        PublishActivity a = open();
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(2)).getChildAt(0).performClick();
        waitForToast("本地保存成功");
        Bitmap thumbnail = BitmapFactory.decodeFile(new File(a.getExternalCacheDir(), "作品_thumbnail.jpg").getPath());
        assertEquals(240, thumbnail.getWidth());
        assertEquals(240, thumbnail.getHeight());
    }

    @Test
    public void saveLocallyShowsThePostInMyLocalPosts() throws Exception {
        signIn("存档者");
        PublishActivity a = open();
        View saveToLocal = ((ViewGroup) ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(2)).getChildAt(0);
        assertEquals("存到本地", ((TextView) saveToLocal).getText());
        // No frame can be had from the recording: no thumbnail, nothing saved.
        saveToLocal.performClick();
        waitForToast("视频缩略图生成失败");

        // Registering the frame now, on the same open screen, is enough for the second tap to
        // succeed.
        decodableRecording();
        saveToLocal.performClick();
        waitForToast("本地保存成功");
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A local save shows up only in the local source: the account's own post list stays empty.
        assertEquals(1, posts(new LocalPostDataSource(a)).size());
        assertEquals(0, posts(new AllPostDataSource(a)).size());
    }
}
