/*
 * Runs a screen where the user records video against a chosen material, and the pieces are merged
 * into one file. On create it loads a hot material list and then a head/tail pair, renders the
 * list, and downloads the selected material's clips to local files named by the MD5 of each name
 * before previewing the material. Pressing the control button starts distributeTask, which walks
 * the material's entries by curMPos. Entries of type "1" play a downloaded clip; other entries run
 * a three-second countdown, then a MediaRecorder segment that stops once its entry length is
 * reached. After the last entry MovieExporter merges allVideoClips, head and tail included, into
 * one file, and reset clears the session.
 */
package com.beltano.duishouxi.ui.post;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.litesuits.http.response.Response;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.SimpleSurfaceTextureListener;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.MyHttpListener;
import com.beltano.duishouxi.api.json.GetMusicByHotRes;
import com.beltano.duishouxi.api.json.GetMusicHeadAndTailRes;
import com.beltano.duishouxi.api.json.common.Material;
import com.beltano.duishouxi.api.params.GetMusicByHotParams;
import com.beltano.duishouxi.api.params.GetMusicHeadAndTailParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.model.VideoClip;
import com.beltano.duishouxi.utils.Helper;
import com.beltano.duishouxi.utils.MediaUtils;
import com.beltano.duishouxi.utils.MovieExporter;
import com.beltano.duishouxi.utils.TDevice;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.CameraView;
import com.beltano.duishouxi.widget.RecordProgressView;
import com.beltano.duishouxi.widget.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPostActivity extends BaseActivity {
    @Bind(R.id.cameraView)
    CameraView cameraView;
    @Bind(R.id.lrc)
    TextView lrc_tv;

    @Bind(R.id.videoViewArea)
    FrameLayout videoViewArea;

    @Bind(R.id.threeCount)
    TextView threeCount_tv;
    @Bind(R.id.progress)
    RecordProgressView progressView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.videoView)
    TextureView videoView;
    @Bind(R.id.mask)
    ImageView mask_iv;
    @Bind(R.id.hotMaterials)
    LinearLayout hotMaterialsView;
    @Bind(R.id.control)
    ImageView controlBtn;

    @Bind(R.id.control_tv)
    TextView control_tv;
    @Bind(R.id.cancel)
    ImageView cancel_tv;
    @Bind(R.id.chooseMaterial)
    RelativeLayout chooseMaterial;

    /**
     * getMp4 queues its downloads here. onDestroy cancels every queued download and then drops the
     * manager.
     */
    ThinDownloadManager downloadManager = new ThinDownloadManager();
    /**
     * Filled from the hot-list response. renderHot may insert a material at index 0, so item
     * indices and curHotPos always refer to this list after that insert.
     */
    private ArrayList<Material> hotMs;//热门素材

    /**
     * -1 means no material is selected and nothing is previewed. renderHot and the item clicks set
     * it to the index in hotMs whose ring is shown.
     */
    private int curHotPos = -1;//当前热门图标数据索引
    /**
     * The ring currently made visible. It is hidden before another ring is shown, and reset hides
     * it and clears the reference.
     */
    private View lastCheckRing = null;
    /**
     * Set only by a successful getHeadTail. getMp4 and distributeTask read it, so both depend on
     * that request having completed first.
     */
    private GetMusicHeadAndTailRes.HeadTail headTail;

    private TitleBar.ImageAction switchCameraBtn = new TitleBar.ImageAction(R.drawable.ic_topbar_camera) {
        @Override
        public void performAction(View view) {
            cameraView.switchCamera();
        }
    };
    /**
     * Tracks whether switchCameraBtn is currently in the title bar, so it is only removed when
     * present and only added when absent.
     */
    private boolean isSwitchCameraShow = true;

    /**
     * The material whose entries distributeTask works through. reset sets it to null.
     */
    private Material material;

    public static final String BUNDLE_KEY_FROM_MATERIAL = "from_material";

    public static final String BUNDLE_KEY_MATERIAL = "m";

    private static final String TAG = "AddPostActivity";
    public static final String TYPE_VIDEO = "1";
    public static final String TYPE_RECORD = "2";

    /**
     * Both task fields are kept so that starting a new countdown or recorder setup can cancel the
     * previous one first.
     */
    ThreeCountPrepareTask mThreeCountPrepareTask;
    CameraPrepareTask mCameraPrepareTask;

    /**
     * Output file of the segment being recorded. Each new segment gets a fresh path from
     * getRandomName.
     */
    private String curRecordPath;
    private long curRecordStartTime;
    /**
     * Elapsed time of the running segment, recomputed on each camera frame from
     * curRecordStartTime.
     */
    private long curRecordTime;
    /**
     * Sum of the finished segments for the current entry only. It drops back to 0 whenever
     * distributeTask moves to another entry.
     */
    private long curRecordTotalTime;
    /**
     * Delete needs two taps: the first sets this flag and marks the last segment, the second
     * removes it.
     */
    private boolean isReadyDelete;
    /**
     * Index into material.getMusList() of the entry being played or recorded.
     */
    private int curMPos = 0;
    /**
     * Output surface for MediaUtils playback, taken from the current videoView's texture.
     */
    private Surface surface;
    /**
     * Set when distributeTask starts a session and cleared only by reset. While true, hot-list
     * taps, the material button and touches on chooseMaterial are ignored.
     */
    private boolean isWorking;
    /**
     * True while the merge task runs. onStop then skips reset, and onDestroy cancels the export.
     */
    private boolean isProcessVideo;
    /**
     * The camera frame callback measures and checks segment time only while this is true.
     */
    private boolean isRecording;
    /**
     * Set when the screen comes back from the material chooser. playEntireM then waits 800 ms once
     * and clears it.
     */
    private boolean isNeedDelay;

    private AsyncTask<Void, Void, Boolean> processVideoTask;
    //实际操作的视频列表
    private ArrayList<VideoClip> curVideoClips = new ArrayList<>();
    //实际操作的视频录制时长列表
    private ArrayList<Long> curRecordTimes = new ArrayList<>();
    //全部视频列表
    private ArrayList<VideoClip> allVideoClips = new ArrayList<>();


    private MovieExporter exporter;
    private MediaRecorder recorder;
    private String postFilePath;

    /**
     * Posts delayed progress-bar updates. onDestroy sets it to null.
     */
    private Handler handler = new Handler();

    /**
     * Collects the head, the tail, the material's own file and the file of every type "1" entry.
     * It queues a download for each one whose local path from getPahtByName is missing, then calls
     * playEntireM once all are local. ids holds the pending download ids: each completion removes
     * one, and the last completion starts playback. Example: 5 names with 2 already on disk queue
     * 3 downloads, and playback starts when the third finishes.
     */
    private void getMp4() {
        showWaitDialog();
        mWaitDialog.showMessage("素材下载中...");
        final ArrayList<Integer> ids = new ArrayList<>();
        final HashMap<Integer, String> idNameMap = new HashMap<>();
        final ArrayList<String> names = new ArrayList<>();
        names.add(headTail.getHead());
        names.add(headTail.getTail());
        names.add(material.getMusicUrl());
        for (int j = 0; j < material.getMusList().size(); j++) {
            Material.Music music = material.getMusList().get(j);
            if ("1".equals(music.getType())) {
                names.add(music.getMusicName());
            }
        }
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            String url = Utils.getVideoUrl(name);
            Uri downloadUri = Uri.parse(url);
            String filePath = getPahtByName(name);
            File file = new File(filePath);
            // A file that already exists is reused without downloading.
            if (!file.exists()) {
                Uri destinationUri = Uri.parse(filePath);
                final DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                        .setRetryPolicy(new DefaultRetryPolicy())
                        .setDestinationURI(destinationUri)
                        .setPriority(DownloadRequest.Priority.HIGH)
                        .setDownloadListener(new DownloadStatusListener() {
                            @Override
                            public void onDownloadComplete(int id) {
                                System.out.println(idNameMap.get(id) + "下载完成");
                                // Integer.valueOf makes remove drop the element equal to id, not
                                // the element at position id.
                                ids.remove(Integer.valueOf(id));
                                if (ids.size() == 0) {
                                    hideWaitDialog();
                                    playEntireM();
                                }
                            }

                            @Override
                            public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                                // The partial file is deleted because only the existence check
                                // decides what to download, so a later getMp4 fetches it again.
                                String filePath = getPahtByName(idNameMap.get(id));
                                File file = new File(filePath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                // A failure whose message is "Download cancelled" passes silently.
                                // Any other failure hides the dialog and shows a toast.
                                if (!"Download cancelled".equals(errorMessage)) {
                                    hideWaitDialog();
                                    AppContext.showToast("素材下载失败");
                                }
                            }

                            @Override
                            public void onProgress(int id, long totalBytes, long downlaodedBytes, int progress) {
                            }
                        });
                int id = downloadManager.add(downloadRequest);
                idNameMap.put(id, name);
                ids.add(id);
            }
        }
        //表示已经缓存至本地
        if (ids.size() == 0) {
            hideWaitDialog();
            playEntireM();
        }
    }

    /**
     * Requests the hot material list. A not-OK response hides the wait dialog and ends the loading
     * chain there.
     */
    private void getHot() {
        ApiClient.getHttp()
                .executeAsync(new GetMusicByHotParams().setHttpListener(new MyHttpListener<GetMusicByHotRes>(this) {
                    @Override
                    public void onSuccess(GetMusicByHotRes getMusicByHotRes, Response<GetMusicByHotRes> response) {
                        super.onSuccess(getMusicByHotRes, response);
                        if (getMusicByHotRes.isOK()) {
                            hotMs = getMusicByHotRes.getList();
                            // The head and tail are fetched only after the hot list, and renderHot
                            // runs only after both. getMp4 reads headTail and hotMs, so this order must
                            // hold.
                            getHeadTail();
                        } else {
                            hideWaitDialog();
                            AppContext.showToast("热门素材获取失败");
                        }
                    }
                }));
    }

    /**
     * On success, stores headTail and renders the hot list with the material passed in the launch
     * bundle. getSerializable yields null if the key is absent, and renderHot treats null as no
     * selection.
     */
    private void getHeadTail() {
        ApiClient.getHttp()
                .executeAsync(new GetMusicHeadAndTailParams().setHttpListener(new MyHttpListener<GetMusicHeadAndTailRes>(this) {
                    @Override
                    public void onSuccess(GetMusicHeadAndTailRes getMusicHeadAndTailRes, Response<GetMusicHeadAndTailRes> response) {
                        super.onSuccess(getMusicHeadAndTailRes, response);
                        hideWaitDialog();
                        if (getMusicHeadAndTailRes.isOK()) {
                            headTail = getMusicHeadAndTailRes.getList();
                            Material defaultMaterial = (Material) _Bundle.getSerializable(BUNDLE_KEY_MATERIAL);
                            renderHot(defaultMaterial);//渲染热门图标
                        } else {
                            AppContext.showToast("片头片尾获取失败");
                        }
                    }
                }));
    }

    /**
     * Looks up the given material in hotMs by mid. With a non-empty list, a null material sets
     * curHotPos to -1 and starts no preview. A match selects that index, and a material not in the
     * list is inserted at index 0 and selected. Example: mids [a,b,c] with material b give
     * curHotPos 1; with material d the list becomes [d,a,b,c] and curHotPos is 0. It then rebuilds
     * one item per material.
     */
    private void renderHot(Material material) {
        hotMaterialsView.removeAllViews();
        boolean isNeedAdd = true;
        int i;
        for (i = 0; i < hotMs.size(); i++) {
            if (null == material) {//没有默认素材则进入非播放模式
                curHotPos = -1;
                isNeedAdd = false;
                break;
            }
            final Material bean = hotMs.get(i);
            if (material.getMid().equals(bean.getMid())) {
                this.material = material;
                curHotPos = i;
                isNeedAdd = false;
                break;
            } else {
                // Each mismatch sets isNeedAdd back to true, so only a break leaves it false.
                isNeedAdd = true;
            }
        }
        if (isNeedAdd) {
            this.material = material;
            curHotPos = 0;
            hotMs.add(0, material);
        }

        // Rings are collected in hotMs order, so curHotPos indexes the ring to show after the
        // loop.
        final ArrayList<View> rings = new ArrayList<>();
        for (i = 0; i < hotMs.size(); i++) {
            View item = View.inflate(this, R.layout.item_add_post_hot_music, null);
            final ImageView image_iv = (ImageView) item.findViewById(R.id.image);
            final ImageView checkRing = (ImageView) item.findViewById(R.id.checkRing);
            rings.add(checkRing);
            View imageArea = item.findViewById(R.id.imageArea);
            LinearLayout.LayoutParams imageAreaParams = (LinearLayout.LayoutParams) imageArea.getLayoutParams();
            // Every item's image area is fixed at 50 dp square, converted to pixels.
            imageAreaParams.height = (int) TDevice.dpToPixel(50);
            imageAreaParams.width = (int) TDevice.dpToPixel(50);
            imageArea.setLayoutParams(imageAreaParams);

            final TextView name_tv = (TextView) item.findViewById(R.id.name);

            Material bean = hotMs.get(i);
            Glide.with(this).load(Utils.getPicUrl(bean.getSmallPic()))
                    .placeholder(R.mipmap.ic_empty_circle)
                    .error(R.mipmap.ic_empty_circle)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(image_iv);
            name_tv.setText(bean.getTitle());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            hotMaterialsView.addView(item, params);
            // The loop index is copied into a final local so each listener keeps its own position.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isWorking) {//如果正在处理中则不允许点击
                        return;
                    }
                    // Tapping a different item switches material, moves the ring and fetches and
                    // plays its files. Tapping the selected item only toggles MediaUtils between
                    // play and pause.
                    if (AddPostActivity.this.curHotPos != index) {
                        AddPostActivity.this.material = hotMs.get(index);
                        curHotPos = index;
                        if (lastCheckRing != null) {
                            lastCheckRing.setVisibility(View.INVISIBLE);
                        }
                        lastCheckRing = checkRing;
                        checkRing.setVisibility(View.VISIBLE);
                        getMp4();
                    } else {//如果是当前素材，则切换播放与暂停
                        if (MediaUtils.getInstance().isPlaying()) {
                            MediaUtils.getInstance().pause();
                        } else {
                            MediaUtils.getInstance().play();
                        }
                    }
                }
            });
        }
        // curHotPos is at least 0 only after a match or insert above. In that case the selected
        // ring is shown and its files are fetched at once.
        if (curHotPos >= 0) {
            if (lastCheckRing != null) {
                lastCheckRing.setVisibility(View.INVISIBLE);
            }
            lastCheckRing = rings.get(curHotPos);

            lastCheckRing.setVisibility(View.VISIBLE);

            getMp4();
        }
    }

    @OnClick(R.id.showMaterail)
    public void showMaterial() {
        // Ignored while a session is running.
        if (!isWorking) {
            UIHelper.showMaterial(this, true);
        }
    }

    //分配拍摄与播放任务
    private void distributeTask() {
        // Works through material.getMusList() by curMPos. Type "1" entries are played, every other type
        // is recorded. After the last entry the clips are merged, but only if the last step was a
        // recording that reached its length.
        try {
            if (curMPos >= material.getMusList().size()) {
                if (isRecodeFinish) {
                    allVideoClips.addAll(curVideoClips);
                    if (!headTail.getTailLength().equals("0")) {
                        allVideoClips.add(buileVideoClip(getPahtByName(headTail.getTail()), false));
                    }
                    processVideo();
                    // Cleared once the merge has been started, so a later call at the same curMPos
                    // does not merge again.
                    isRecodeFinish = false;
                }
            } else {
                // From here on, material choice is locked until reset.
                isWorking = true;
                Material.Music music = material.getMusList().get(curMPos);
                // The head goes in once, before the first entry, whichever type that entry is:
                // only while nothing has been collected yet.
                if (allVideoClips.size() == 0 && !headTail.getHeadLength().equals("0")) {
                    allVideoClips.add(buileVideoClip(getPahtByName(headTail.getHead()), false));
                }
                if (TYPE_VIDEO.equals(music.getType())) {
                    // Segments recorded for the previous entry move into allVideoClips ahead of
                    // this clip, so the file order matches the entry order.
                    allVideoClips.addAll(curVideoClips);
                    curVideoClips.clear();
                    curRecordTimes.clear();
                    curRecordTotalTime = 0;
                    progressView.reset();
                    progressView.setVisibility(View.GONE);

                    progressBar.setVisibility(View.VISIBLE);

                    videoView.setVisibility(View.VISIBLE);
                    cameraView.setVisibility(View.INVISIBLE);

                    // During playback the button is disabled and its listener removed, so
                    // recording cannot start mid-clip.
                    controlBtn.setEnabled(false);
                    cancel_tv.setVisibility(View.GONE);

                    if (isSwitchCameraShow) {
                        isSwitchCameraShow = false;
                        titleBar.removeAction(switchCameraBtn);
                    }
                    controlBtn.setImageResource(R.mipmap.ic_add_post_disable);
                    control_tv.setText("");
                    titleBar.setLeftVisible(false);
                    // Spaces in the entry text become line breaks in the lyric view.
                    lrc_tv.setText(music.getText().replace(" ", "\n"));
                    controlBtn.setOnClickListener(null);

                    final String curPlayVideoPath = getPahtByName(music.getMusicName());

                    // The played clip is appended before playback starts, right after the clips
                    // collected so far.
                    allVideoClips.add(buileVideoClip(curPlayVideoPath, false));

                    MediaUtils.getInstance().play(surface, curPlayVideoPath, new MediaUtils.SimpleMediaCallback() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            progressBar.setMax(mp.getDuration());
                        }

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            MediaUtils.getInstance().stop();
                            // When the clip ends, the next entry is started. The bar is then
                            // filled 100 ms later from the player's duration.
                            curMPos++;
                            distributeTask();//再从队列中获取录制或者播放任务

                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setProgress(MediaUtils.getInstance().getMediaPlayer().getDuration());
                                    }
                                }, 100);
                            }
                        }
                    });
                } else {
                    // A recording entry flushes earlier segments the same way, then starts a fresh
                    // countdown. Any older countdown is cancelled first.
                    allVideoClips.addAll(curVideoClips);
                    curVideoClips.clear();
                    curRecordTimes.clear();
                    curRecordTotalTime = 0;
                    if (mThreeCountPrepareTask != null) {
                        mThreeCountPrepareTask.cancel(true);
                    }
                    mThreeCountPrepareTask = new ThreeCountPrepareTask();
                    mThreeCountPrepareTask.execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the left title action comes back, so the user can leave the screen.
            titleBar.setLeftVisible(true);
        }
    }

    /**
     * Shows the camera and counts 3, 2, 1 at one-second steps on a background thread. Each number
     * is posted to the UI through its Handler. Afterwards it opens a new segment file and starts
     * CameraPrepareTask.
     */
    private class ThreeCountPrepareTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The task is constructed from UI-thread code, so this Handler delivers to the main looper
         * and setText runs on the UI thread.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                threeCount_tv.setText(msg.what + "");
            }
        };

        @Override
        protected void onPreExecute() {
            videoView.setVisibility(View.INVISIBLE);
            mask_iv.setVisibility(View.INVISIBLE);
            cameraView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(0);
            threeCount_tv.setVisibility(View.VISIBLE);
            lrc_tv.setText(material.getMusList().get(curMPos).getText().replace(" ", "\n"));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // msg.what carries the digit to show.
                handler.sendEmptyMessage(3);
                Thread.sleep(1000);
                handler.sendEmptyMessage(2);
                Thread.sleep(1000);
                handler.sendEmptyMessage(1);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // cancel(true) interrupts the sleep. A cancelled AsyncTask calls onCancelled
                // instead of onPostExecute, so no segment starts.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            curRecordPath = getRandomName();
            // The clip is listed before its file exists, so processVideo reads duration, size and
            // rotation again for clips marked recorded. The delete button removes it by index.
            curVideoClips.add(buileVideoClip(curRecordPath, true));

            if (mCameraPrepareTask != null) {
                mCameraPrepareTask.cancel(true);
            }
            mCameraPrepareTask = new CameraPrepareTask();
            mCameraPrepareTask.execute();
        }

    }

    /**
     * Set by the frame callback when a segment reaches its entry length. distributeTask reads it
     * past the last entry to decide on merging. prepareRecorder clears it, and so does the start
     * of a merge.
     */
    boolean isRecodeFinish = false;

    /**
     * Creates the MediaRecorder on the UI thread and configures it in the background. On success
     * it starts the recorder and switches the controls to recording state.
     */
    private class CameraPrepareTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            recorder = new MediaRecorder();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return prepareRecorder(curRecordPath);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A false result does nothing further, because prepareRecorder has already released
            // the recorder.
            if (result) {
                try {
                    if (recorder != null) {
                        recorder.start();
                    }
                } catch (Exception e) {
                    // If start fails, the recorder is released and the camera relocked.
                    stopRecord();
                    return;
                }
                try {
                    if (isSwitchCameraShow) {
                        isSwitchCameraShow = false;
                        titleBar.removeAction(switchCameraBtn);
                    }
                    // Opens a new segment on the progress view, which the frame callback then
                    // grows through updateLastClip.
                    progressView.add();
                    isRecording = true;
                    threeCount_tv.setVisibility(View.GONE);
                    curRecordStartTime = System.currentTimeMillis();
                    controlBtn.setEnabled(true);
                    controlBtn.setImageResource(R.mipmap.ic_add_post_recording);
                    control_tv.setText("暂停");
                    titleBar.setLeftVisible(false);
                    // While recording, the control button pauses: it stops this segment and offers
                    // resume and delete.
                    controlBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stopRecord();

                            if (!isSwitchCameraShow) {
                                isSwitchCameraShow = true;
                                titleBar.addAction(switchCameraBtn);
                            }

                            controlBtn.setEnabled(true);
                            controlBtn.setImageResource(R.mipmap.ic_add_post_ready);
                            control_tv.setText("录制");
                            titleBar.setLeftVisible(true);

                            // The segment length is added to the entry total and also kept per
                            // segment, so a deleted segment can be subtracted again.
                            // curRecordTimes stays index-aligned with curVideoClips.
                            curRecordTotalTime += curRecordTime;

                            curRecordTimes.add(curRecordTime);

                            if (curVideoClips.size() > 0) {
                                cancel_tv.setVisibility(View.VISIBLE);
                            }
                            cancel_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (isReadyDelete) {
                                        isReadyDelete = false;
                                        // The last clip and the last time are removed at the same
                                        // index, keeping both lists aligned.
                                        int lastIndex = curVideoClips.size() - 1;
                                        //删除最后一个录制的视频
                                        VideoClip removedClip = curVideoClips.remove(lastIndex);
                                        File removeFile = new File(removedClip.getFilename());
                                        if (removeFile.exists()) {
                                            removeFile.delete();
                                        }
                                        //删除最后一个视频的录制时间
                                        long removeTime = curRecordTimes.remove(lastIndex);
                                        curRecordTotalTime -= removeTime;
                                        //删除最后一段进度条
                                        long maxTime = Integer.parseInt(material.getMusList().get(curMPos).getLength()) * 1000;
                                        progressView.delete(removeTime * 1.0f / maxTime);
                                    } else {
                                        isReadyDelete = true;
                                        progressView.readyDelete();
                                    }
                                    if (curVideoClips.size() > 0) {
                                        cancel_tv.setVisibility(View.VISIBLE);
                                    } else {
                                        cancel_tv.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // After a pause, the button resumes with a new countdown and a new
                            // segment file. curRecordTotalTime carries over.
                            controlBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancel_tv.setVisibility(View.GONE);
                                    if (mThreeCountPrepareTask != null) {
                                        mThreeCountPrepareTask.cancel(true);
                                    }
                                    mThreeCountPrepareTask = new ThreeCountPrepareTask();
                                    mThreeCountPrepareTask.execute();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    stopRecord();
                    System.out.println("printStackTrace:::::::::::::::" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns true only after the recorder is fully configured and prepared. A null camera
         * returns false without configuring the recorder. isRecodeFinish is cleared first, so each
         * new segment starts unfinished.
         */
        private boolean prepareRecorder(String filename) {
            isRecodeFinish = false;
            boolean prepared = false;
            Camera camera = cameraView.getCamera();
            if (camera != null) {
                //高画质分辨率超过1280时，如支持则改用720P
                CamcorderProfile profile = CamcorderProfile.get(cameraView.getCameraId(), CamcorderProfile.QUALITY_HIGH);
                // Example: a 1920x1080 high profile switches to 720P when the camera offers it,
                // while a 1280x720 one is kept as is.
                if ((profile.videoFrameWidth > 1280 || profile.videoFrameHeight > 1280) && CamcorderProfile.hasProfile(cameraView.getCameraId(), CamcorderProfile.QUALITY_720P)) {
                    profile = CamcorderProfile.get(cameraView.getCameraId(), CamcorderProfile.QUALITY_720P);
                }
                try {
                    // The camera is unlocked so MediaRecorder can drive it. stopRecord locks it
                    // again.
                    camera.unlock();
                    recorder.setCamera(camera);
                    // The setters run in the order MediaRecorder requires: sources before the
                    // profile, and the output file before prepare.
                    recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                    recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                    recorder.setProfile(profile);//设置分辨率，包含了输出文件格式
                    recorder.setOutputFile(filename);
                    recorder.setOrientationHint(cameraView.getOrientationHint());
                    recorder.prepare();
                    Thread.sleep(1000);
                    prepared = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any failure resets and releases the recorder, so the recorder is null by the
                    // time onPostExecute runs.
                    stopRecord();
                }
            }

            return prepared;
        }

    }

    /**
     * Returns the screen to its no-material state. It clears the selection, the clip and time
     * lists and the working flags, shows the camera preview again and disables the control button.
     * Files on disk are left in place.
     */
    private void reset() {
        isProcessVideo = false;
        isWorking = false;
        isRecording = false;
        curMPos = 0;
        curHotPos = -1;
        material = null;
        if (lastCheckRing != null) {
            lastCheckRing.setVisibility(View.INVISIBLE);
        }
        lastCheckRing = null;

        curVideoClips.clear();
        curRecordTimes.clear();

        curRecordTotalTime = 0;
        curRecordPath = null;

        allVideoClips.clear();

        lrc_tv.setText("");

        if (!isSwitchCameraShow) {
            isSwitchCameraShow = true;
            titleBar.addAction(switchCameraBtn);
        }

        videoView.setVisibility(View.INVISIBLE);
        mask_iv.setVisibility(View.INVISIBLE);
        cameraView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(0);

        progressView.reset();
        progressView.setVisibility(View.VISIBLE);

        controlBtn.setEnabled(false);
        controlBtn.setImageResource(R.mipmap.ic_add_post_disable);
        control_tv.setText("");
    }

    /**
     * Merges allVideoClips in the background into a timestamped mp4 under /beltano on external
     * storage, showing export percent as it goes. On success it opens the publish screen; it
     * resets the session whether or not the export succeeded.
     */
    private void processVideo() {
        isProcessVideo = true;
        // Created on the UI thread, so MovieExporter progress posted from the background reaches
        // the percent dialog on the UI thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mPercentDialog.showPercent(msg.what);
            }
        };
        processVideoTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                showPercentDialog();
                control_tv.setText("结束  ");
                titleBar.setLeftVisible(true);
                mPercentDialog.showMessage("正在合成视频，请勿退出...");
                mPercentDialog.showPercent(0);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                File file = new File(Environment.getExternalStorageDirectory() + "/beltano");
                if (!file.exists()) {
                    file.mkdirs();
                }
                postFilePath = Environment.getExternalStorageDirectory() + "/beltano/作品_" + System.currentTimeMillis() + ".mp4";
                exporter = new MovieExporter(_activity);

                for (int i = 0; i < allVideoClips.size(); i++) {
                    final VideoClip clip = allVideoClips.get(i);
                    // Only recorded clips get fresh metadata. Downloaded clips keep what
                    // buileVideoClip read when they were added.
                    if (clip.isRecorded()) {
                        try {
                            JSONObject meta = Helper.getVideoMeta(clip.getFilename());
                            clip.setDuration(meta.getInt("duration"));
                            clip.setWidth(meta.getInt("width"));
                            clip.setHeight(meta.getInt("height"));
                            clip.setRotate(meta.getInt("rotate"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppContext.showToast("获取视频元信息出错");
                        }
                    }
                }

                exporter.setVideos(allVideoClips);
                Boolean success = true;
                try {
                    exporter.setListener(new MovieExporter.ExportProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            handler.sendEmptyMessage(progress);
                        }
                    });
                    exporter.export(postFilePath);
                } catch (IOException e) {
                    success = false;
                }
                return success;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                isProcessVideo = false;
                hidePercentDialog();
                if (success) {
                    // material.getMid() must be read before reset, which sets material to null. reset runs
                    // whether or not the export succeeded.
                    UIHelper.showPublish(_activity, allVideoClips, postFilePath, material.getMid());
                } else {
                    AppContext.showToast("视频处理失败");
                }
                reset();
            }
        }.execute();
    }

    /**
     * Previews the whole material file on the TextureView and arms the control button to start
     * distributeTask. The 800 ms wait applies once when isNeedDelay was set.
     */
    private void playEntireM() {
        int delay = 0;
        if (isNeedDelay) {
            isNeedDelay = false;
            delay = 800;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.setVisibility(View.VISIBLE);
                cameraView.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                if (isSwitchCameraShow) {
                    isSwitchCameraShow = false;
                    titleBar.removeAction(switchCameraBtn);
                }

                controlBtn.setEnabled(true);
                controlBtn.setImageResource(R.mipmap.ic_add_post_ready);
                control_tv.setText("录制");
                titleBar.setLeftVisible(true);
                controlBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        distributeTask();
                    }
                });

                String filePath = getPahtByName(material.getMusicUrl());

                MediaUtils.getInstance().play(surface, filePath, new MediaUtils.SimpleMediaCallback() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        progressBar.setMax(mp.getDuration());
                    }

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Example: a duration of 30000 and a position of 29900 give a 200 ms wait
                        // before the bar is set to full.
                        long delay = (MediaUtils.getInstance().getMediaPlayer().getDuration()
                                - MediaUtils.getInstance().getMediaPlayer().getCurrentPosition()) * 2;

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(MediaUtils.getInstance().getMediaPlayer().getDuration());
                            }
                        }, delay);
                    }
                });
            }
        }, delay);
    }

    /**
     * Releases the recorder and relocks the camera so the preview can use it again. With no
     * recorder it only clears isRecording.
     */
    private void stopRecord() {
        isRecording = false;
        if (recorder != null) {
            // reset comes before release, following the MediaRecorder lifecycle.
            recorder.reset();
            recorder.release();
            recorder = null;
            Camera camera = cameraView.getCamera();
            if (camera != null) {
                camera.lock();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);
        ButterKnife.bind(this);

        titleBar.setLeftText("取消")
                .setLeftClickListener(UIHelper.finish(this))
                .addAction(switchCameraBtn);

        // The video area is made square, with each side equal to the screen width.
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) videoViewArea.getLayoutParams());
        params.width = (int) TDevice.getScreenWidth();
        params.height = (int) TDevice.getScreenWidth();
        videoViewArea.setLayoutParams(params);

        // Returning isWorking consumes touches on the material area while a session runs.
        chooseMaterial.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isWorking;
            }
        });

        cameraView.updateScreenOrientation(getWindowManager().getDefaultDisplay().getRotation());
        cameraView.switchCamera();
        // On every camera frame while recording, updates the segment time and the progress view,
        // and ends the segment at the entry length.
        cameraView.setSurfaceUpdatedListener(new CameraView.SurfaceUpdatedListener() {
            @Override
            public void onUpdated() {
                if (isRecording) {
                    long maxTime = Integer.parseInt(material.getMusList().get(curMPos).getLength()) * 1000;

                    curRecordTime = System.currentTimeMillis() - curRecordStartTime;

                    progressView.updateLastClip(curRecordTime * 1.0f / maxTime, (curRecordTotalTime + curRecordTime) * 1.0f / maxTime);
                    // Example: maxTime 10000, total 6000 and current 3600 give 6000+3600+500 =
                    // 10100 ≥ 10000, so the segment ends about half a second before the full
                    // length.
                    if (curRecordTotalTime + curRecordTime + 500 >= maxTime) {//达到最大时长则结束本段录制
                        isRecording = false;
                        stopRecord();
                        // curMPos advances and isRecodeFinish is set before distributeTask, so the
                        // merge runs when this was the last entry.
                        curMPos++;
                        isRecodeFinish = true;
                        distributeTask();
                    }
                }
            }
        });

        videoView.setSurfaceTextureListener(new SimpleSurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                AddPostActivity.this.surface = new Surface(surface);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // Each new video frame moves the bar to the player's current position.
                int position = MediaUtils.getInstance().getMediaPlayer().getCurrentPosition();
                progressBar.setProgress(position);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                System.out.println("onSurfaceTextureDestroyed onSurfaceTextureDestroyed");
                // The surface is dropped and playback stopped. Returning true lets the view
                // release the SurfaceTexture itself.
                surface = null;
                MediaUtils.getInstance().stop();
                return true;
            }
        });

        // Starts the chain: hot list, then head and tail, then rendering and downloads.
        getHot();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        cameraView.updateScreenOrientation(getWindowManager().getDefaultDisplay().getRotation());
    }

    /**
     * On every resume, replaces the TextureView at child index 1 of videoViewArea with a fresh
     * one, so playback gets a new surface.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A launch from the material screen shows the mask and delays the first preview.
        if (_Bundle.getBoolean(BUNDLE_KEY_FROM_MATERIAL)) {
            isNeedDelay = true;
            mask_iv.setVisibility(View.VISIBLE);
        }

        // Assumes the video view sits at child index 1 of videoViewArea.
        videoViewArea.removeViewAt(1);
        videoView = new TextureView(AddPostActivity.this);
        videoView.setSurfaceTextureListener(new SimpleSurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The surface of the view this one replaced is let go.
                if (AddPostActivity.this.surface != null) {
                    AddPostActivity.this.surface.release();
                }
                AddPostActivity.this.surface = new Surface(surface);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                int position = MediaUtils.getInstance().getMediaPlayer().getCurrentPosition();
                progressBar.setProgress(position);
            }
        });
        videoViewArea.addView(videoView, 1);
    }

    /**
     * Stops playback and any recording, then resets the session unless a merge is running.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stop();
        }
        if (recorder != null) {
            stopRecord();
        }
        // A running merge still needs the session; its end resets it.
        if (!isProcessVideo) {
            reset();
        }
    }

    /**
     * Cancels downloads and any running export, stops media and recording, cancels pending tasks,
     * releases the camera and drops the references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        downloadManager.cancelAll();
        // The export is cancelled only while a merge is in progress.
        if (isProcessVideo && exporter != null) {
            exporter.cancelExport();
        }
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stop();
        }
        if (recorder != null) {
            stopRecord();
        }

        if (processVideoTask != null && processVideoTask.getStatus() != AsyncTask.Status.FINISHED) {
            processVideoTask.cancel(true);
        }

        reset();
        recorder = null;
        exporter = null;
        processVideoTask = null;
        downloadManager = null;
        handler = null;

        if (cameraView != null) {
            cameraView.releaseCamera();
        }
        cameraView = null;

        if (mThreeCountPrepareTask != null) {
            mThreeCountPrepareTask.cancel(true);
        }
        mThreeCountPrepareTask = null;
        if (mCameraPrepareTask != null) {
            mCameraPrepareTask.cancel(true);
        }
        mCameraPrepareTask = null;
        System.gc();
    }

    /**
     * Maps a name to /beltano/<MD5 of the name>.mp4 on external storage, creating the folder if
     * needed. The same name always gives the same path, which getMp4's cache check relies on.
     */
    private String getPahtByName(String name) {
        File file = new File(Environment.getExternalStorageDirectory() + "/beltano");
        if (!file.exists()) {
            file.mkdirs();
        }

        return Environment.getExternalStorageDirectory() + "/beltano/" + MD5Tools.toMD5(name) + ".mp4";
    }

    /**
     * Names the file after the MD5 of the current time in milliseconds, under the same folder.
     */
    private String getRandomName() {
        String path = Environment.getExternalStorageDirectory() +
                "/beltano/" + MD5Tools.toMD5(System.currentTimeMillis() + "") + ".mp4";
        File file = new File(Environment.getExternalStorageDirectory() + "/beltano");
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Builds a clip covering the whole file: unmuted, start 0, end equal to the duration. optInt
     * yields 0 for any key the metadata lacks.
     */
    private VideoClip buileVideoClip(String fileName, boolean isRecorded) {
        File file = new File(fileName);

        System.out.println("fileName:::::::" + file.exists() + fileName);

        JSONObject meta = Helper.getVideoMeta(fileName);
        int width = meta.optInt("width");
        int height = meta.optInt("height");
        boolean mute = false;
        int start = 0;
        int end = meta.optInt("duration");
        int duration = meta.optInt("duration");
        Uri uri = Uri.parse(fileName);
        int rotate = meta.optInt("rotate");
        return new VideoClip(fileName, duration, width, height, mute, start, end, uri, rotate, isRecorded);
    }

    /**
     * A material picked in MaterialActivity re-renders the hot list with it selected. The mask and
     * delay match the path from the launch bundle in onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MaterialActivity.REQUEST_CODE:
                    isNeedDelay = true;
                    mask_iv.setVisibility(View.VISIBLE);
                    renderHot((Material) data.getExtras().getSerializable(AddPostActivity.BUNDLE_KEY_MATERIAL));
                    break;
            }
        }
    }
}
