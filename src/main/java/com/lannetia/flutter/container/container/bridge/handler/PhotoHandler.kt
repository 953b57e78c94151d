package com.lannetia.flutter.container.container.bridge.handler

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import app.container.bridge.BaseHandler
import app.flutter.common.CameraUtils
import com.calvaria.ybb.bridge.ErrorCode
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * select_photo: source "camera" takes a photo once CAMERA is granted, any other source picks one
 * from the gallery; the reply is a list with the photo's local path.
 */
class PhotoHandler : BaseHandler() {

    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        val fragment = ResultFragment()
        fragment.handler = this
        activity.supportFragmentManager.beginTransaction().add(fragment, "select_photo").commitNow()
        if (params["source"] == "camera") {
            RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe { granted ->
                if (granted) {
                    CameraUtils.openCamera(fragment)
                } else {
                    activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
                    replyError(ErrorCode.NO_CAMERA_PERMISSION.errorCode, ErrorCode.NO_CAMERA_PERMISSION.errorMsg)
                }
            }
        } else {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            fragment.startActivityForResult(intent, CameraUtils.REQUEST_CODE_ALBUM)
        }
    }

    /**
     * Headless fragment through which the container activity hands back the camera's or the
     * gallery's result.
     */
    class ResultFragment : Fragment() {
        var handler: PhotoHandler? = null

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            val handler = handler ?: return
            val path = when {
                resultCode != Activity.RESULT_OK -> null
                // The camera writes to the file whose path CameraUtils saved before starting it.
                requestCode == CameraUtils.REQUEST_CODE_CAMERA -> requireActivity()
                        .getSharedPreferences("flutter_sp", Context.MODE_PRIVATE).getString("imgPath", null)
                else -> data?.data?.let { CameraUtils.uriToFile(it, requireActivity())?.absolutePath }
            }
            if (path.isNullOrEmpty()) {
                handler.replyError(ErrorCode.NO_RESULT.errorCode, ErrorCode.NO_RESULT.errorMsg)
            } else {
                handler.pendingResult?.success(listOf(path))
            }
        }
    }
}
