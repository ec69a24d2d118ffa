/*
 * Renders one post in a detail list: author row, follow and like state, title, a video thumbnail,
 * and playback of the post's video on a TextureView through the shared MediaUtils player. Playback
 * needs two events that can arrive in either order, the player finishing preparation and a tap on
 * the play button, and videoPlayFlag records that the first of them has happened. Audio focus
 * changes pause, stop or resume that same player. Follow, like and report taps send asynchronous
 * requests through ApiClient and change the bound post and views only after a success response.
 * The thumbnail is built off the UI thread and recycled on detach.
 */
package com.beltano.duishouxi.tpl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.SimpleSurfaceTextureListener;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.MyHttpListener;
import com.beltano.duishouxi.api.json.AddFollowRes;
import com.beltano.duishouxi.api.json.GetPostByDIdRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.json.UpdatePostPriseRes;
import com.beltano.duishouxi.api.params.AddFollowParams;
import com.beltano.duishouxi.api.params.AddPostOpinionParams;
import com.beltano.duishouxi.api.params.CancelFollowParams;
import com.beltano.duishouxi.api.params.UpdatePostPriseParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.utils.MediaUtils;
import com.beltano.duishouxi.utils.StringUtils;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.ConfirmDialog;
import com.beltano.duishouxi.widget.ShareDialog;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PostDetailTpl extends BaseTpl implements AudioManager.OnAudioFocusChangeListener {
    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.toggleFollow)
    TextView toggleFollow;
    @Bind(R.id.previewVideo)
    TextureView previewVideo;
    @Bind(R.id.previewImage)
    ImageView previewImage;
    @Bind(R.id.play)
    ImageView play_iv;
    @Bind(R.id.waitView)
    ProgressBar waitView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.toggleZan)
    TextView toggleZan;
    @Bind(R.id.toggleZan_ll)
    RelativeLayout toggleZanLl;
    @Bind(R.id.share)
    RelativeLayout share;
    @Bind(R.id.report)
    RelativeLayout report;
    @Bind(R.id.postName)
    TextView postName;
    /**
     * The post currently shown; setBean replaces it, and every click handler and the player
     * preparation read from it. They therefore assume setBean has already run with a post.
     */
    private GetPostByDIdRes.Post bean;
    @Bind(R.id.userInfoArea)
    View userInfoArea;
    /**
     * True once one of the two playback triggers, preparation done or play tapped, has happened;
     * whichever comes second sees true and starts playback. setBean resets it to false when the
     * video changes.
     */
    private boolean videoPlayFlag;
    /**
     * The last thumbnail task started; setBean compares its url with the new video URL to decide
     * whether a new thumbnail is needed.
     */
    PreviewImageTask mPreviewImageTask;
    /**
     * Thumbnail of this post's video. While it is non-null, setBean does not build a new one for
     * the same video. onDetachedFromWindow recycles it and sets it to null, so the next setBean
     * builds a new one.
     */
    private Bitmap previewBitmap;
    @Override
    protected int getLayoutId() {
        return R.layout.item_post_detail;
    }

    public PostDetailTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // Makes the video view square by giving it a height equal to the screen width. The cast
        // assumes the view's parent is a FrameLayout.
        FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) previewVideo.getLayoutParams();
        lp.height= (int) Utils.getScreenWidth();
        previewVideo.setLayoutParams(lp);
        // The listener registered here is what prepares the player once the view has a surface.
        previewVideo.setSurfaceTextureListener(surfaceTextureListener);
    }

    @Override
    public void setBean(Object object,int position) {
        // The list passes in a ModelWrapper; if it wraps anything other than a post, the template
        // is left unchanged.
        Object obj=((ModelWrapper)object).getObject();
        if(obj instanceof GetPostByDIdRes.Post) {
            // The previous post is kept to detect a change of video further down. It is null on
            // the first call, so no prepare happens then and the surface callback does the first
            // one.
            GetPostByDIdRes.Post last = this.bean;
            this.bean = (GetPostByDIdRes.Post) obj;
            // The author row, with its follow toggle, is hidden when the post belongs to the
            // logged-in user.
            if(bean.getUid().equals(AppContext.getInstance().getUid()))
                userInfoArea.setVisibility(GONE);
            else
                userInfoArea.setVisibility(VISIBLE);
            Glide.with(getContext()).load(Utils.getPicUrl(bean.getUserPic())).placeholder(R.mipmap.ic_empty_circle)
                .error(R.mipmap.ic_empty_circle).bitmapTransform(new CropCircleTransformation(getContext())).into(avatarIv);
            nameTv.setText(bean.getNetName());
            dateTv.setText(StringUtils.friendly_time(bean.getCreatedTime()));
            // "1" means the user already follows the author; any other value, null included, shows
            // the follow prompt.
            if("1".equals(bean.getAtten()))//已关注
                toggleFollow.setText("已关注");
            else
                toggleFollow.setText("+关注");

            // The thumbnail is built at most once per video while attached. A later setBean for the
            // same video keeps the existing bitmap until detach clears it.
            if(previewBitmap == null || !mPreviewImageTask.url.equals(Utils.getVideoUrl(bean.getMusic()))) {
                mPreviewImageTask = new PreviewImageTask(Utils.getVideoUrl(bean.getMusic()));
                mPreviewImageTask.execute();
            }
            // Rebound to another video while the surface is there: the player is prepared anew.
            if(last != null && !last.getMusic().equals(bean.getMusic()) && previewVideo.isAvailable()) {
                // Cleared so that the newly prepared video waits for a play tap instead of
                // starting when preparation ends.
                videoPlayFlag = false;
                prepare(new Surface(previewVideo.getSurfaceTexture()));
            }
            postName.setText(bean.getTitle());
            // "1" marks a post this user has liked and selects the filled icon; anything else gets
            // the empty one.
            if("1".equals(bean.getHasPriase()))//点赞了
                toggleZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_actionbar_zanned,0,0,0);
            else
                toggleZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_actionbar_zan,0,0,0);
            toggleZan.setText(bean.getPraiseNum());
        }
    }

    private TextureView.SurfaceTextureListener surfaceTextureListener = new SimpleSurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // Prepares the player on the new surface for the current bean's video, so bean must be
            // set before the surface appears.
            prepare(new Surface(surfaceTexture));
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Runs for each rendered frame, copying the player position in milliseconds into the
            // bar, whose max onPrepared sets to the duration. Example: at 12000 ms of a 30000 ms
            // video the bar is 40% full.
            int position = MediaUtils.getInstance().getMediaPlayer().getCurrentPosition();
            progressBar.setProgress(position);
        }
    };
    private Handler handler=new Handler();
    @Override
    public void onAudioFocusChange(int focusChange) {
        System.out.println("onAudioFocusChange:::"+focusChange+"MediaUtils.getInstance().isPlaying():::::::::"+MediaUtils.getInstance().isPlaying());
        // ispuase marks a pause caused by a transient focus loss, and regaining focus resumes only
        // such a pause. A permanent loss stops the player and clears the mark, and a pause from
        // tapping the video is never resumed here.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //暂停播放，焦点恢复后继续
                if(MediaUtils.getInstance().isPlaying()) {
                    MediaUtils.getInstance().pause();
                    play_iv.setVisibility(VISIBLE);
                    System.out.println("pause:::::::");
                    ispuase=true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if(MediaUtils.getInstance().isPlaying()) {
                    MediaUtils.getInstance().stop();
                    play_iv.setVisibility(VISIBLE);
                    ispuase=false;
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                if(ispuase) {
                    MediaUtils.getInstance().play();
                    play_iv.setVisibility(GONE);
                    ispuase=false;
                }
                break;
            default:
                break;
        }
    }
    boolean ispuase=false;
    @OnClick({R.id.previewVideo, R.id.toggleFollow, R.id.play, R.id.toggleZan_ll, R.id.share, R.id.report})
    public void clickAction(View view) {
        switch (view.getId()) {
            case R.id.previewVideo://预览暂停
                // Tapping the playing video pauses it and shows the play button; resuming goes
                // through the play case.
                MediaUtils.getInstance().pause();
                play_iv.setVisibility(VISIBLE);
                break;
            case R.id.play: //播放的功能
                // Focus is requested on every play tap, with this template as the listener, so
                // that later focus changes reach onAudioFocusChange.
                _activity.requestAudioFocus(this);//请求焦点
                // True means onPrepared already ran, so playback starts at once. Otherwise
                // preparation is still running: the spinner and thumbnail stay up, and the flag is
                // set so that onPrepared starts playback when it arrives.
                if (videoPlayFlag) {
                    MediaUtils.getInstance().play();
                    play_iv.setVisibility(GONE);
                    waitView.setVisibility(GONE);
                    previewImage.setVisibility(GONE);
                } else {
                    play_iv.setVisibility(GONE);
                    waitView.setVisibility(VISIBLE);
                    previewImage.setVisibility(VISIBLE);
                    videoPlayFlag = true;
                }
                break;
            case R.id.share://分享功能
                share();
                break;
            case R.id.report://举报
                report();
                break;
            case R.id.toggleFollow://关注和取消关注
                toggleFollow();
                break;
            case R.id.toggleZan_ll://点赞和取消点赞
                toggleZan();
                break;
        }
    }
    private void prepare(Surface surface){
        // Hands the surface and the current post's video URL to the shared player. The callbacks
        // below run as the player reports back.
        MediaUtils.getInstance().playReady(surface, Utils.getVideoUrl(bean.getMusic()), new MediaUtils.SimpleMediaCallback() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return true;
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

            }

            @Override
            public void onError() {
                AppContext.showToast("视频初始化错误");
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Rewinds to the start and sizes the progress bar to the duration in milliseconds
                // before deciding whether to play.
                MediaUtils.getInstance().seekTo(0);
                progressBar.setMax(mediaPlayer.getDuration());
                // True only if the play button was tapped while preparation was running. Otherwise
                // the flag is set now so that the next tap plays immediately.
                if(videoPlayFlag) {
                    MediaUtils.getInstance().play();
                    play_iv.setVisibility(GONE);
                    waitView.setVisibility(GONE);
                    previewImage.setVisibility(GONE);
                } else {
                    videoPlayFlag = true;
                }
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // At the end of the video the play button and thumbnail come back, as before
                // playback.
                play_iv.setVisibility(VISIBLE);
                previewImage.setVisibility(VISIBLE);
                // The bar is set to the full duration 100 ms after completion, through the handler
                // created with this template.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(MediaUtils.getInstance().getMediaPlayer().getDuration());
                    }
                },100);
            }
        });
    }
    private void toggleFollow() {
        // Without a login the login screen opens and no request is sent.
        if(isLogin()) {
            // The current atten value picks the request: "1" sends a cancel, anything else an add.
            // The bean and label change only when the server reports success, so a later tap sends
            // the opposite request.
            if("1".equals(bean.getAtten())){//已关注
                    //取消关注
                   ApiClient.getHttp().executeAsync(new CancelFollowParams(AppContext.getInstance().getUid(), bean.getUid())
                        .setHttpListener(new MyHttpListener<Res>((Activity) getContext()){
                         @Override
                         public void onSuccess(Res res, Response<Res> response) {
                             super.onSuccess(res, response);
                             System.out.println(res.toString());
                             ((BaseActivity)getContext()).hideWaitDialog();
                             if(res.isOK()){
                                 bean.setAtten("0");
                                 toggleFollow.setText("+关注");
                                 BroadcastManager.sendCancelFollowBroadcast(_activity);
                             } else
                                 AppContext.showToast("取消关注失败");
                         }
                     })
                   );
            }else//未关注
                    //添加关注
                  ApiClient.getHttp().executeAsync(new AddFollowParams(AppContext.getInstance().getUid(), bean.getUid())
                          .setHttpListener(new MyHttpListener<AddFollowRes>((Activity) getContext()){
                              @Override
                              public void onSuccess(AddFollowRes addFollowRes, Response<AddFollowRes> response) {
                                  super.onSuccess(addFollowRes, response);
                                  System.out.println(addFollowRes.toString());
                                  ((BaseActivity)getContext()).hideWaitDialog();
                                  // On the already-followed code the bean and label keep their old
                                  // value and only a toast appears; a code that matches none of
                                  // the three branches produces no feedback.
                                  if(addFollowRes.isOK()) {
                                      bean.setAtten("1");
                                      toggleFollow.setText("已关注");
                                      BroadcastManager.sendAddFollowBroadcast(_activity);
                                  } else if(AddFollowRes.CODE_HAS_FOLLOWED.equals(addFollowRes.getCode())){
                                      AppContext.showToast("已经关注过");
                                  } else if(AddFollowRes.CODE_ERROR.equals(addFollowRes.getCode())){
                                      AppContext.showToast("关注失败");
                                  }
                              }
                          })
                  );
        }else
            UIHelper.showLogin(getContext());
    }
    private void toggleZan(){
        // The server decides whether this tap added or removed the like and reports it in type,
        // and the count is then adjusted locally instead of being reloaded.
        if(isLogin())
            ApiClient.getHttp().executeAsync(new UpdatePostPriseParams(bean.getDid(),AppContext.getInstance().getUid())
            .setHttpListener(new MyHttpListener<UpdatePostPriseRes>((Activity)getContext()){
                @Override
                public void onSuccess(UpdatePostPriseRes res, Response<UpdatePostPriseRes> response) {
                    super.onSuccess(res, response);
                    System.out.println(res.toString());
                    ((BaseActivity)getContext()).hideWaitDialog();
                    if(res.isOK()) {
                        // Example: a count of "5" becomes "6" on add. On remove it becomes "4",
                        // and a count of "0" would give -1, which is clamped so the stored and
                        // shown count stays at 0.
                        if("add".equals(res.getType())) {
                            bean.setHasPriase("1");
                            bean.setPraiseNum(String.valueOf(Integer.parseInt(bean.getPraiseNum()) + 1));
                            toggleZan.setText(String.valueOf(Integer.parseInt(bean.getPraiseNum())));
                            toggleZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_actionbar_zanned,0,0,0);
                        }else {
                            bean.setHasPriase("0");
                            int pn=Integer.parseInt(bean.getPraiseNum())-1;
                            if(pn<0)
                                pn=0;
                            bean.setPraiseNum(String.valueOf(pn));
                            toggleZan.setText(String.valueOf(Integer.parseInt(bean.getPraiseNum())));
                            toggleZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_actionbar_zan,0,0,0);
                        }
                    }else
                        AppContext.showToast("操作失败");
                }
            }));
        else
            UIHelper.showLogin(getContext());
    }
    private void share(){
        // The post's title is passed as both title and description, and the logo argument is null.
        ShareDialog shareDialog=new ShareDialog(getContext());
        //作品ID uid picname logo title Description WebUrl
        shareDialog.initShareUtil(bean.getDid(),bean.getUid(), Utils.getPicUrl(bean.getPicture()),null,
                bean.getTitle(),bean.getTitle(),bean.getUrl());
        shareDialog.show();
    }
    private void report(){
        // The report is sent only after the user confirms the dialog; it carries the post id and
        // its author's uid.
        ConfirmDialog confirmDialog=new ConfirmDialog(getContext());
        confirmDialog.setOnOKListener(new ConfirmDialog.OnOKListener() {
            @Override
            public void onOk() {
                ApiClient.getHttp().executeAsync(new AddPostOpinionParams(bean.getDid(),bean.getUid())
                .setHttpListener(new MyHttpListener<Res>((Activity) getContext()){
                            @Override
                            public void onSuccess(Res res, Response<Res> response) {
                                super.onSuccess(res, response);
                                ((BaseActivity) getContext()).hideWaitDialog();
                                if (res.isOK()) {
                                    AppContext.showToast("举报成功");
                                } else {
                                    AppContext.showToast("举报失败");
                                }
                            }
                        }));
            }
        });
        confirmDialog.show();
    }
    private boolean isLogin(){
        return AppContext.getInstance().isLogin();
    }

    /**
     * Builds the video's thumbnail off the UI thread, using the bitmap cache keyed by video URL,
     * and shows it in previewImage.
     */
    private class PreviewImageTask extends AsyncTask<Void, Void, Bitmap> {

        private final String url;

        public PreviewImageTask(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap;
            // A cache miss builds a 480 by 480 thumbnail from the URL, and so does a hit whose
            // lookup throws.
            if (ac.getBitmapCache().contains(url)) {
                try {
                    bitmap = ac.getBitmapCache().get(url).getBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = Utils.createVideoThumbnail(url, 480, 480);
                }
            } else {
                bitmap = Utils.createVideoThumbnail(url, 480, 480);
            }
            // The bitmap is stored under the URL even on a hit, so a rebuilt bitmap replaces an
            // entry that failed to load.
            ac.getBitmapCache().put(url, bitmap);

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The field is set here, on the UI thread, where detach recycles and clears it.
            previewBitmap = bitmap;
            previewImage.setImageBitmap(previewBitmap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Already recycled bitmaps are skipped, so recycle is never called twice on the same
        // bitmap.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }
}
