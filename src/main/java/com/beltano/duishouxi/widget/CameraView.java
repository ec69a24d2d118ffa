/*
 * Shows a live camera preview inside a TextureView. When the view's surface texture becomes
 * available, a PrepareCameraTask opens the camera at cameraId on a background thread. It picks a
 * preview size, focus and flash mode, and starts the preview into this view's texture. Destroying
 * the surface releases the camera. Switching camera or flash does the same release-then-reopen
 * through a new task. previewRotation, set by updateScreenOrientation, drives both the on-screen
 * orientation and getOrientationHint, and the optional listener is told about every new preview
 * frame.
 */
package com.beltano.duishouxi.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.util.List;

import net.tntapp.lib.tools.Utils;

public class CameraView extends TextureView {
  public interface SurfaceUpdatedListener {
    void onUpdated();
  }

  private Camera camera;
  /**
   * Index passed to Camera.open; 0 selects the first camera the device lists.
   */
  private int cameraId = 0;
  /**
   * Degrees for Camera.setDisplayOrientation. It stays 0 until updateScreenOrientation is called,
   * and it also decides whether screen width and height are swapped when choosing the preview
   * size.
   */
  private int previewRotation = 0;
  private SurfaceUpdatedListener listener;
  /**
   * Read only while prepareCamera builds the parameters, so changing it takes effect only after
   * the camera is reopened.
   */
  private boolean flashOn = false;

  public CameraView(Context context) {
    super(context);
    // In the layout editor no listener is registered, so no camera is ever opened there.
    if (!isInEditMode()) {
      initView();
    }
  }

  public CameraView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      initView();
    }
  }

  public CameraView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      initView();
    }
  }

  /**
   * Maps the display rotation to a preview rotation; for example ROTATION_0 gives 90 and
   * ROTATION_90 gives 0. An unknown value keeps the previous rotation. With no open camera the
   * value is only stored and is applied by the next prepareCamera.
   */
  public void updateScreenOrientation(int rotation) {
    switch (rotation) {
      case Surface.ROTATION_0:
        previewRotation = 90;
        break;
      case Surface.ROTATION_90:
        previewRotation = 0;
        break;
      case Surface.ROTATION_180:
        previewRotation = 270;
        break;
      case Surface.ROTATION_270:
        previewRotation = 180;
        break;
    }
    if (camera != null) {
      camera.setDisplayOrientation(previewRotation);
    }
  }

  public void switchCamera() {
    // Cycles through the camera ids; with two cameras 0 becomes 1 and 1 becomes 0. With a single
    // camera (0 + 1) % 1 is 0, so nothing changes.
    int nextCameraId = (cameraId + 1) % Camera.getNumberOfCameras();
    if (nextCameraId != cameraId) {
      Log.v("TEST", "Camera " + nextCameraId + "/" + Camera.getNumberOfCameras());
      cameraId = nextCameraId;
      // The release must come first because prepareCamera does nothing while a camera is still
      // open.
      releaseCamera();
      new PrepareCameraTask().execute();
    }
  }

  public int getCameraId() {
    return cameraId;
  }

  public boolean switchFlash() {
    // With no open camera the flash state is left unchanged and false is returned.
    if (camera == null) return false;
    flashOn = !flashOn;
    releaseCamera();
    new PrepareCameraTask().execute();
    // Returns the requested state, not whether the device supports torch mode; unsupported modes
    // are skipped silently in prepareCamera, and the reopen may not have finished yet.
    return flashOn;
  }

  /**
   * Runs on the AsyncTask thread. Returns false and does nothing while a camera is already open.
   * On any failure the partly opened camera is released and false is returned. It shares a lock
   * with releaseCamera, so a release from the main thread waits until the setup has ended.
   */
  public synchronized boolean prepareCamera() {
    boolean result = false;
    if (camera == null) {
      try {
        camera = Camera.open(cameraId);
        Parameters parameters = camera.getParameters();
        Camera.Size previewSize = parameters.getPreviewSize();
        Log.v("TEST", "Default camera preview size:" + previewSize.width + ", " + previewSize.height);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // For 90 or 270 degrees the screen sides are swapped before matching, so a 1080x1920
        // screen is matched against supported sizes as 1920x1080.
        if (previewRotation == 0 || previewRotation == 180) {
          previewSize = Utils.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);
        } else {
          previewSize = Utils.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), screenHeight, screenWidth);
        }
        Log.v("TEST", "Optimal camera preview size:" + previewSize.width + ", " + previewSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setRecordingHint(true);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
          parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // Torch mode keeps the light on continuously rather than firing with a photo.
        String flashMode = flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(flashMode)) {
          parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(previewRotation);
        // The preview needs this view's texture, which is why setup is started from
        // onSurfaceTextureAvailable.
        camera.setPreviewTexture(getSurfaceTexture());
        camera.startPreview();
        result = true;
      } catch (Throwable e) {
        e.printStackTrace();
        releaseCamera();
      }
    }
    return result;
  }

  public synchronized void releaseCamera() {
    if (camera != null) {
      camera.stopPreview();
      camera.release();
      // Clearing the field lets the next prepareCamera open a camera again.
      camera = null;
    }
  }

  public Camera getCamera() {
    return camera;
  }

  /**
   * Back cameras get the preview rotation unchanged; front cameras get it mirrored, e.g. 90
   * becomes 270. The % 360 keeps a rotation of 0 at 0 instead of 360.
   */
  public int getOrientationHint() {
    Camera.CameraInfo info =
        new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    int orientation = previewRotation;
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      orientation = (360 - previewRotation) % 360;
    }
    return orientation;
  }

  public void setSurfaceUpdatedListener(SurfaceUpdatedListener l) {
    listener = l;
  }

  private void initView() {
    setSurfaceTextureListener(surfaceListener);
  }

  private SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
      Log.v("TEST", "onSurfaceTextureAvailable:" + w + ", " + h);
      new PrepareCameraTask().execute();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
      Log.v("TEST", "onSurfaceTextureSizeChanged:" + w + ", " + h);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
      releaseCamera();
      // Returning true lets the TextureView release the surface texture itself once the camera no
      // longer uses it.
      return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
      if (listener != null) {
        // Runs on every new preview frame, so the listener's work should stay short.
        listener.onUpdated();
      }
    }
  };

  private class PrepareCameraTask extends AsyncTask<Void, Void, Boolean> {
    @Override
    protected Boolean doInBackground(Void... params) {
      return prepareCamera();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
      // The success flag from prepareCamera is not acted on.
      super.onPostExecute(aBoolean);

    }
  }
}
