/*
 * Previews the finished video in a square TextureView through the shared MediaUtils player, then
 * publishes it. Either save action first fetches an upload token, uploads the video file to the
 * storage server while a percent dialog shows progress, and remembers the returned key.
 * PrepareThumbnaiTask then cuts a square thumbnail from the first recorded clip on a background
 * thread and posts uid, type, key, mid and the thumbnail to the publish endpoint. videoPlayFlag
 * coordinates the first tap on the play icon with the player's preparation.
 */
package com.beltano.duishouxi.ui.post;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.SimpleSurfaceTextureListener;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.ApiClient2;
import com.beltano.duishouxi.api.MyHttpListener;
import com.beltano.duishouxi.api.MyRequestCallback;
import com.beltano.duishouxi.api.json.GetUpTokenRes;
import com.beltano.duishouxi.api.json.QiniuUploadRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.params.GetUpTokenParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.model.VideoClip;
import com.beltano.duishouxi.utils.BitmapUtil;
import com.beltano.duishouxi.utils.Helper;
import com.beltano.duishouxi.utils.MediaUtils;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;

public class PublishActivity extends BaseActivity {
	/**
	 * Extras read in onCreate and in onPostExecute: post_file is the video to preview and upload,
	 * files is the serialized VideoClip list used to pick the thumbnail source, and mid is sent
	 * unchanged with the publish request.
	 */
	public static final String BUNDLE_KEY_POST_FILE = "post_file";
	public static final String BUNDLE_KEY_MID = "mid";
	public static final String BUNDLE_KEY_FILES = "files";
	public static final int REQUEST_CODE =1000;
	/**
	 * Type values sent to the publish endpoint; both paths upload the video first and differ only
	 * in this parameter and in the success toast.
	 */
	public static final String TYPE_ONLINE ="1";//发布在线
	public static final String TYPE_LOCAL ="2";//保存本地

	@Bind(R.id.titleBar) TitleBar titleBar;
	@Bind(R.id.previewVideo) TextureView previewVideo;
	@Bind(R.id.previewImage) ImageView previewImage;
	@Bind(R.id.play) ImageView play_iv;
	@Bind(R.id.waitView) ProgressBar waitView;
	@Bind(R.id.progressBar) ProgressBar progressBar;

	private ArrayList<VideoClip> allVideoClips;
	private String postFilePath;

	/**
	 * The player is prepared only once the TextureView's surface exists. Each new frame then
	 * copies the player position into progressBar, whose max onPrepared sets to the duration, both
	 * in milliseconds.
	 */
	private TextureView.SurfaceTextureListener surfaceTextureListener =new SimpleSurfaceTextureListener() {
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
			prepare(new Surface(surfaceTexture));
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			int position = MediaUtils.getInstance().getMediaPlayer().getCurrentPosition();
			progressBar.setProgress(position);
		}
	};
	private Handler handler = new Handler();
	/**
	 * Storage key from the last successful upload. While it is set, both save actions skip the
	 * upload and go straight to the thumbnail and publish steps, so saving locally and then online
	 * sends the video only once.
	 */
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		ButterKnife.bind(this);
		
		allVideoClips = (ArrayList<VideoClip>)_Bundle.getSerializable(BUNDLE_KEY_FILES);
		postFilePath = _Bundle.getString(BUNDLE_KEY_POST_FILE);
		//设置标题
		titleBar.setImmersive(true)
				.setTitle("预览")
				.setLeftImageResource(R.mipmap.ic_topbar_back)
				.setLeftClickListener(UIHelper.finish(this))
				.addAction(new TitleBar.TextAction("存到本地") {
					@Override
					public void performAction(View view) {
						saveToLocal();
					}
				});


		// The cast requires previewVideo's parent to be a FrameLayout. Setting the height to the
		// screen width gives a square only if the view also spans the screen width.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewVideo.getLayoutParams();
		params.height = (int) Utils.getScreenWidth();//1:1显示
		previewVideo.setLayoutParams(params);
		// Until this listener receives a surface, prepare is never called and the player holds no
		// video.
		previewVideo.setSurfaceTextureListener(surfaceTextureListener);
	}

	private void saveToLocal(){
		if(TextUtils.isEmpty(key)){
			upload(TYPE_LOCAL);
		}else {
			new PrepareThumbnaiTask(TYPE_LOCAL,key).execute();
		}
	}

	/**
	 * Set by whichever comes first, the first play tap or onPrepared, and the other one then
	 * starts playback. If the tap comes first, the spinner shows and onPrepared plays; if
	 * preparation comes first, onPrepared only sets the flag and the tap plays directly.
	 */
	private boolean videoPlayFlag =false;
	@OnClick(R.id.previewVideo)
	public void clickView(){
		// After pausing, the next tap on the play icon goes through the else branch of clickPlay
		// and calls play.
		MediaUtils.getInstance().pause();
		play_iv.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.play)
	public void clickPlay(){
		if(videoPlayFlag ==false){
			play_iv.setVisibility(View.GONE);
			waitView.setVisibility(View.VISIBLE);
			previewImage.setVisibility(View.VISIBLE);
			videoPlayFlag =true;
		}else {
			play_iv.setVisibility(View.GONE);
			waitView.setVisibility(View.GONE);
			previewImage.setVisibility(View.GONE);
			MediaUtils.getInstance().play();
		}
	}

	@OnClick(R.id.saveToOnline)
	public void saveToOnline() {
		if(TextUtils.isEmpty(key)){
			upload(TYPE_ONLINE);
		}else {
			new PrepareThumbnaiTask(TYPE_ONLINE,key).execute();
		}
	}

	/**上传到七牛服务器*/
	public void upload(final String type){
		//1.获取uptoken
		ApiClient.getHttp().executeAsync(new GetUpTokenParams().setHttpListener(new MyHttpListener<GetUpTokenRes>(PublishActivity.this) {
			@Override
			public void onSuccess(GetUpTokenRes getUpTokenRes, Response<GetUpTokenRes> response) {
				//2.上传到七牛服务器
				File file =new File(postFilePath);
				// The storage key is the name returned with the token, and the file sent is the
				// previewed video at postFilePath.
				RequestParams params = new RequestParams();
				params.addBodyParameter("key",getUpTokenRes.getMusicName());
				params.addBodyParameter("token", getUpTokenRes.getToken());
				params.addBodyParameter("file",file);
				ApiClient2.getHttp().send(ApiClient2.POST, "http://upload.qiniu.com/", params, new MyRequestCallback(_activity){
					@Override
					public void onStart() {
						// Replaces the generic wait dialog with the percent dialog, starting at 0.
						hideWaitDialog();
						showPercentDialog();
						mPercentDialog.showMessage("正在上传视频...");
						mPercentDialog.showPercent(0);
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						if(isUploading){
							// For example, 2,500,000 of 10,000,000 bytes gives 25.0, which is
							// shown as 25; download progress is ignored.
							float percent = (current*1.0f/total)*100;
							mPercentDialog.showPercent((int) percent);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hidePercentDialog();
						try {
							QiniuUploadRes res = QiniuUploadRes.parse(responseInfo.result);
							if(res.isOK()){
								// Stored before the task starts, so a later save reuses this
								// upload even if the thumbnail or publish step fails.
								key=res.getKey();
								new PrepareThumbnaiTask(type,res.getKey()).execute();
							}else{
								_activity.hideWaitDialog();
								AppContext.showToast(res.getError());
							}
						} catch (Exception e) {
							AppContext.showToast("数据解析错误");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// On failure key stays empty, so the next save repeats the whole upload.
						super.onFailure(e, s);
						AppContext.showToast("上传失败，请重试");
					}
				});
			}
		}));
	}

	private void prepare(Surface surface){
		MediaUtils.getInstance().playReady(surface, postFilePath, new MediaUtils.SimpleMediaCallback(){
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				MediaUtils.getInstance().seekTo(0);
				progressBar.setMax(mediaPlayer.getDuration());
				if (videoPlayFlag) {
					MediaUtils.getInstance().play();

					play_iv.setVisibility(View.GONE);
					waitView.setVisibility(View.GONE);
					previewImage.setVisibility(View.GONE);
				}else{
					videoPlayFlag =true;//初始化
				}


			}

			@Override
			public void onError() {
			}

			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				// At the end the play icon and cover image come back. 100 ms later the bar is set
				// to the full duration, overwriting any position a late frame update wrote.
				play_iv.setVisibility(View.VISIBLE);
				previewImage.setVisibility(View.VISIBLE);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(MediaUtils.getInstance().getMediaPlayer().getDuration());
					}
				}, 100);
			}

			@Override
			public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
			}

			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				return true;
			}
		});
	}

	@Override
	protected void onStop() {
		// Only a playing player is stopped; a paused one is left as it is.
		if(MediaUtils.getInstance().isPlaying()){
			MediaUtils.getInstance().stop();
		}
		super.onStop();
	}

	/**
	 * Builds the thumbnail off the main thread, then posts the publish request. type and key are
	 * copied when the task is created, and this key shadows the activity's field.
	 */
	private class PrepareThumbnaiTask extends AsyncTask<Void,Void,Boolean> {
		private String thumbnailPath;
		private final String type;
		private final String key;

		public PrepareThumbnaiTask(String type,String key) {
			this.type=type;
			this.key=key;
		}

		@Override protected void onPreExecute() {
			_activity.showWaitDialog();
		}

		@Override protected Boolean doInBackground(Void... voids) {
			String thumbnailVideoPath ="";
			// Uses the first clip marked as recorded; if there is none, the empty path is passed
			// to createVideoThumbnail unchanged.
			for (int i = 0; i <allVideoClips.size(); i++) {
				VideoClip clip = allVideoClips.get(i);
				if(clip.isRecorded()){
					thumbnailVideoPath = clip.getFilename();
					break;
				}
			}

			Bitmap bitmap = Helper.createVideoThumbnail(_activity,Uri.parse(thumbnailVideoPath), 1);
			if(bitmap ==null){
				return false;
			}else{
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Bitmap croppedBitmap = null;
				// Crops the centred square whose side is the shorter edge, as the export crops the
				// video. For example, 640x480 crops x 80..560.
				if(width>height){
					croppedBitmap = Bitmap.createBitmap(bitmap, (width - height) / 2, 0,height, height);
				}else if(width<height){
					croppedBitmap = Bitmap.createBitmap(bitmap,0,(height - width) / 2,  width, width);
				}
				// Fixed name in the external cache dir, so each run overwrites the previous
				// thumbnail. onPostExecute reads this field later, and AsyncTask makes the write
				// visible to it.
				thumbnailPath = getExternalCacheDir()+"/作品_thumbnail.jpg";
				if(croppedBitmap !=null){
					return BitmapUtil.saveBitmap(croppedBitmap, thumbnailPath);
				}else{
					return BitmapUtil.saveBitmap(bitmap, thumbnailPath);
				}
			}
		}

		@Override protected void onPostExecute(Boolean success) {
			// A failed thumbnail stops here: the wait dialog from onPreExecute is closed and
			// nothing is published, but key stays set so a retry skips the upload.
			if(!success){
				hideWaitDialog();
				AppContext.showToast("视频缩略图生成失败");
			}else{
				//3.发布到服务器
				RequestParams params = new RequestParams();
				// Sends the uid, the type, the uploaded key as musicName, the mid extra and the
				// thumbnail file as pic.
				params.addBodyParameter("uid", ac.getUid());
				params.addBodyParameter("type",type);
				params.addBodyParameter("musicName",key);
				params.addBodyParameter("mid", _Bundle.getString(BUNDLE_KEY_MID));
				params.addBodyParameter("pic", new File(thumbnailPath));
				ApiClient2.getHttp().send(ApiClient2.POST,"http://api.dramaapp.example/addDialog.shtml",params,new MyRequestCallback(_activity){
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideWaitDialog();
						try {
							Res res = Res.parse(responseInfo.result);
							if(res.isOK()){
								if(TYPE_LOCAL.equals(type))
									AppContext.showToast("本地保存成功");
								else if(TYPE_ONLINE.equals(type)){
									AppContext.showToast("发布成功");
								}
								// Any OK result moves to the main screen, whatever the type.
								UIHelper.showMain(_activity);//发布成功
							}else{
								AppContext.showToast("发布失败");
							}
						} catch (Exception e) {
							AppContext.showToast("数据解析错误");
						}
					}
				});
			}
		}
	}

}
