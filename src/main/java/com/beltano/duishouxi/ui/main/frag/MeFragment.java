/*
 * Shows the user's profile page (a blurred and a circular avatar, name, signature and two counts)
 * with entry points to other screens, and lets the user replace the avatar. Views are bound in
 * onCreateView and cleared in onDestroyView, while the account receiver lives from onCreate to
 * onDestroy, so callbacks that can outlive the view check getView() first. render paints from
 * values cached through SpUtil, and onResume refreshes those values from the server when logged
 * in. Changing the avatar runs as a chain of activity results: pick or shoot (request 2 or 1),
 * then crop (0), then a multipart upload followed by a profile reload.
 */
package com.beltano.duishouxi.ui.main.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.multi.FilePart;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.SimpleHttpListener;
import com.beltano.duishouxi.api.json.GetUserInfoRes;
import com.beltano.duishouxi.api.json.MyIndexCountsRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.api.params.GetUserInfoParams;
import com.beltano.duishouxi.api.params.MyIndexCountsParams;
import com.beltano.duishouxi.base.BaseFragment;
import com.beltano.duishouxi.receiver.AccountBroadcastReceiver;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.utils.FileUtil;
import com.beltano.duishouxi.utils.ImageUtils;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.StringUtils;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.PicChooserDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MeFragment extends BaseFragment implements PicChooserDialog.OnActionClickListener {

    /**
     * Pixel size of the square crop output, passed as both outputX and outputY in startActionCrop.
     */
    private static final int CROP = 200;
    /**
     * Built once when the class loads. getUploadTempFile creates this directory if it is missing
     * and names each cropped portrait inside it.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/duishouxi/Portrait/";

    /**
     * These six fields are set by ButterKnife.bind in onCreateView and nulled by
     * ButterKnife.unbind in onDestroyView, so they are usable only while the fragment has a view.
     */
    @Bind(R.id.blurAvatar)
    ImageView blurAvatar_iv;
    @Bind(R.id.avatar)
    ImageView avatar_iv;
    @Bind(R.id.name)
    TextView name_tv;
    @Bind(R.id.postCount)
    TextView postCount_tv;
    @Bind(R.id.followerCount)
    TextView followerCount_tv;
    @Bind(R.id.sign)
    TextView sign_tv;

    /**
     * Redraws the page from cached values whenever an account broadcast arrives.
     */
    private AccountBroadcastReceiver accountBroadcastReceiver = new AccountBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The views are unbound once the fragment's view is destroyed; the next view renders anew.
            if (getView() != null)
                render();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's lifetime rather than the view's, which is why onReceive
        // checks getView(). The matching unregister is in onDestroy.
        BroadcastManager.registerAccountBroadcastReceiver(_activity, accountBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.unRegisterAccountBroadcastReceiver(_activity, accountBroadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        // The view is bound before initView, because initView reads the fields straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The cast requires the blurred image to sit in a RelativeLayout. The header is sized to
        // the screen width at a 4:3 ratio, truncated to int: a 1080 px screen gives 1080 * 3 / 4 =
        // 810, and 1081 gives 810.75, stored as 810.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blurAvatar_iv.getLayoutParams();
        params.width = (int) Utils.getScreenWidth();
        params.height = (int) (params.width * 3f / 4f);
        blurAvatar_iv.setLayoutParams(params);
        // render runs once here so the page shows cached or logged-out values before any network
        // reply.
        render();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume while logged in. When logged out, the page keeps
        // whatever render last drew.
        if (ac.isLogin()) {
            getMyIndexCounts();
            getUserInfo();
        }
    }

    private void getMyIndexCounts() {
        MyIndexCountsParams params = new MyIndexCountsParams(ac.getUid());
        ApiClient.getHttp().executeAsync(params.setHttpListener(new SimpleHttpListener<MyIndexCountsRes>(_activity) {
            @Override
            public void onSuccess(MyIndexCountsRes myIndexCountsRes, Response<MyIndexCountsRes> response) {
                super.onSuccess(myIndexCountsRes, response);
                if (myIndexCountsRes.isOK()) {
                    // Counts are cached before the view check, so they are kept even when the view
                    // is gone. render does not read these keys back; the count views change only
                    // here or in render's logged-out branch.
                    SpUtil.putString(_activity, "post_count", myIndexCountsRes.getMyMoolightCounts());
                    SpUtil.putString(_activity, "follower_count", myIndexCountsRes.getAttMeCounts());
                    // The counts stay saved when the fragment's view is already gone.
                    if (getView() == null)
                        return;
                    postCount_tv.setText(myIndexCountsRes.getMyMoolightCounts());
                    followerCount_tv.setText(myIndexCountsRes.getAttMeCounts());
                }
            }
        }));
    }

    private void render() {
        if (ac.isLogin()) {
            // When logged in, everything comes from SpUtil: the stored picture value is turned
            // into a URL by Utils.getPicUrl and loaded twice.
            String avatarUrl = Utils.getPicUrl(SpUtil.getString(_activity, "picture"));
            // Header copy: center-cropped, then blurred with BlurTransformation's arguments 25 and
            // 1.
            Glide
                    .with(_activity)
                    .load(avatarUrl)
                    .bitmapTransform(
                            new CenterCrop(_activity),
                            new BlurTransformation(_activity, 25, 1))
                    .into(blurAvatar_iv);

            // Round copy, showing the empty-circle image while it loads and if loading fails.
            Glide
                    .with(_activity)
                    .load(avatarUrl)
                    .placeholder(R.mipmap.ic_empty_circle)
                    .error(R.mipmap.ic_empty_circle)
                    .bitmapTransform(new CropCircleTransformation(_activity))
                    .into(avatar_iv);
            String name = SpUtil.getString(_activity, "net_name");
            name_tv.setText(name);

            String signature = SpUtil.getString(_activity, "signature", "");
            sign_tv.setText(signature);
        } else {
            // When logged out, every view is reset, including the counts, so nothing of a previous
            // account stays visible after the account state changes.
            avatar_iv.setImageResource(R.mipmap.ic_empty_circle);
            blurAvatar_iv.setImageResource(android.R.color.transparent);
            name_tv.setText("未登录");

            postCount_tv.setText("0");
            followerCount_tv.setText("0");

            sign_tv.setText("");
        }
    }

    @OnClick({
            R.id.setting,
            R.id.avatar,
            R.id.name,
            R.id.posts,
            R.id.followers,
            R.id.following,
            R.id.sign,
            R.id.localPost,
            R.id.my_commment,
            R.id.notice
    })
    public void clickAction(View v) {
        // Every id in the annotation lands here. setting and notice open at once; the other eight
        // require login and otherwise open the login screen.
        switch (v.getId()) {
            case R.id.setting:
                UIHelper.showSetting(_activity);
                break;
            case R.id.avatar:
                if (ac.isLogin()) {
                    // The dialog gets this fragment as its listener, and its actions are the
                    // fromGallery and fromCamera overrides below.
                    PicChooserDialog dialog = new PicChooserDialog(getContext());
                    dialog.setOnActionClickListener(this);
                    dialog.show();
                } else {
                    UIHelper.showLogin(_activity);
                }
                break;
            case R.id.name:
                if (ac.isLogin()) {
                    UIHelper.showModifyNick(_activity);
                } else {
                    UIHelper.showLogin(_activity);
                }
                break;
            case R.id.posts:
                if (ac.isLogin()) {
                    UIHelper.showAllPost(_activity);
                } else {
                    UIHelper.showLogin(_activity);
                }
                break;
            case R.id.followers:
                if (ac.isLogin()) {
                    UIHelper.showFollower(_activity);
                } else {
                    UIHelper.showLogin(_activity);
                }
                break;
            case R.id.sign:
                if (ac.isLogin()) {
                    UIHelper.showModifySign(_activity);
                } else {
                    UIHelper.showLogin(_activity);
                }
                break;
            case R.id.following:
                if (ac.isLogin()) {
                    UIHelper.showFollowing(_activity);
                } else {
                    UIHelper.showLogin(_activity);
                }
                break;
            case R.id.localPost:
                if (ac.isLogin()) {
                    UIHelper.showLocalPost(_activity);
                } else {
                    UIHelper.showLogin(_activity);
                }
                break;
            case R.id.my_commment:
                if (ac.isLogin()) {
                    UIHelper.showMyComment(_activity);
                } else {
                    UIHelper.showLogin(_activity);
                }
                break;
            case R.id.notice:
                UIHelper.showNotice(_activity);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six view fields through the view binder. Network callbacks that finish later
        // see getView() == null and skip the views.
        ButterKnife.unbind(this);
    }

    //--以下修改头像相关内容--
    private File protraitFile;
    /**
     * State for an avatar change, held in memory between activity results. fromCamera sets origUri
     * and cameraPhotoPath; getUploadTempFile sets protraitPath, protraitFile and cropUri;
     * uploadNewPhoto reads the path and file and stores the decoded bitmap here.
     */
    private Bitmap protraitBitmap;
    private String protraitPath;
    private Uri origUri;
    private Uri cropUri;
    private String cameraPhotoPath;

    @Override
    public void fromGallery() {
        // Both branches pick one image through a chooser and return under request code 2. Before
        // KitKat a generic content picker is used; from KitKat on, the pick is from the external
        // images store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    @Override
    public void fromCamera() {
        // savePath stays empty unless external storage is mounted, and that is how the empty check
        // below detects the unmounted case.
        String savePath = "";
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/oschina/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        if (TextUtils.isEmpty(savePath)) {
            AppContext.showToast("无法保存照片，请检查SD卡是否挂载");
            return;
        }
        // The name carries a 14-digit timestamp down to the second, as osc_ plus yyyyMMddHHmmss
        // plus .jpg, so two shots in the same second map to the same file.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        String timestamp = timeStampFormat.format(new Date());
        String fileName = "osc_" + timestamp + ".jpg";// 照片命名

        File out = new File(savePath, fileName);
        Uri uri = Uri.fromFile(out);
        // Kept in a field because the result for request code 1 is handled from origUri, not from
        // the returned intent.
        origUri = uri;
        cameraPhotoPath = savePath + fileName;// 该照片的绝对路径
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    /**
     * Prepares the file the cropper should write to and records it in protraitPath, protraitFile
     * and cropUri for uploadNewPhoto. It returns null after a toast when external storage is not
     * mounted. The source Uri only supplies the file extension.
     */
    private Uri getUploadTempFile(Uri uri) {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            AppContext.showToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }

        // 裁剪后保存到文件中
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        String timestamp = timeStampFormat.format(new Date());
        // A path is first sought as for a non-standard Uri. If that yields nothing, the Uri is
        // resolved as a standard one through the activity.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

        // 如果是标准Uri
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(getActivity(), uri);
        }
        // Keeps the extension reported by FileUtil.getFileFormat, falling back to jpg when it
        // reports none, so the name becomes osc_crop_ plus the timestamp plus that extension.
        String ext = FileUtil.getFileFormat(thePath);
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        // 照片命名
        String cropFileName = "osc_crop_" + timestamp + "." + ext;
        // 裁剪头像的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);

        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }

    private void startActionCrop(Uri data) {
        // Hands the image to an activity that answers the camera crop action. It asks for a 1:1
        // selection scaled to CROP x CROP pixels and written to the Uri from getUploadTempFile,
        // and the result arrives under request code 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");// data是已经选择的图片Uri
        intent.putExtra("output", this.getUploadTempFile(data));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);// 输出图片大小
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);// 去黑边
        intent.putExtra("scaleUpIfNeeded", true);// 去黑边
        startActivityForResult(intent, 0);
    }

    private void uploadNewPhoto() {
        // The upload needs the crop file to exist. It is decoded through
        // ImageUtils.loadImgThumbnail with bounds 200 and 200, and a null bitmap ends in the same
        // toast as a missing file.
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200, 200);
        } else {
            AppContext.showToast("图像不存在，上传失败");
        }

        if (protraitBitmap != null) {
            MultipartBody body = new MultipartBody();
            // The form has a text part uid with the current user id and a file part pic with the
            // cropped file.
            body.addPart(new StringPart("uid", ac.getUid()))
                    .addPart(new FilePart("pic", protraitFile, "image/jpeg"));

            StringRequest request = new StringRequest("http://api.sample.example/updateUserPic.shtml")
                    .setMethod(HttpMethods.Post)
                    .setHttpListener(new HttpListener<String>() {
                        // A wait dialog is shown on start and hidden in both onSuccess and
                        // onFailure, so either outcome closes it.
                        @Override
                        public void onStart(AbstractRequest<String> request) {
                            _activity.showWaitDialog();
                        }

                        @Override
                        public void onSuccess(String result, Response<String> response) {
                            _activity.hideWaitDialog();
                            try {
                                // Parse errors are caught and reported by toast instead of
                                // escaping the callback.
                                Res res = Res.parse(result);
                                if (res.isOK()) {
                                    AppContext.showToast("头像修改成功");
                                    // On success the profile is fetched again, which caches the
                                    // new picture value and reloads both avatar images.
                                    getUserInfo();
                                } else {
                                    AppContext.showToast("头像修改失败");
                                }
                            } catch (Exception e) {
                                AppContext.showToast("数据解析错误");
                            }
                        }

                        @Override
                        public void onFailure(HttpException cause, Response<String> response) {
                            _activity.hideWaitDialog();
                            AppContext.showToast("上传失败，请重试");
                        }
                    })
                    .setHttpBody(body);

            ApiClient.getHttp().executeAsync(request);
        } else {
            AppContext.showToast("图像不存在，上传失败");
        }
    }

    private void getUserInfo() {
        // Fetches the profile for the current uid and caches the picture under the key render
        // reads. It hands every profile field to ac.saveUserInfo, then, if the view still exists,
        // reloads both avatar images the same way render does.
        GetUserInfoParams params = new GetUserInfoParams(ac.getUid(), null);
        ApiClient.getHttp().executeAsync(params.setHttpListener(new SimpleHttpListener<GetUserInfoRes>(_activity) {
            @Override
            public void onSuccess(GetUserInfoRes getUserInfoRes, Response<GetUserInfoRes> response) {
                if (getUserInfoRes.isOK()) {
                    GetUserInfoRes.UserInfo userInfo = getUserInfoRes.getUserInfo();
                    // Caching comes before the view check, so the new picture value is kept even
                    // when the view is gone, and the next render uses it.
                    SpUtil.putString(_activity, "picture", userInfo.getPicture());
                    ac.saveUserInfo(userInfo.getUid(), userInfo.getTelephone(), userInfo.getNetName(), userInfo.getPicture(),
                            userInfo.getSignature(), userInfo.getUserType());
                    if (getView() == null)
                        return;
                    String avatarUrl = Utils.getPicUrl(getUserInfoRes.getUserInfo().getPicture());
                    Glide
                            .with(_activity)
                            .load(avatarUrl)
                            .bitmapTransform(
                                    new CenterCrop(_activity),
                                    new BlurTransformation(_activity, 25, 1))
                            .into(blurAvatar_iv);

                    Glide
                            .with(_activity)
                            .load(avatarUrl)
                            .placeholder(R.mipmap.ic_empty_circle)
                            .error(R.mipmap.ic_empty_circle)
                            .bitmapTransform(new CropCircleTransformation(_activity))
                            .into(avatar_iv);
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // Cancelled or failed results are ignored, and the flow stops where it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request codes chain the steps: 2 (gallery) and 1 (camera) both lead to the crop, and 0
        // (crop finished) starts the upload.
        switch (requestCode) {
            case 0:
                uploadNewPhoto();
                break;

            case 1:
                startActionCrop(origUri);// 拍照后裁剪
                break;

            case 2:
                // The image chosen in the gallery comes from the returned intent's data Uri.
                startActionCrop(imageReturnIntent.getData());// 选图后裁剪
                break;
        }
    }
}
