/*
 * Robolectric tests of the video recorder screen AddPostActivity. It is run on shadow cameras, a
 * shadow recorder and a shadow player, and fed by the app's API client. setUpDevice gives the
 * device two cameras with their camcorder profiles, mounted storage and a player that reports 1 s
 * for every source. start() launches the recorder through UIHelper as the app does and returns
 * once the camera previews. clock() moves the main looper's time, which the countdown, line timing
 * and merge steps run on. The merge tests write real clips with ffmpeg at the recorder's output
 * path, feed camera frames until the recorder is released, then probe the merged file handed to
 * PublishActivity with ffprobe.
 */
package com.beltano.duishouxi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.datasource.MaterialDataSource;
import com.beltano.duishouxi.api.json.common.Material;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.utils.MediaUtils;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recorder (jobs F7-F14) on Robolectric's camera, recorder and player, against the API stand-in. */
public class AddPostActivityTest extends AppTestCase {

    /** The device: a back camera (id 0) and a front one (id 1), each with its own 720P profile. */
    @Before
    public void setUpDevice() {
        // Frames take no time here, so RecordProgressView's endless head animation can't keep idle() busy.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // The clips are written to external storage, so it must be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The two cameras differ only in their 720P frame rate, 30 for the back one and 24 for the
        // front, so a test can tell which profile was used.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 30);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 24);
        // Every source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void addCamera(int id, int facing, int fps) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
        // Arguments in order: duration, quality, file format, video codec, video bit rate, frame
        // rate, width, height, audio codec, audio bit rate, audio sample rate, channels.
        // QUALITY_HIGH is 1920 × 1080 at 30 fps on both cameras.
        ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_HIGH, 2, 2, 17000000, 30, 1920, 1080, 3, 96000, 48000, 1));
        ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_720P, 2, 2, 12000000, fps, 1280, 720, 3, 96000, 48000, 1));
    }

    private static Material material(String mid) throws Exception {
        // Loads the "1" and "2" lists and searches both together; a mid found in neither fails the
        // test with the mid as the message.
        List<Object> all = new MaterialDataSource(app(), "1").refresh();
        all.addAll(new MaterialDataSource(app(), "2").refresh());
        for (Object o : all) {
            Object m = ((ModelWrapper) o).getObject();
            if (m instanceof Material && mid.equals(((Material) m).getMid())) {
                return (Material) m;
            }
        }
        throw new AssertionError(mid);
    }

    /** Opens the recorder as the app does: with a material from the library (F4) or empty (A6). */
    private static AddPostActivity open(Material m) throws Exception {
        return start(m).get();
    }

    private static ActivityController<AddPostActivity> start(Material m) throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        if (m == null) {
            UIHelper.showAddPost(host);
        } else {
            UIHelper.showAddPost(host, m);
        }
        // The launch is taken from the host's records before the recorder is built from its
        // intent.
        shadowOf(host).getNextStartedActivityForResult();
        final ActivityController<AddPostActivity> c = Robolectric.buildActivity(AddPostActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // The recorder counts as open only once its camera exists and the shadow reports a
        // preview.
        waitFor(() -> c.get().cameraView.getCamera() != null && shadowOf(c.get().cameraView.getCamera()).isPreviewing());
        return c;
    }

    private static void clock(long ms) {
        // Runs the main looper's tasks that fall due within ms milliseconds of its time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits (with the clock running) until the view shows the text. */
    private static void waitForText(final Activity a, final int id, final String s) throws Exception {
        waitFor(() -> {
            // Each check moves the clock on by 50 ms, so timed steps advance while the test waits.
            clock(50);
            return s.equals(text(a, id));
        });
    }

    private static View hotItem(Activity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.hotMaterials)).getChildAt(i);
    }

    /** The title bar's camera action, or null when hidden. */
    private static View switchCameraAction(Activity a) {
        // The title bar's third child holds the action views; the camera action is the one tagged
        // with a TitleBar.ImageAction.
        ViewGroup actions = (ViewGroup) ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(2);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (actions.getChildAt(i).getTag() instanceof TitleBar.ImageAction) {
                return actions.getChildAt(i);
            }
        }
        return null;
    }

    /** One frame from the camera, as the device delivers many while it previews. */
    private static void cameraFrame(AddPostActivity a) {
        // Calls the listener directly, as the camera would on each preview frame.
        a.cameraView.getSurfaceTextureListener().onSurfaceTextureUpdated(a.cameraView.getSurfaceTexture());
    }

    private static ShadowMediaRecorder recorder(AddPostActivity a) {
        // Reads the private recorder field; null means no recording is under way.
        MediaRecorder r = ReflectionHelpers.getField(a, "recorder");
        return r == null ? null : shadowOf(r);
    }

    private static ViewGroup segments(Activity a) {
        return (ViewGroup) a.findViewById(R.id.clips);
    }

    /** Writes a short clip where the device's recorder would have written it, with its rotation. */
    private static void writeRecording(String path, int rotate) throws Exception {
        // Makes a 1 s 320 × 240 test pattern at 25 fps with 1 s of sine audio, as h264 and aac,
        // and tags the video stream with the rotation.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=1", "-f", "lavfi",
                "-i", "sine=duration=1", "-c:v", "libx264", "-c:a", "aac", "-metadata:s:v:0", "rotate=" + rotate, path);
    }

    @Test
    public void recorderOpensOnTheFrontCameraWithTheGivenMaterialFirst() throws Exception {
        AddPostActivity a = open(material("102"));
        // A material given from the library opens the front camera, id 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, a.cameraView.getCameraId());
        View area = a.findViewById(R.id.videoViewArea);
        // The video area is square.
        assertEquals(area.getLayoutParams().width, area.getLayoutParams().height);

        waitForText(a, R.id.control_tv, "录制");
        ViewGroup hot = (ViewGroup) a.findViewById(R.id.hotMaterials);
        assertEquals(4, hot.getChildCount());
        // The given material is first in the hot row and the only one with its check ring shown.
        String[] titles = {"雨中告别", "早餐对白", "电梯偶遇", "舰桥命令"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) hotItem(a, i).findViewById(R.id.name)).getText().toString());
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, hotItem(a, i).findViewById(R.id.checkRing).getVisibility());
        }
        // The given material's clips are downloaded and its preview plays.
        assertEquals(4, new File(Environment.getExternalStorageDirectory(), "beltano").list().length);
        assertTrue(MediaUtils.getInstance().isPlaying());
        assertTrue(a.findViewById(R.id.control).isEnabled());
    }

    @Test
    public void pickingAHotMaterialDownloadsItsClipsAndPlaysItsPreview() throws Exception {
        final AddPostActivity a = open(null);
        // Opened with no material, the hot row has 3 items.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.hotMaterials)).getChildCount() == 3);
        hotItem(a, 2).performClick();
        assertEquals(View.VISIBLE, hotItem(a, 2).findViewById(R.id.checkRing).getVisibility());
        // Picking an item shows its check ring at once and a wait dialog while its clips download.
        assertEquals("素材下载中...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        waitForText(a, R.id.control_tv, "录制");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // head, tail, preview and the one partner line
        assertEquals(4, new File(Environment.getExternalStorageDirectory(), "beltano").list().length);
        assertTrue(MediaUtils.getInstance().isPlaying());
        // The same item again pauses, then plays on.
        hotItem(a, 2).performClick();
        assertFalse(MediaUtils.getInstance().isPlaying());
        hotItem(a, 2).performClick();
        assertTrue(MediaUtils.getInstance().isPlaying());
    }

    @Test
    public void aFailedDownloadTakesTheWaitDialogAway() throws Exception {
        // A file stands where the clips are kept, so none can be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "beltano").createNewFile());
        final AddPostActivity a = open(null);
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.hotMaterials)).getChildCount() == 3);
        hotItem(a, 2).performClick();
        waitFor(() -> "素材下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closingStopsTheProgressHeadAnimation() throws Exception {
        final ActivityController<AddPostActivity> c = start(null);
        waitFor(() -> ((ViewGroup) c.get().findViewById(R.id.hotMaterials)).getChildCount() == 3);
        // Screens of earlier tests may still be open, each with its own head animation.
        int running = ValueAnimator.getCurrentAnimationsCount();
        c.pause().stop().destroy();
        assertEquals(running - 1, ValueAnimator.getCurrentAnimationsCount());
    }

    @Test
    public void switchCameraMovesToTheOtherCameraAndHidesWhilePlaying() throws Exception {
        final AddPostActivity a = open(null);
        switchCameraAction(a).performClick();
        // The switch reopens the camera with id 0, the back camera.
        waitFor(() -> a.cameraView.getCamera() != null && ShadowCamera.getLastOpenedCameraId() == 0);
        assertEquals(0, a.cameraView.getCameraId());

        waitFor(() -> ((ViewGroup) a.findViewById(R.id.hotMaterials)).getChildCount() == 3);
        hotItem(a, 0).performClick();
        waitForText(a, R.id.control_tv, "录制");
        // While a material plays, the camera action is removed from the title bar.
        assertNull(switchCameraAction(a));
    }

    @Test
    public void materialChosenInTheLibraryIsPutFirstAndPlayed() throws Exception {
        ActivityController<AddPostActivity> c = start(null);
        final AddPostActivity a = c.get();
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.hotMaterials)).getChildCount() == 3);
        a.findViewById(R.id.showMaterail).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MaterialActivity.class.getName(), req.intent.getComponent().getClassName());
        assertTrue(req.intent.getBooleanExtra("fromAdd", false));
        // The library is opened for a result with fromAdd set and request code 1000.
        assertEquals(1000, req.requestCode);

        // The library answers as MaterialLevelThreeTpl.clickBuild does in fromAdd mode.
        Intent data = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("m", material("102"));
        data.putExtras(b);
        // The result is delivered between restart and resume, where a device delivers it to a
        // screen returning from another.
        c.pause().stop().restart();
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, data);
        c.resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mask).getVisibility());
        waitForText(a, R.id.control_tv, "录制");
        // The chosen material, which was not in the row of 3, is put first, making 4.
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.hotMaterials)).getChildCount());
        assertEquals("雨中告别", ((TextView) hotItem(a, 0).findViewById(R.id.name)).getText());
        assertEquals(View.VISIBLE, hotItem(a, 0).findViewById(R.id.checkRing).getVisibility());
        assertTrue(MediaUtils.getInstance().isPlaying());
    }

    /** Starts recording the first line of material 104 (a 2 s user line, then a partner line). */
    private static AddPostActivity recording() throws Exception {
        AddPostActivity a = open(material("104"));
        waitForText(a, R.id.control_tv, "录制");
        // The first tap shows the first line, then a 3 count, and then recording starts, with the
        // button reading "暂停".
        a.findViewById(R.id.control).performClick();
        assertEquals("全速\n前进", text(a, R.id.lrc));
        waitForText(a, R.id.threeCount, "3");
        waitForText(a, R.id.control_tv, "暂停");
        // The shadow recorder must be in the recording state at this point.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder(a).getState());
        return a;
    }

    @Test
    public void recordingTheSceneMergesItIntoOneVideoForPublishing() throws Exception {
        installFfmpeg();
        AddPostActivity a = recording();
        ShadowMediaRecorder r = recorder(a);
        assertEquals(MediaRecorder.VideoSource.CAMERA, r.getVideoSource());
        assertEquals(MediaRecorder.AudioSource.DEFAULT, r.getAudioSource());
        // QUALITY_HIGH is wider than 1280, so the front camera's own 720P profile is taken.
        assertEquals(1280, r.getVideoWidth());
        assertEquals(24, r.getVideoFrameRate());
        // The clip is written where the recorder writes, tagged with the rotation the recorder was
        // given.
        writeRecording(r.getOutputPath(), a.cameraView.getOrientationHint());

        // The recorder times the line by the wall clock; the camera sends frames till the 2 s line is done.
        waitFor(() -> {
            // Each check sends a frame; the loop ends when the recorder field is cleared, meaning
            // the line was finished and the recorder released.
            cameraFrame(a);
            return recorder(a) == null;
        });
        // The line stops before its 2 s are up.
        assertTrue((long) ReflectionHelpers.getField(a, "curRecordTime") < 2000);
        // The partner's line plays, with the controls locked.
        assertEquals("收到\n船长", text(a, R.id.lrc));
        assertFalse(a.findViewById(R.id.control).isEnabled());
        // One second of the partner's line, then the merge dialog.
        clock(1000);
        assertEquals("正在合成视频，请勿退出...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());

        // head, recording, partner line and tail, 1 s each, each made 480x480. (The clip list in
        // the extras is already emptied by reset(): Robolectric does not parcel it when it is sent.)
        String probe = publishedVideo(a, "104");
        // The probe must show an h264 480 × 480 video stream and an aac stream; 4 clips of 1 s
        // give 4.0 s, with 0.2 s allowed either way.
        assertTrue(probe, probe.contains("codec_name=h264|width=480|height=480") && probe.contains("codec_name=aac"));
        assertEquals(4.0, duration(probe), 0.2);
    }

    @Test
    public void aMaterialOpeningWithThePartnersLineKeepsItsHead() throws Exception {
        installFfmpeg();
        // Material 101 starts with the partner's line, so its head must still come first in the
        // merge.
        AddPostActivity a = recordBreakfast(start(material("101")));
        // head, partner line, recording and tail, 1 s each
        assertEquals(4.0, duration(publishedVideo(a, "101")), 0.2);
    }

    @Test
    public void leavingTheScreenWhileMergingStillHandsOnTheVideo() throws Exception {
        installFfmpeg();
        ActivityController<AddPostActivity> c = start(material("101"));
        AddPostActivity a = recordBreakfast(c);
        // isProcessVideo becomes true once merging starts; the screen is then paused and stopped,
        // and the merged video must still reach PublishActivity.
        waitFor(() -> ReflectionHelpers.getField(a, "isProcessVideo"));
        c.pause().stop();
        assertEquals(4.0, duration(publishedVideo(a, "101")), 0.2);
    }

    /** Records the user's line of 早餐对白 (mid 101), which follows the partner's, till the merge starts. */
    private static AddPostActivity recordBreakfast(ActivityController<AddPostActivity> c) throws Exception {
        AddPostActivity a = c.get();
        waitForText(a, R.id.control_tv, "录制");
        a.findViewById(R.id.control).performClick();
        // The first line shown is the partner's, before the user's own line.
        assertEquals("今天\n吃什么", text(a, R.id.lrc));
        // The partner's line plays, then the user's line is counted in and recorded.
        waitForText(a, R.id.control_tv, "暂停");
        // The recorder exists from here on, because the button reads "暂停".
        writeRecording(recorder(a).getOutputPath(), a.cameraView.getOrientationHint());
        waitFor(() -> {
            cameraFrame(a);
            return recorder(a) == null;
        });
        return a;
    }

    /** Waits for the merged video of the material to reach PublishActivity; returns what ffprobe reads of it. */
    private static String publishedVideo(AddPostActivity a, String mid) throws Exception {
        // Waits until a launch for a result is recorded without taking it, then takes it.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PublishActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(mid, sent.getExtras().getString("mid"));
        // Compact output puts one stream or format record per line, for example a line with
        // duration=4.010000 for the format.
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,width,height:format=duration",
                "-of", "compact", sent.getExtras().getString("post_file"));
    }

    private static double duration(String probe) {
        // Streams are asked only for codec, width and height, so the first duration= is the
        // format's; in "duration=4.010000" the group is 4.010000.
        Matcher m = Pattern.compile("duration=([0-9.]+)").matcher(probe);
        assertTrue(probe, m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void pauseAndResumeRecordsANewSegment() throws Exception {
        AddPostActivity a = recording();
        String first = recorder(a).getOutputPath();
        // While a session runs, the library and the hot row are closed.
        a.findViewById(R.id.showMaterail).performClick();
        hotItem(a, 0).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.INVISIBLE, hotItem(a, 0).findViewById(R.id.checkRing).getVisibility());

        // A frame is sent first, then the tap pauses; the recorder is released and the cancel
        // button appears.
        cameraFrame(a);
        a.findViewById(R.id.control).performClick();
        assertNull(recorder(a));
        assertEquals("录制", text(a, R.id.control_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cancel).getVisibility());

        // Resuming hides cancel and records to a new output path, which adds a second segment.
        a.findViewById(R.id.control).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.cancel).getVisibility());
        waitForText(a, R.id.control_tv, "暂停");
        assertFalse(first.equals(recorder(a).getOutputPath()));
        assertEquals(2, segments(a).getChildCount());
    }

    @Test
    public void deletingTheLastSegmentTakesTwoTaps() throws Exception {
        AddPostActivity a = recording();
        File clip = new File(recorder(a).getOutputPath());
        writeRecording(clip.getPath(), 0);
        cameraFrame(a);
        a.findViewById(R.id.control).performClick();
        View cancel = a.findViewById(R.id.cancel);

        // The first tap keeps the clip and only marks the last segment with the 0xccff0000
        // background; the second deletes the file and the segment.
        cancel.performClick();
        assertTrue(clip.exists());
        assertEquals(1, segments(a).getChildCount());
        assertEquals(0xccff0000, ((ColorDrawable) segments(a).getChildAt(0).getBackground()).getColor());
        cancel.performClick();
        assertFalse(clip.exists());
        assertEquals(0, segments(a).getChildCount());
        // With no segments left, the cancel button is gone.
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void cameraKeepsTheDisplayRotationOnConfigurationChanges() throws Exception {
        ActivityController<AddPostActivity> c = start(null);
        Camera camera = c.get().cameraView.getCamera();
        // The camera object taken before the change must still report a display orientation of 90
        // after it.
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        Configuration config = new Configuration(c.get().getResources().getConfiguration());
        config.keyboardHidden = Configuration.KEYBOARDHIDDEN_YES;
        c.configurationChange(config);
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
    }
}
