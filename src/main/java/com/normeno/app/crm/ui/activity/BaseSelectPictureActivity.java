/*
 * Base for screens that take a picture with the camera and hand the resulting file path to a
 * subclass. selectPic asks for camera and storage permissions, and the storage grant launches the
 * camera. onActivityResult reads the last capture path from the session and passes it to
 * onPicturesSelected. The compressed-image temp directory is cleared once per activity instance,
 * before the first capture.
 */
package com.normeno.app.crm.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.lannetia.utilslibrary.base.activity.BaseMVPCompatActivity;
import com.normeno.app.crm.platform.R;

import app.permission.PermissionDialog;
import app.flutter.common.CameraUtils;
import common.media.picture.select.util.CompressFileUtil;
import app.common.util2.SessionManager;
import com.lib.utilslibrary.base.BasePresenter;
import common.utils.platform.tools.LogUtils;
import lib.utils.ToastUtils;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectPictureActivity<P extends BasePresenter> extends BaseMVPCompatActivity<P>
        {

    /**
     * Set to false after the first camera start, so the temp directory is cleared only once per
     * instance.
     */
    public boolean needCacheInit = true;


    /**
     * Receives the captured file paths. The list is empty if the capture file is missing.
     */
    public abstract void onPicturesSelected(List<String> imesList);

    public abstract int unlockOrientation();

    public RxPermissions     permissions;
    public Disposable disposable;


    private void startCamera() {
        if (needCacheInit) {
            //初始化缓存目录
            //删除压缩的图片文件
            CompressFileUtil.getCompressTempDir();
            // Runs after getCompressTempDir so the directory exists before it is emptied.
            CompressFileUtil.clearCompressTempDir();
            needCacheInit = false;
        }
        CameraUtils.startCameraForActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showToast("requestCode:" + requestCode + ",resultCode:" + resultCode);
        // A cancelled or failed capture returns here before any file is read, so
        // onPicturesSelected is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CameraUtils.REQUEST_CODE_CAMERA:
                //获取上一次拍照的路径
                String        path     = SessionManager.getInstance().getImgPath();
                File          file     = new File(path);
                if (!file.exists()) {
                    ToastUtils.show("文件file不存在了");
                }

                if (file.length() <= 0) {
                    ToastUtils.show("不行啊，文件损坏了");
                }
                LogUtils.log("file.length() = " + file.length());
                List<String> filePath = new ArrayList<>();
                // The path is added only if the file exists. A zero-length file still passes and
                // is only flagged by the toast above.
                if (file.exists()) {
                    filePath.add(file.getAbsolutePath());
                }
                onPicturesSelected(filePath);
                break;

        }
    }

    public void selectPic() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // requestEach emits one Permission per requested name, so accept runs once for the camera
        // result and once for the storage result.
        disposable = permissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // A camera grant alone does nothing. The camera is started from the
                        // storage branch below.
                        if (Manifest.permission.CAMERA.equals(permission.name)) {
                            if (!permission.granted) {
                                PermissionDialog.showPermissionTipWithButton(getActivityContext(BaseSelectPictureActivity.this), getString(R.string.camera_need_permission), false);
                                // Disposing here stops the storage result from being handled, so a
                                // denied camera permission never leads to the camera being
                                // started.
                                disposable.dispose();
                            }

                        } else if (permission.granted) {
                            openPickerFor(BaseSelectPictureActivity.this);
                        } else {
                            ToastUtils.show(getString(R.string.please_open_storage_permission));
                        }
                    }
                });
    }


    private static void openPickerFor(BaseSelectPictureActivity instance) {
        instance.startCamera();
    }


    private static Context getActivityContext(BaseSelectPictureActivity baseSelectPictureActivity) {
        return baseSelectPictureActivity.context;
    }


}
