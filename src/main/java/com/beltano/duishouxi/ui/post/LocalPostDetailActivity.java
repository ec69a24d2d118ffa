/*
 * Previews a locally saved post: it fetches the post by the id passed in the bundle, builds a
 * video thumbnail, prepares the video on a TextureView, and lets the user choose a platform to
 * share to or publish the post. The player is prepared either from render, when the texture is
 * already available, or from the surface listener, when the texture becomes available after the
 * post has arrived. videoPlayFlag is shared by clickPlay and onPrepared, so playback starts only
 * once both a tap and preparation have happened, in either order. Publishing sends the same id to
 * the server and returns RESULT_OK to the caller on success.
 */
package com.beltano.duishouxi.ui.post;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.dravilio.UMengUtils.ShareContent;
import com.dravilio.UMengUtils.UMengShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.SimpleSurfaceTextureListener;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.MyHttpListener;
import com.beltano.duishouxi.api.SimpleHttpListener;
import com.beltano.duishouxi.api.json.GetPostByDIdRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.params.GetPostByDidParams;
import com.beltano.duishouxi.api.params.UpdateLocalToPostParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.utils.MediaUtils;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.TitleBar;

/**
 * 预览本地视频
 */
public class LocalPostDetailActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1000;
    /**
     * Bundle key for the post id; loadData and submit both read it.
     */
    public static final String BUNDLE_KEY_DID = "did";

    @Bind(R.id.titleBar) TitleBar titleBar;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    @Bind(R.id.previewImage) ImageView previewImage;
    @Bind(R.id.play) ImageView play_iv;
    @Bind(R.id.shareChoice) RadioGroup shareChoice;
    @Bind(R.id.previewVideo) TextureView previewVideo;
    @Bind(R.id.waitView) ProgressBar waitView;

    /**
     * Written by PreviewImageTask on its background thread; render starts that task only while
     * this is still null.
     */
    private Bitmap previewBitmap;
    /**
     * Null until loadData succeeds; the surface listener checks this so it does not prepare the
     * player before the video URL is known.
     */
    private GetPostByDIdRes.Post bean;
    private UMengShareUtil mShareUtil;
    /**
     * Filled in render from the post and passed unchanged to the platform chosen in clickShare.
     */
    private ShareContent mImageContent = new ShareContent();
    /**
     * Set by whichever of clickPlay or onPrepared runs first; the second one sees true and starts
     * playback.
     */
    private boolean videoPlayFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_post_detail);
        ButterKnife.bind(this);
        // Back finishes the activity; the "一键发布" action calls submit.
        titleBar.setImmersive(true)
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this))
                .addAction(new TitleBar.TextAction("一键发布") {
                    @Override
                    public void performAction(View view) {
                        submit();
                    }
                });

        //视频播放比例
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewVideo.getLayoutParams();
        // Height is set to the screen width, so the video area is square when the view spans the
        // full screen width.
        params.height = (int) Utils.getScreenWidth();
        previewVideo.setLayoutParams(params);

        // The player is prepared once both the texture's surface and the post are there, not here.
        previewVideo.setSurfaceTextureListener(surfaceTextureListener);
        // Tapping the failure state retries the request.
        loadViewHelper.init(findViewById(R.id.contentArea), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        loadData();
    }

    /**
     * Requests the post by id and the current user's uid; the loading state is shown on start and
     * cleared only on a usable answer.
     */
    private void loadData() {
        ApiClient.getHttp().executeAsync(new GetPostByDidParams(_Bundle.getString(BUNDLE_KEY_DID), ac.getUid())
                .setHttpListener(new MyHttpListener<GetPostByDIdRes>(this) {
                    @Override
                    public void onStart(AbstractRequest<GetPostByDIdRes> request) {
                        loadViewHelper.showLoading();
                    }

                    @Override
                    public void onSuccess(GetPostByDIdRes getPostByDIdRes, Response<GetPostByDIdRes> response) {
                        // Both conditions are required; getList returns the single Post object
                        // used as bean.
                        if (getPostByDIdRes.isOK() && getPostByDIdRes.getList() != null) {
                            loadViewHelper.restore();
                            bean = getPostByDIdRes.getList();
                            render();
                        } else {
                            loadViewHelper.showFail();
                        }
                    }
                }));
    }

    /**
     * Kicks off the thumbnail, prepares the player if the surface already exists, and fills the
     * share content. Must run only after bean is set.
     */
    private void render() {
        if (previewBitmap == null) {
            // The thumbnail comes from the same URL that prepare later plays, so the image shows
            // the video itself.
            new PreviewImageTask(Utils.getVideoUrl(bean.getMusic())).execute();
        }
        // If the texture is not ready yet, onSurfaceTextureAvailable prepares the player later,
        // because bean is now set.
        if (previewVideo.isAvailable()) {
            prepare(new Surface(previewVideo.getSurfaceTexture()));
        }

        mShareUtil = UMengShareUtil.getInstance(this);
        mShareUtil.setUMengShareUtilListener(mUMengShareUtilListener);
        mImageContent.setAppName(getResources().getString(R.string.app_name));
        mImageContent.setImage(Utils.getPicUrl(bean.getPicture()));
        // Clears any bitmap, so only the picture URL set above is supplied as the image.
        mImageContent.setmBitmap(null);
        mImageContent.setSummary(bean.getTitle());
        mImageContent.setTitle(bean.getTitle());
        mImageContent.setUrl(bean.getUrl());
    }

    /**
     * Both callbacks are empty, so nothing on screen reacts to a share starting or finishing.
     */
    UMengShareUtil.UMengShareUtilListener mUMengShareUtilListener = new UMengShareUtil.UMengShareUtilListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

        }
    };

    /**
     * Publishes the local post by id only. The wait dialog is shown on start and hidden on both
     * success and failure; on an OK result the screen returns RESULT_OK and closes, otherwise it
     * shows a failure toast.
     */
    private void submit() {
        ApiClient.getHttp().executeAsync(new UpdateLocalToPostParams(_Bundle.getString(BUNDLE_KEY_DID))
                .setHttpListener(new SimpleHttpListener<Res>(this) {
                    @Override
                    public void onStart(AbstractRequest<Res> request) {
                        super.onStart(request);
                        showWaitDialog();
                    }

                    @Override
                    public void onSuccess(Res res, Response<Res> response) {
                        super.onSuccess(res, response);
                        hideWaitDialog();
                        if (res.isOK()) {
                            AppContext.showToast("发布成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            AppContext.showToast("发布失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, Response response) {
                        super.onFailure(e, response);
                        hideWaitDialog();
                    }
                }));
    }

    /**
     * Platform taps only mark the matching radio button, and sharing waits for the share button. A
     * tap on the video pauses it and shows the play icon; videoPlayFlag stays true, so the next
     * play tap resumes at once.
     */
    @OnClick({
            R.id.wechatmoment,
            R.id.qq,
            R.id.wechat,
            R.id.sina,
            R.id.previewVideo
    })
    public void clickAction(View v) {
        switch (v.getId()) {
            case R.id.wechatmoment:
                shareChoice.check(R.id.wechatmoment);
                break;
            case R.id.qq:
                shareChoice.check(R.id.qq);
                break;
            case R.id.wechat:
                shareChoice.check(R.id.wechat);
                break;
            case R.id.sina:
                shareChoice.check(R.id.sina);
                break;
            case R.id.previewVideo:
                MediaUtils.getInstance().pause();
                play_iv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * getCheckedRadioButtonId returns -1 when nothing is checked, which falls to the default toast
     * asking the user to choose.
     */
    @OnClick(R.id.share)
    public void clickShare() {
        switch (shareChoice.getCheckedRadioButtonId()) {
            case R.id.wechat:
                mShareUtil.shareToWeixin(mImageContent);
                break;
            case R.id.qq:
                mShareUtil.shareToQQ(mImageContent);
                break;
            case R.id.sina:
                mShareUtil.shareToWeibo(mImageContent);
                break;
            case R.id.wechatmoment:
                mShareUtil.shareToWeixinCycle(mImageContent);
                break;
            default:
                AppContext.showToast("请选择要分享的平台");
                break;
        }
    }

    @Override
    protected void onStop() {
        // Stops the shared player before the screen is hidden, so audio does not keep playing in
        // the background.
        MediaUtils.getInstance().stop();
        super.onStop();
    }

    /**
     * Created on the main thread, so delayed runnables can touch views.
     */
    private Handler handler = new Handler();

    private TextureView.SurfaceTextureListener surfaceTextureListener = new SimpleSurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Before the post has arrived, render prepares the player on this surface.
            if (bean != null)
                prepare(new Surface(surface));
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Called for every new frame; the position and the maximum set in onPrepared both come
            // from the player, so the bar tracks playback time.
            int position = MediaUtils.getInstance().getMediaPlayer()
                    .getCurrentPosition();
            progressBar.setProgress(position);
        }
    };

    /**
     * 播放媒体
     */
    @OnClick(R.id.play)
    public void clickPlay() {
        // First tap before preparation: the flag is false, so the spinner and thumbnail are shown
        // and the flag is set, and onPrepared then plays. Once prepared, or on later taps, the
        // flag is true and playback starts directly.
        if (videoPlayFlag) {
            MediaUtils.getInstance().play();
            play_iv.setVisibility(View.GONE);
            waitView.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
        } else {
            play_iv.setVisibility(View.GONE);
            waitView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            videoPlayFlag = true;
        }
    }

    /**
     * Hands the surface and the post's video URL to the shared MediaUtils player; callers call
     * this only once bean is non-null.
     */
    private void prepare(Surface surface) {
        MediaUtils.getInstance().playReady(surface, Utils.getVideoUrl(bean.getMusic()), new MediaUtils.SimpleMediaCallback() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts from the beginning and sizes the progress bar to the full duration, the
                // same unit used in onSurfaceTextureUpdated.
                MediaUtils.getInstance().seekTo(0);
                progressBar.setMax(mp.getDuration());
                // True means the user already tapped play and is waiting on the spinner, so
                // playback starts now; false records that preparation is done, so the next tap
                // plays.
                if (videoPlayFlag) {
                    MediaUtils.getInstance().play();
                    play_iv.setVisibility(View.GONE);
                    waitView.setVisibility(View.GONE);
                    previewImage.setVisibility(View.GONE);
                } else {
                    videoPlayFlag = true;
                }

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Shows the play icon and the thumbnail again; videoPlayFlag stays true, so a
                // later tap plays again.
                play_iv.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.VISIBLE);
                // After 100 ms the bar is set to the full duration, so it ends full rather than at
                // the last frame's position.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(MediaUtils.getInstance().getMediaPlayer().getDuration());
                    }
                }, 100);
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returns true and does nothing else; only the no-argument onError below shows a
                // message.
                return true;
            }

            @Override
            public void onError() {
                AppContext.showToast("视频初始化错误");
            }
        });
    }

    /**
     * Gets the preview thumbnail on a background thread, reusing the app bitmap cache keyed by the
     * video URL, then shows it on the UI thread.
     */
    private class PreviewImageTask extends AsyncTask<Void, Void, Bitmap> {

        private final String url;

        public PreviewImageTask(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            if (ac.getBitmapCache().contains(url)) {
                try {
                    // A cached entry that fails to load falls back to building a new 480×480
                    // thumbnail from the video.
                    previewBitmap = ac.getBitmapCache().get(url).getBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                    previewBitmap = Utils.createVideoThumbnail(url, 480, 480);
                }
            } else {
                previewBitmap = Utils.createVideoThumbnail(url, 480, 480);
            }
            // Stores the result under the URL even when it came from the cache, so later openings
            // of the same video skip building it.
            ac.getBitmapCache().put(url, previewBitmap);
            return previewBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Uses the field rather than the argument; both hold the bitmap returned by
            // doInBackground.
            previewImage.setImageBitmap(previewBitmap);
        }
    }
}
