/*
 * Compresses each local image, uploads each as its own multipart POST and collects the response
 * strings by index, so the callback gets them in input order. All validation and compression
 * finish before any request starts. A bad path, a missing file or a failed compression throws
 * IllegalStateException and nothing is sent. Uploads run only when the activity is a
 * CustomFlutterActivity, whose mRxManager holds the subscriptions.
 */
package com.calvaria.ybb.bridge.upload

import app.api.callback.ErrorConsumer
import com.lib.utilslibrary.base.IBaseView
import app.net.rx.RxSchedulers
import com.lannetia.common.utils.ImageCompressor
import app.bridge.callback.ListCallback
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import com.calvaria.ybb.CustomFlutterActivity
import com.calvaria.ybb.bridge.ErrorCode
import app.bridge.request.RequestService
import app.bridge.request.RetrofitClient
import app.bridge.request.YBBFlutterProxyConsumer
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Uploads each local image to uploadUrl as a separate request and reports all results through
 * callback once, in the order of localPaths.
 */
class UploadPhotoHandler {

    /**
     * Set to null after the first request error, so later outcomes of other uploads are not
     * reported.
     */
    var callback: ListCallback? = null
    /**
     * One slot per input path. A null slot means that upload has not succeeded yet.
     */
    private var results: Array<String?> = emptyArray()

    /**
     * 上传图片
     *
     * @param uploadUrl 图片上传地址
     * @param localPaths  图片路径
     * @param limitWidth 最大宽度
     * @param limitHeight 最大高度
     * @param callback 上传回调
     */
    fun handle(activity: FlutterRunnerActivity, uploadUrl: String, localPaths: List<String?>,
               limitWidth: Int, limitHeight: Int, callback: ListCallback) {
        this.callback = callback
        // 上传url检查
        if (uploadUrl.isBlank()) {
            throw IllegalStateException(ErrorCode.INVALID_URL.toString())
        }
        if (localPaths.isEmpty()) {
            throw IllegalStateException(ErrorCode.PHOTO_LIST_EMPTY.toString())
        }
        // For example, three paths give three null slots, which fill as responses arrive.
        results = arrayOfNulls(localPaths.size)
        // 获取图片文件
        val files = localPaths.map { imagePath ->
            if (imagePath == null || imagePath !is String) {
                throw IllegalStateException(ErrorCode.INVALID_LOCAL_PATH.toString())
            }
            val imgFile = File(imagePath)
            if (!imgFile.exists()) {
                throw IllegalStateException(ErrorCode.NO_EXIST.toString())
            }
            // 图片压缩
            val bytes = ImageCompressor.compress(imgFile, limitWidth * limitHeight)
            if (bytes == null || bytes.isEmpty()) {
                throw IllegalStateException(ErrorCode.PHOTO_COMPRESS_FAIL.toString())
            }
            imgFile to bytes
        }
        // Uploads start in list order but may finish in any order, and index ties each response to
        // its slot.
        files.forEachIndexed { index, (imgFile, bytes) -> uploadFile(activity, uploadUrl, imgFile, bytes, index) }
    }

    /**
     * 上传文件
     */
    private fun uploadFile(activity: FlutterRunnerActivity, url: String, file: File, bytes: ByteArray, index: Int) {
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        bodyBuilder.addFormDataPart("file", file.name,
                RequestBody.create(MediaType.parse("image/*"), bytes))
        val body = bodyBuilder.build()

        // For any other activity type no request is sent and the callback never fires.
        if (activity is CustomFlutterActivity) {
            val disposable = RetrofitClient.createApiWithDefaultConverter(RequestService::class.java)
                    .postRequest(url, body)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : YBBFlutterProxyConsumer<String>(activity as IBaseView) {
                        override fun onSuccess(result: String?, subCode: Int?, subMsg: String?) {
                            // A null response is stored as an empty string so that its slot still
                            // counts as done.
                            results[index] = result ?: ""
                            // Fires when the last slot fills. For example, with two images
                            // finishing in order 1 then 0, results go from [null, "b"] to ["a",
                            // "b"], and only then does onSuccess run.
                            if (results.all { it != null }) callback?.onSuccess(results.map { it!! }.toMutableList())
                        }
                    }, object : ErrorConsumer(activity) {
                        override fun onFailed(t: Throwable?, err: String?) {
                            callback?.error(ErrorCode.REQUEST_ERROR.errorCode,
                                    if (err == null) ErrorCode.REQUEST_ERROR.errorMsg else err)
                            // Once cleared, later failures report nothing and remaining successes
                            // can no longer reach onSuccess.
                            callback = null
                        }

                    })
            // Registered with the activity's manager so that the manager can dispose of the
            // subscription.
            activity.mRxManager.add(disposable)
        }
    }
}
