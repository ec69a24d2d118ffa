package com.beltano.duishouxi;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.widget.CameraView;
import com.beltano.duishouxi.widget.TitleBar;

/**
 * Toggles video recording into numbered files on external storage.
 */
public class TestCameraActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;

    @Bind(R.id.cameraView)
    CameraView cameraView;

    @Bind(R.id.time)
    TextView time_tv;

    @Bind(R.id.switchRecord)
    Button switchRecord;

    private MediaRecorder recorder;

    private String recordingFile;

    private CameraView.SurfaceUpdatedListener cameraListener =
            new CameraView.SurfaceUpdatedListener() {

                @Override
                public void onUpdated() {

                }
            };

    /**
     * count numbers the files for this activity instance only, so a new instance starts at
     * test1.mp4 again. recordingOn is true while the button reads "停止录制".
     */
    int count = 0;
    boolean recordingOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        titleBar.setTitle("测试相机");
        cameraView.setSurfaceUpdatedListener(cameraListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Closing the screen while recording stops it: the recorder is released and the camera
        // relocked.
        if (recordingOn) {
            recordingOn = false;
            stopRecord();
        }
        super.onDestroy();
    }



    @OnClick(R.id.switchRecord)
    public void switchRecord(){
        if(recordingOn){
            recordingOn = false;
            stopRecord();
            switchRecord.setText("开始录制");
        }else{
            switchRecord.setText("停止录制");
            recordingOn = true;
            count++;
            // For example, the second recording goes to <external storage>/test2.mp4.
            recordingFile = Environment.getExternalStorageDirectory() + "/test" + count + ".mp4";
            // onPreExecute creates the recorder on the UI thread, prepare runs in the background,
            // and start happens back on the UI thread.
            new PrepareTask().execute();
        }
    }

    private boolean isRecording() {
        return this.recorder != null;
    }

    /**
     * Shares a lock with stopRecord, so a stop tapped meanwhile waits until the recorder is
     * prepared and then releases it. Returns false when stop came first.
     */
    private synchronized boolean prepareRecorder(String filename) {
        boolean isReady = false;
        Camera camera = cameraView.getCamera();
        if (null != camera && null != this.recorder) {
            CamcorderProfile profile = CamcorderProfile.get(cameraView.getCameraId(),CamcorderProfile.QUALITY_HIGH);
            // frames larger than 1280 fall back to 720p when the camera supports it
            if ((profile.videoFrameWidth > 1280 || profile.videoFrameHeight > 1280)
                    && CamcorderProfile.hasProfile(cameraView.getCameraId(),
                    CamcorderProfile.QUALITY_720P)) {
                profile = CamcorderProfile.get(cameraView.getCameraId(), CamcorderProfile.QUALITY_720P);
            }

            try {
                // The camera must be unlocked before setCamera. The sources must be set before
                // setProfile, and the output file before prepare.
                camera.unlock();
                this.recorder.setCamera(camera);
                this.recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                this.recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                this.recorder.setProfile(profile);
                this.recorder.setOutputFile(filename);
                this.recorder.setOrientationHint(cameraView.getOrientationHint());
                this.recorder.prepare();
                isReady = true;
            } catch (Throwable e) {
                // onPostExecute stops the recording on the UI thread.
                e.printStackTrace();
            }
        }
        return isReady;
    }

    private class PrepareTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return prepareRecorder(recordingFile);
        }

        @Override
        protected void onPreExecute() {
            recorder = new MediaRecorder();
        }

        @Override
        protected void onPostExecute(Boolean isReady) {
            // recorder is null when stop was tapped while preparing.
            if (isReady && recorder != null) {
                setRequestedOrientation(getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                recorder.start();
            } else if (recordingOn) {
                // Preparing failed: the button goes back to "开始录制" and the recorder is released.
                switchRecord();
            }
        }
    }

    /**
     * Does nothing to the recorder when none exists. Relocking hands the camera back to the
     * preview.
     */
    private synchronized void stopRecord() {
        if (this.recorder != null) {
            this.recorder.reset();
            this.recorder.release();
            this.recorder = null;
            Camera c = cameraView.getCamera();
            if (null != c) {
                c.lock();
            }
        }
        // Always restores sensor-driven rotation, even when no recorder existed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

}
