/*
 * An activity that shows a web page in a web container and answers the page's bridge calls:
 * picking, saving and uploading images, and reporting device, app, user and location data. It also
 * drives the toolbar title and right button. onCreate reads the page address from intent extras or
 * from a deep-link query and resolves relative addresses against the API host before
 * super.onCreate runs. Each bridge call keeps its callback in a field, so a later activity result,
 * permission result, upload response or location fix can answer the page. Picked photos travel to
 * the page as "ynb-media" strings, and uploadImage turns them back into file paths before it
 * compresses and uploads them.
 */
package com.calvaria.ybb.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.just.ynbweb.DeviceInfo;
import com.just.ynbweb.YNBJsCallBack;
import com.just.ynbweb.bean.AppInfo;
import com.just.ynbweb.bean.DataBean;
import com.just.ynbweb.bean.ImgInfo;
import com.just.ynbweb.bean.LocationInfo;
import com.just.ynbweb.bean.ShareMsgBean;
import com.just.ynbweb.bean.UserInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvaria.ybb.R;
import com.normeno.app.crm.order.activity.AlbumActivity;
import com.normeno.app.crm.order.photo.PhotoBean;

import com.bridge.core.api.UploadApi;
import app.bridge.request.RetrofitClient;
import app.permission.PermissionDialog.Canceller;
import app.api.ApiHosts;
import app.common.util.JsonUtils;
import app.location2.LocationHelper;
import app.flutter.common.ImageUtils;
import app.flutter.common.CameraUtils;
import app.common.util2.SessionManager;
import app.common.util2.SproutsFileUtil;
import app.net.rx.RxSchedulers;
import lib.utils.AppContext;
import com.toolkit.core.util.FileUtils;
import com.toolkit.core.util.ImageCodec;
import lib.utils.DeviceInfo2;
import lib.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * H5界面
 */
public class YNBHybridActivity extends BaseYNBWebActivity {

    /**
     * Toolbar views that the generated view binding fills in; onCreate attaches their listeners
     * only after super.onCreate.
     */
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;

    @BindView(R.id.tv_rightText)
    public TextView tvRightView;

    @BindView(R.id.iv_rightBt)
    public ImageView ivRightView;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    /**
     * web地址
     */
    public String url = "";

    /**
     * web标题
     */
    public String title = "";

    /**
     * 右侧按钮文字
     */
    public String navRightText;

    /**
     * 右侧按钮图标（base）
     */
    public String navRightBase64;

    /**
     * 拍照回调
     */
    public YNBJsCallBack chooseImageCallback;

    /**
     * 图片上传回调
     */
    public YNBJsCallBack uploadCallback;

    /**
     * Size of the current uploadImage batch; the page is answered once uploadedUrls reaches this
     * size.
     */
    public int uploadCount;

    /**
     * Results are collected in the order the responses arrive, not the request order, and a failed
     * photo adds an empty string.
     */
    public ArrayList<String> uploadedUrls = new ArrayList<>();

    /**
     * 选择图片数量回调
     */
    public YNBJsCallBack multipleChooseCallback;

    /**
     * Request code for the storage permission asked for in checkStoragePermissionAndSave, matched
     * again in onRequestPermissionsResult.
     */
    public static final int WRITE_STORAGE_REQUEST_CODE = 9000;

    /**
     * Keeps the decoded image while the permission dialog is open, so it can still be saved once
     * permission is granted.
     */
    public Bitmap pendingBitmap;

    private String buildMediaUrl(String imgurl){
        return "ynb-media://client?imageUrl="+imgurl;
    }

    /**
     * 设置右侧按钮
     */
    private void applyNavRightButton(String code) {
        // "text" shows the text button and "base64" shows the decoded icon; any other code,
        // including the "" passed by setTitle, leaves both buttons as they are and only refreshes
        // the title.
        if ("text".equals(code)) {
            tvRightView.setText(navRightText);
            tvRightView.setTextColor(ContextCompat.getColor(this, R.color.text_color_35C561));
            tvRightView.setVisibility(View.VISIBLE);
            ivRightView.setVisibility(View.GONE);
        } else if ("base64".equals(code)) {
            Bitmap bitmap = ImageCodec.decodeBase64(navRightBase64);
            tvRightView.setVisibility(View.GONE);
            ivRightView.setVisibility(View.VISIBLE);
            ivRightView.setImageBitmap(bitmap);
        }
        tvTitle.setText(title);
    }

    /**
     * 上传图片
     */
    @SuppressLint("CheckResult")
    private void uploadFile(String path) {
        Map<String, RequestBody> params = new HashMap<>();

        if (TextUtils.isEmpty(path)) {
            ToastUtils.showError("上传图片异常");
            return;
        }

        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        params.put("file\"; filename=\"" + file.getName(), body);

        // The returned subscription is not kept, which is why CheckResult is suppressed.
        RetrofitClient.createApiWithCustomConverter(UploadApi.class)
                .upload(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(bean -> {

                            // Success needs status "success" and a non-null name list; only the
                            // first entry of that list is taken as the photo's address.
                            if ("success".equals(bean.getStatus()) && bean.getFileName() != null) {

                                uploadedUrls.add(bean.getFileName().get(0));

                                if (uploadCallback != null && uploadedUrls.size() == uploadCount) {
                                    UploadInfos uploadInfos = new UploadInfos();
                                    uploadInfos.setPhotoUrls(uploadedUrls);

                                    uploadCallback.doCallBackWithParam(new Gson().toJson(uploadInfos));
                                }

                            } else {
                                // A rejected upload still adds an empty entry, so the batch can
                                // reach uploadCount and the page gets its answer.
                                ToastUtils.showError("图片上传失败请重试");
                                uploadedUrls.add("");

                                if (uploadCallback != null && uploadedUrls.size() == uploadCount) {
                                    UploadInfos uploadInfos = new UploadInfos();
                                    uploadInfos.setPhotoUrls(uploadedUrls);

                                    uploadCallback.doCallBackWithParam(new Gson().toJson(uploadInfos));
                                }
                            }


                        }
                        , throwable -> {
                            if (throwable != null) {

                                ToastUtils.showError(throwable.getMessage());
                            }
                            // A network error counts the same way as a rejected upload.
                            addUploadedUrl("");

                        });
    }

    /**
     * A photo that could not be uploaded counts with an empty address, so the page is answered
     * once every photo is done.
     */
    private void addUploadedUrl(String url) {
        // Example: with uploadCount 3, the first two calls only collect entries, and the third
        // sends a list such as ["u1", "", "u3"].
        uploadedUrls.add(url);
        if (uploadCallback != null && uploadedUrls.size() == uploadCount) {
            UploadInfos uploadInfos = new UploadInfos();
            uploadInfos.setPhotoUrls(uploadedUrls);
            uploadCallback.doCallBackWithParam(new Gson().toJson(uploadInfos));
        }
    }

    @Override
    @Nullable
    public String getLoadUrl() {
        // Already resolved to an absolute address by resolveUrl in onCreate.
        return url;
    }

    /**
     * Passing the location lets the new page answer getLocation at once instead of waiting for a
     * fix.
     */
    public static void jumpYnb(final Activity context, String url_, LocationInfo info) {

        Intent intent = new Intent(context, YNBHybridActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url_);
        bundle.putParcelable("locationInfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * An address without a scheme gets the API host in front, e.g. "/h5/a" becomes host + "/h5/a".
     * Absolute addresses stay as they are, and a parse failure leaves url unchanged.
     */
    private void resolveUrl() {
        try {
            Uri uri = Uri.parse(url);
            if (uri.isRelative()) {
                url = ApiHosts.getApiHost() + url;

            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 保存图片回调
     */
    public YNBJsCallBack saveImageCallback;
    /**
     * 获取位置信息回调
     */
    public YNBJsCallBack locationCallback;
    /**
     * Kept in a field so that onDestroy can remove the same instance from the shared
     * LocationHelper.
     */
    public LocationHelper.OnLocationReceived locationListener;
    /**
     * Last known position, taken from the intent or updated by locationListener; getLocation
     * answers from it.
     */
    public LocationInfo locationInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras take priority; the deep-link query is read only when the intent has no extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = getIntent().getExtras().getString("url");
            locationInfo = getIntent().getExtras().getParcelable("locationInfo");
        } else {
            Uri uri = getIntent().getData();
            if (uri != null) {
                url = uri.getQueryParameter("url");
                Log.e("jdoe","open "+url);
            }
        }

        Log.e("jdoe","before:"+url);
        // Runs before super.onCreate, so url is already absolute whenever getLoadUrl is asked for
        // it.
        resolveUrl();
        Log.e("jdoe","after:"+url);

        super.onCreate(savedInstanceState);
        ivBack.setOnClickListener(v -> {
            // back() returning false means the page has no history to go back to, so the activity
            // closes instead.
            if (!getYnbWeb().back()) {
                finish();
            }
        });
        ivClose.setOnClickListener(v -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the singleton helper from calling back into this finished
        // activity.
        LocationHelper.getInstance().removeListener(locationListener);
    }

    public void initLocationListener() {
        // Every fix updates locationInfo, but a waiting page request is answered only once;
        // clearing locationCallback keeps later fixes from replying again.
        locationListener = location -> {
            if (locationInfo == null) {
                locationInfo = new LocationInfo();
            }
            locationInfo.setLatitude(String.valueOf(location.getLatitude()));
            locationInfo.setLongitude(String.valueOf(location.getLongitude()));
            if (locationCallback != null) {
                locationCallback.doCallBackWithParam(new Gson().toJson(locationInfo));
                Log.e("jdoe","locationListener:"+locationInfo);
                locationCallback = null;
            }
        };
    }

    /**
     * 选择图片
     */
    @Override
    @SuppressLint("CheckResult")
    public void chooseImage(final String source, final YNBJsCallBack callBack) {
        // Answered later from onActivityResult, by the single-picture gallery result (102) or by a
        // camera result.
        this.chooseImageCallback = callBack;

        // RxPermissions emits a single true only when all three permissions are granted.
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                             @Override
                             public void accept(Boolean request) {
                                 if (request) {
                                     if ("gallery".equals(source)) {
                                         Intent intent = new Intent(YNBHybridActivity.this, AlbumActivity.class);
                                         // The gallery is limited to one picture for this call.
                                         intent.putExtra("max_piece", 1);
                                         startActivityForResult(intent, 102);
                                     } else {
                                         CameraUtils.startCameraForActivity(YNBHybridActivity.this);
                                     }

                                 } else {
                                     Toast.makeText(YNBHybridActivity.this,
                                             "您没有授权该权限，请在设置中打开授权",
                                             Toast.LENGTH_LONG).show();
                                 }
                             }
                         },
                        new Consumer<Throwable>() {
                            // Permission errors are ignored, so the page gets no answer in that
                            // case.
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();

        deviceInfo.setOsVersion(Build.VERSION.RELEASE);
        deviceInfo.setOs("Android");
        deviceInfo.setModel(Build.MODEL);
        deviceInfo.setDeviceId(DeviceInfo2.getDeviceId());

        return deviceInfo;
    }

    @Override
    public AppInfo getAppInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(AppContext.getPackageName());
        appInfo.setVersion(AppContext.getVersionName(this));
        // Fixed bridge version reported to the page, independent of the app's own version.
        appInfo.setYNBVersion("0.0.6");
        return appInfo;
    }

    @Override
    public UserInfo getCurrentUserInfo() {
        // Missing values become "" and 0, so a user id of "0" means no id is stored; name and role
        // are always the placeholders "" and -1.
        SharedPreferences share = this.getSharedPreferences("ybb_user", Activity.MODE_PRIVATE);
        String token = share.getString("ybb_token", "");
        int oaId = share.getInt("ybb_oaId", 0);

        UserInfo userInfo = new UserInfo();
        userInfo.setRealName("");
        userInfo.setRoleType(-1);
        userInfo.setToken(token);
        userInfo.setUserId(String.valueOf(oaId));
        userInfo.setUserName("");
        return userInfo;
    }

    @Override
    public void closeWebView() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            //taskCode为照相
            File file = new File(SessionManager.getInstance().getImgPath());
            if (file.exists()) {

                String path = SproutsFileUtil.encodeBase64(FileUtils.readBytes(file));
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setPhoto(path);
                if (chooseImageCallback != null) {
                    chooseImageCallback.doCallBackWithParam(new Gson().toJson(imgInfo));
                }
            } else {
                ToastUtils.showError("文件不存在或已损坏");
            }
        } else if (requestCode == 102) {
            //taskCode为相册选取
            if (data == null || data.getExtras() == null) {
                // A cancelled picker returns no extras; the method returns without answering the
                // page.
                return;
            }
            ArrayList<PhotoBean> photos = data.getParcelableArrayListExtra("result");
            File file = null;
            // Only the first picked photo is used, turned into a File through
            // CameraUtils.uriToFile.
            if (photos.size() > 0) {
                PhotoBean photoBean = photos.get(0);

                Uri uri = Uri.fromFile(new File(photoBean.url));
                file = CameraUtils.uriToFile(uri, this);
            }
            if (file != null && file.exists()) {
                String path = SproutsFileUtil.encodeBase64(FileUtils.readBytes(file));
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setPhoto(path);
                if (chooseImageCallback != null) {
                    chooseImageCallback.doCallBackWithParam(new Gson().toJson(imgInfo));
                }
            } else {
                ToastUtils.showError("文件不存在或已损坏");
            }
        } else if (requestCode == 104) {

            // In multiple-choice mode a camera photo is returned as a wrapped path, not as base64
            // content; its upload happens later through uploadImage.
            File file = new File(SessionManager.getInstance().getImgPath());
            if (file.exists()) {

                UploadInfos uploadInfo = new UploadInfos();

                ArrayList<String> mediaUrlInfos = new ArrayList<>();

                mediaUrlInfos.add(buildMediaUrl(file.getPath()));

                uploadInfo.setPhotoInfos(mediaUrlInfos);

                if (multipleChooseCallback != null) {
                    multipleChooseCallback.doCallBackWithParam(new Gson().toJson(uploadInfo));
                }
            } else {
                ToastUtils.showError("文件不存在或已损坏");
            }
        }

        else if (requestCode == 103) {
            //taskCode为相册选取
            if (data == null || data.getExtras() == null) {
                return;
            }
            ArrayList<PhotoBean> photos = data.getParcelableArrayListExtra("result");

            ArrayList<String> mediaInfo = new ArrayList<>();

            // Each picked path is wrapped, e.g. two photos give two "ynb-media" strings in
            // photoInfos.
            for (int i = 0; i < photos.size(); i++) {

                mediaInfo.add(buildMediaUrl(photos.get(i).url));
            }

            UploadInfos uploadInfo = new UploadInfos();
            uploadInfo.setPhotoInfos(mediaInfo);

            if (multipleChooseCallback != null) {
                multipleChooseCallback.doCallBackWithParam(new Gson().toJson(uploadInfo));
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web container gets the key first, so back presses can navigate the page history
        // before the activity handles them.
        if (ynbWeb != null && ynbWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant saves pendingBitmap; any other result, including other request codes, shows the
        // refusal toast.
        if (requestCode == WRITE_STORAGE_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveBitmapToAlbum(pendingBitmap);
        } else {
            ToastUtils.showInfo("已拒绝SD卡读写操作，无法保存照片到本地");
        }
    }

    @Override
    public void setNavRightButton(String code, String btnText, String myBase64) {
        // Both fields are stored first because applyNavRightButton reads them rather than taking
        // parameters.
        this.navRightBase64 = myBase64;
        this.navRightText = btnText;
        applyNavRightButton(code);
    }

    @Override
    public void savePhotoToAlbums(String photo, YNBJsCallBack callBack) {
        saveImageCallback = callBack;
        if (!TextUtils.isEmpty(photo)) {
            // The page sends JSON such as {"photo": "<base64>"}; the decoded bitmap is kept in
            // pendingBitmap in case a permission prompt interrupts the save.
            YNBPhotoBean photoBean = JsonUtils.fromJson(photo, YNBPhotoBean.class);
            pendingBitmap = ImageCodec.decodeBase64(photoBean.getPhoto());
            checkStoragePermissionAndSave(pendingBitmap);
        } else {
            // Empty input gets a failure DataBean at once.
            DataBean dataBean = new DataBean("图片不存在", false);
            callBack.doCallBackWithParam(new Gson().toJson(dataBean));
        }
    }

    /**
     * 图片存在手机相册
     */
    private void checkStoragePermissionAndSave(Bitmap bitmap) {
        // Below API 23 permissions are granted at install time, so the image is saved directly.
        // Otherwise a missing permission hands the save over to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, WRITE_STORAGE_REQUEST_CODE);
            } else {
                saveBitmapToAlbum(bitmap);
            }
        } else {
            saveBitmapToAlbum(bitmap);
        }
    }

    private void saveBitmapToAlbum(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showInfo("没有找到要保存的图片");
            return;
        }
        String savePath = "";
        String filePath = "";
        // Uses the root of external storage when it is mounted, otherwise a fixed path.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        } else {
            savePath = "/mnt/sdcard";
        }

        File saveFile = new File(savePath + "/豆芽/");
        if (saveFile.exists() == false) {
            saveFile.mkdir();
        }
        // The current time in milliseconds names the file, so repeated saves don't overwrite each
        // other.
        filePath = saveFile + "/" + System.currentTimeMillis() + ".png";
        File file = new File(filePath);
        try {
            if (file.exists() == false) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saveImageCallback.doCallBackWithParam(new Gson().toJson(new DataBean("图片保存失败", false)));
            return;
        } catch (IOException e) {
            e.printStackTrace();
            saveImageCallback.doCallBackWithParam(new Gson().toJson(new DataBean("图片保存失败", false)));
            return;
        }
        Uri localUri = Uri.fromFile(file);
        // The media scanner broadcast makes the new file appear in the device gallery.
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        sendBroadcast(localIntent);
        ToastUtils.showInfo("已保存到本地相册");

        // Success is reported as DataBean(null, true); the failure branches above answer false and
        // return before the scan.
        DataBean dataBean = new DataBean(null, true);
        saveImageCallback.doCallBackWithParam(new Gson().toJson(dataBean));
    }


    private String extractImagePath(String url) {
        // Any string without the prefix becomes "", and new File("") doesn't exist, so uploadImage
        // counts it as a failed photo.
        if (url.startsWith("ynb-media://client?imageUrl=")) {
            url = url.replace("ynb-media://client?imageUrl=", "");
        } else {
            url = "";
        }
        return url;
    }

    /**
     * 图片上传
     */
    @Override
    public void uploadImage(ArrayList<String> photoUrls, YNBJsCallBack callBack) {

        uploadCallback = callBack;

        if (photoUrls != null) {

            // State is reset for each batch, and the expected count includes the entries that will
            // fail.
            uploadedUrls.clear();

            uploadCount = photoUrls.size();

            for (int i = 0; i < photoUrls.size(); i++) {

                String localPath = extractImagePath(photoUrls.get(i));
                File file = new File(localPath);
                if (file.exists()) {

                    // A compressed copy is written to the cache directory under a time-based name,
                    // and that copy is uploaded, not the original.
                    String compressed = getCacheDir().getAbsolutePath() + "/tx_" + System.currentTimeMillis() + ".png";

                    ImageUtils.compressImage(file.getAbsolutePath(), compressed);//压缩上传图片大小

                    uploadFile(compressed);
                } else {
                    ToastUtils.showWarning("图片存储失败");
                    // A missing file adds an empty result through addUploadedUrl, so the batch
                    // still completes.
                    addUploadedUrl("");
                }

            }

        } else {
            // A null list only shows a warning.
            ToastUtils.showWarning("请选择图片");
        }
    }


    @Override
    public void setTitle(String title_) {
        // An empty title is ignored; applyNavRightButton("") refreshes only the title text.
        if (!TextUtils.isEmpty(title_)) {
            this.title = title_;
            applyNavRightButton("");
        }
    }

    @Override
    public void resetNavRightButton() {
        // Hides both the text and the icon variant, whichever setNavRightButton showed.
        ivRightView.setVisibility(View.GONE);
        tvRightView.setVisibility(View.GONE);
    }

    @Override
    public void getLocation(@NonNull YNBJsCallBack callBack) {

        // A cached position answers at once; otherwise the callback waits for the next fix in
        // locationListener.
        if (locationInfo != null) {
            callBack.doCallBackWithParam(new Gson().toJson(locationInfo));
            Log.e("jdoe", "getLocation:"+ locationInfo);
            locationCallback = null;
        } else {

            locationCallback = callBack;
        }

    }

    @Override
    public void multipleChooseImage(String source, int count, YNBJsCallBack callBack) {
        // Answered from onActivityResult: 103 for gallery picks, and the camera result in this
        // mode.
        this.multipleChooseCallback = callBack;

        if ("gallery".equals(source)) {
            Intent intent = new Intent(YNBHybridActivity.this, AlbumActivity.class);
            // The page's count caps how many pictures the album lets the user pick.
            intent.putExtra("max_piece", count);
            startActivityForResult(intent, 103);
        } else {

            CameraUtils.startCameraForResult(YNBHybridActivity.this);

        }


    }

    @Override
    public void openWebView(String web, boolean isClose) {
        // The current locationInfo goes along, so the new page can answer getLocation immediately.
        YNBHybridActivity.jumpYnb(this, web, locationInfo);
        if (isClose) {
            finish();
        }
    }

    @Override
    public void shareForWeChat(String type, String id, ShareMsgBean.MediaMessage media, YNBJsCallBack callBack) {
        // Only a toast is shown; the callback is never invoked.
        ToastUtils.showInfo("暂不支持分享");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hybrid;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The listener must exist before the request below, which receives it.
        initLocationListener();

        LocationHelper.getInstance().requestPermissionAndLocate(this, locationListener, true, new Canceller() {
            @Override
            public void cancel() {
            }
        });
    }

    @Nullable
    @Override
    public com.just.ynbweb.WebViewClient getWebViewClient() {

        return new com.just.ynbweb.WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes loading, calls the page's window.localStorage.setItem
                // through the JS bridge with the fixed arguments shown.
                ynbWeb.getJsAccessEntrace().quickCallJs("window.localStorage.setItem","key","val","aaa","bbb");
            }
        };
    }

    @NonNull
    @Override
    public ViewGroup getAgentWebParent() {
        // The layout container that holds the web view.
        return findViewById(R.id.linearLayout);
    }
}
