package com.beltano.duishouxi;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Button;

import com.beltano.duishouxi.widget.CameraView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TestCameraActivityTest extends AppTestCase {

    @Test
    public void switchRecordRecordsAndStops() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_HIGH, 2, 2, 12000000, 30, 1280, 720, 3, 96000, 48000, 1));
        final TestCameraActivity a = Robolectric.setupActivity(TestCameraActivity.class);
        final CameraView camera = (CameraView) a.findViewById(R.id.cameraView);
        // The preview surface becomes ready, which opens the camera.
        camera.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 480);
        waitFor(() -> camera.getCamera() != null);

        Button button = (Button) a.findViewById(R.id.switchRecord);
        button.performClick();
        assertEquals("停止录制", button.getText());
        waitFor(() -> ReflectionHelpers.getField(a, "recorder") != null && shadowOf(
                (MediaRecorder) ReflectionHelpers.getField(a, "recorder")).getState() == ShadowMediaRecorder.STATE_RECORDING);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(a, "recorder"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "test1.mp4").getPath(), recorder.getOutputPath());
        assertEquals(1280, recorder.getVideoWidth());
        assertFalse(shadowOf(camera.getCamera()).isLocked());

        idle();
        button.performClick();
        assertEquals("开始录制", button.getText());
        assertNull(ReflectionHelpers.getField(a, "recorder"));
    }
}
