/*
 * Tests TestCameraActivity under Robolectric shadows of the camera, MediaRecorder and storage.
 * Each test fakes a device with one camera, triggers the preview surface so that the activity
 * opens the camera off the main thread, and then polls the main looper with waitFor. The tests
 * cover the record button's start and stop, a surface destroyed while the camera is still opening,
 * the landscape lock while recording, and a stop that arrives during recorder preparation or while
 * the activity closes. The private recorder field is read by reflection.
 */
package com.beltano.duishouxi;

import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.TextureView;
import android.widget.Button;

import com.beltano.duishouxi.widget.CameraView;
import com.google.common.util.concurrent.Uninterruptibles;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestCameraActivityTest extends AppTestCase {

    /** A camera whose opening goes on once the test lets it, or after a second. */
    @Implements(Camera.class)
    public static class SlowShadowCamera extends ShadowCamera {
        /**
         * Counted down as soon as open begins, so the test knows the opening thread is now inside
         * it.
         */
        static final CountDownLatch opening = new CountDownLatch(1);
        static final CountDownLatch proceed = new CountDownLatch(1);
        static Camera opened;

        @Implementation
        protected static Camera open(int cameraId) {
            opening.countDown();
            // Blocks the opening thread until the test counts proceed down. The one-second limit
            // stops a test that never releases it from hanging.
            Uninterruptibles.awaitUninterruptibly(proceed, 1, TimeUnit.SECONDS);
            // Keeps the camera that was opened, so the test can check whether it was released.
            return opened = ShadowCamera.open(cameraId);
        }
    }

    /** A device with one back camera and its 720p high profile. */
    private static void device() {
        // Recording needs mounted external storage, a camera with id 0 and a CamcorderProfile for
        // it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_HIGH, 2, 2, 12000000, 30, 1280, 720, 3, 96000, 48000, 1));
    }

    /** The screen opened on the device, with the camera previewing. */
    private static ActivityController<TestCameraActivity> start() throws Exception {
        device();
        final ActivityController<TestCameraActivity> c = Robolectric.buildActivity(TestCameraActivity.class).setup();
        // Robolectric creates no real surface, so the test fires the listener by hand to start
        // opening the camera.
        c.get().cameraView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 480);
        waitFor(() -> c.get().cameraView.getCamera() != null);
        return c;
    }

    /** Taps the button and waits until the recorder records. */
    private static MediaRecorder record(final TestCameraActivity a) throws Exception {
        a.findViewById(R.id.switchRecord).performClick();
        // The recorder is prepared and started off the main thread, so the test waits until the
        // field is set and its shadow reports recording.
        waitFor(() -> ReflectionHelpers.getField(a, "recorder") != null && shadowOf(
                (MediaRecorder) ReflectionHelpers.getField(a, "recorder")).getState() == ShadowMediaRecorder.STATE_RECORDING);
        return ReflectionHelpers.getField(a, "recorder");
    }

    @Test
    public void switchRecordRecordsAndStops() throws Exception {
        device();
        final TestCameraActivity a = Robolectric.setupActivity(TestCameraActivity.class);
        final CameraView camera = (CameraView) a.findViewById(R.id.cameraView);
        // The preview surface becomes ready, which opens the camera.
        camera.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 480);
        waitFor(() -> camera.getCamera() != null);

        Button button = (Button) a.findViewById(R.id.switchRecord);
        button.performClick();
        // The button text changes at once on the click, before the recorder is running.
        assertEquals("停止录制", button.getText());
        waitFor(() -> ReflectionHelpers.getField(a, "recorder") != null && shadowOf(
                (MediaRecorder) ReflectionHelpers.getField(a, "recorder")).getState() == ShadowMediaRecorder.STATE_RECORDING);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(a, "recorder"));
        // The output file is test1.mp4 in external storage, and its width comes from the 1280x720
        // profile set in device().
        assertEquals(new File(Environment.getExternalStorageDirectory(), "test1.mp4").getPath(), recorder.getOutputPath());
        assertEquals(1280, recorder.getVideoWidth());
        // The camera has to be unlocked while a MediaRecorder uses it.
        assertFalse(shadowOf(camera.getCamera()).isLocked());

        // Runs the tasks posted after the first click, such as the re-enabling of clicks, so the
        // second click gets through.
        idle();
        button.performClick();
        assertEquals("开始录制", button.getText());
        assertNull(ReflectionHelpers.getField(a, "recorder"));
    }

    @Test
    @Config(shadows = SlowShadowCamera.class)
    public void surfaceGoneWhileCameraOpensReleasesIt() throws Exception {
        device();
        TestCameraActivity a = Robolectric.setupActivity(TestCameraActivity.class);
        TextureView.SurfaceTextureListener surface = a.cameraView.getSurfaceTextureListener();
        surface.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 480);
        // Waits until the prepare task is blocked inside open.
        SlowShadowCamera.opening.await();
        // The preview surface goes away while the prepare task is still opening the camera.
        surface.onSurfaceTextureDestroyed(a.cameraView.getSurfaceTexture());
        SlowShadowCamera.proceed.countDown();
        // Waits for either outcome, preview started or camera released, so that a wrong outcome
        // fails the assertion instead of timing out.
        waitFor(() -> SlowShadowCamera.opened != null && (shadowOf(SlowShadowCamera.opened).isPreviewing()
                || shadowOf(SlowShadowCamera.opened).isReleased()));
        assertTrue(shadowOf(SlowShadowCamera.opened).isReleased());
        assertNull(a.cameraView.getCamera());
    }

    @Test
    @Config(qualifiers = "land")
    public void recordingInLandscapeLocksLandscape() throws Exception {
        TestCameraActivity a = start().get();
        record(a);
        // The qualifier starts the screen in landscape, and recording must fix that orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }

    @Test
    public void stopWhilePreparingReleasesRecorder() throws Exception {
        TestCameraActivity a = start().get();
        Button button = (Button) a.findViewById(R.id.switchRecord);
        button.performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(a, "recorder");
        // Spins on the test thread, not the looper, until the worker has prepared the recorder but
        // before its result reaches the main thread.
        while (shadowOf(recorder).getState() != ShadowMediaRecorder.STATE_PREPARED) {
            Thread.sleep(10);
        }
        // Stop comes before the prepare task has handed the recorder back to the UI thread.
        a.switchRecord();
        // SERIAL_EXECUTOR runs tasks one after another, so this marker finishes only after the
        // prepare task queued before it.
        CountDownLatch tasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        tasksDone.await();
        // Runs the prepare task's result, which was posted to the main looper after the stop.
        idle();
        assertEquals("开始录制", button.getText());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void closingWhileRecordingReleasesRecorder() throws Exception {
        ActivityController<TestCameraActivity> c = start();
        MediaRecorder recorder = record(c.get());
        // Takes the activity through pause, stop and destroy while the recorder is still
        // recording.
        c.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }
}
