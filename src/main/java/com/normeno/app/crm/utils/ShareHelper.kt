/*
 * Builds Umeng share requests for WeChat chat and WeChat moments. Each public share method checks
 * its content, wraps it in a UMWeb or UMImage, and turns the SocialMedia value into a SHARE_MEDIA
 * through the static table filled in the companion init. It then passes a listener from
 * getPlatformCallback to ShareAction.share(). That listener forwards start, result, error and
 * cancel events to the caller's ShareCallback as SHARE_MEDIA name strings. The one exception is an
 * error while the target client isn't installed, which shows a toast instead. A missing URL or
 * bitmap ends the call with a toast before anything is sent.
 */
package com.normeno.app.crm.utils

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.normeno.app.crm.platform.R
import lib.utils.ToastUtils
import java.io.File
import java.util.HashMap

/**
 * @desc 分享
 */
class ShareHelper {

    /**
     * Receives share lifecycle events; platform is the SHARE_MEDIA enum name, such as "WEIXIN", or
     * null when the library reports no platform.
     */
    interface ShareCallback {
        fun onResult(platform: String?)

        fun onError(platform: String?, msg: String?)

        fun onCancel(platform: String?)

        fun onStart(platform: String?)
    }

    companion object {
        /**
         * Filled once by the companion init and read by every share method through
         * platformNameMapping.
         */
        private var PLATFORM_MAPPING: HashMap<SocialMedia, SHARE_MEDIA> = HashMap();


        init {
            PLATFORM_MAPPING[SocialMedia.PLATFORM_WECHAT] = SHARE_MEDIA.WEIXIN
            PLATFORM_MAPPING[SocialMedia.PLATFORM_WECHAT_CIRCLE] = SHARE_MEDIA.WEIXIN_CIRCLE

        }

        enum class SocialMedia {
            PLATFORM_WECHAT,
            PLATFORM_WECHAT_CIRCLE
        }

        /**
         * init puts both SocialMedia values into the table, so each current value resolves to a
         * SHARE_MEDIA. An enum value added without a table entry would come back as null and be
         * passed on to setPlatform.
         */
        private fun platformNameMapping(name: SocialMedia): SHARE_MEDIA? {
            return PLATFORM_MAPPING[name]
        }

        /**
         * 分享消息
         *
         * @param shareUrl
         * @param title
         * @param description
         * @param callback
         */
        fun shareUrl(activity: Activity, platformName: SocialMedia, shareUrl: String?, title: String?, description: String?, thumbImgUrl: String?, callback: ShareCallback?) {
            // Null and "" are both rejected with a toast and no ShareAction is created, so the
            // callback receives no event at all.
            if (shareUrl == null || shareUrl.isEmpty()) {
                ToastUtils.showShort("分享的内容没有找到，请重试！")
                return
            }
            val web = UMWeb(shareUrl)
            web.title = title
            // The thumbnail here is always the bundled platform_sharelogo drawable.
            web.setThumb(UMImage(activity, R.drawable.platform_sharelogo))
            web.description = description
            ShareAction(activity)
                    .withMedia(web)
                    .setPlatform(platformNameMapping(platformName))
                    .setCallback(getPlatformCallback(activity, callback))
                    .share()
        }

        /**
         * Same flow as shareUrl, but the thumbnail comes from a local file.
         */
        fun shareUrlByFileThumb(activity: Activity, platformName: SocialMedia, shareUrl: String?, title: String?, description: String?, thumbFile: File?, callback: ShareCallback?) {
            if (shareUrl == null || shareUrl.isEmpty()) {
                ToastUtils.showShort("分享的内容没有找到，请重试！")
                return
            }


            val web = UMWeb(shareUrl)
            web.title = title

            // With a null file the web card is sent without calling setThumb.
            if (null != thumbFile) {
                web.setThumb(UMImage(activity, thumbFile))
            }
            web.description = description

            ShareAction(activity)
                    .withMedia(web)
                    .setPlatform(platformNameMapping(platformName))
                    .setCallback(getPlatformCallback(activity, callback))
                    .share()
        }


        /**
         * Same flow again, with the thumbnail loaded from an image URL.
         */
        fun shareUrlByUrlThumb(activity: Activity, platformName: SocialMedia, shareUrl: String?, title: String?, description: String?, thumbImgUrl: String?, callback: ShareCallback?) {
            if (shareUrl == null || shareUrl.isEmpty()) {
                ToastUtils.showShort("分享的内容没有找到，请重试！")
                return
            }


            val web = UMWeb(shareUrl)
            web.title = title

            // TextUtils.isEmpty treats null and "" alike, so either one skips the thumbnail.
            if (!TextUtils.isEmpty(thumbImgUrl)) {
                web.setThumb(UMImage(activity, thumbImgUrl))
            }
            web.description = description

            ShareAction(activity)
                    .withMedia(web)
                    .setPlatform(platformNameMapping(platformName))
                    .setCallback(getPlatformCallback(activity, callback))
                    .share()
        }

        /**
         * 分享文字
         *
         * @param text
         * @param callback
         */
        fun shareText(activity: Activity, platformName: SocialMedia, text: String, callback: ShareCallback?) {
            // Text-only share with no validation step; the string goes straight to withText.
            ShareAction(activity)
                    .withText(text)
                    .setPlatform(platformNameMapping(platformName))
                    .setCallback(getPlatformCallback(activity, callback))
                    .share()

        }

        /**
         * 分享图片
         *
         * @param thumbBitmap
         * @param callback
         */
        fun shareImage(activity: Activity, platformName: SocialMedia, bitmap: Bitmap?, thumbBitmap: Bitmap?, callback: ShareCallback?) {
            // Only the full image is required; a null thumbBitmap is allowed.
            if (bitmap == null) {
                ToastUtils.showShort("分享的图片没有找到，请重试！")
                return
            }

            val image = UMImage(activity, bitmap)
            // Without thumbBitmap the image is sent with no separate thumbnail set.
            if (thumbBitmap != null) {
                image.setThumb(UMImage(activity, thumbBitmap))
            }

            ShareAction(activity)
                    .withMedia(image)
                    .setPlatform(platformNameMapping(platformName))
                    .setCallback(getPlatformCallback(activity, callback))
                    .share()

        }

        /**
         * 平台分享回调类
         *
         * @param callback 回调接口
         */
        private fun getPlatformCallback(activity: Activity, callback: ShareCallback?): UMShareListener {
            // Each share call builds a new listener that captures activity and callback. A null
            // callback drops every event except the not-installed toast.
            return object : UMShareListener {
                /**
                 * @desc 分享开始的回调
                 * @param platformName 平台名称
                 */
                override fun onStart(platformName: SHARE_MEDIA?) {
                    callback?.onStart(platformName?.name)
                }

                /**
                 * @desc 分享成功的回调
                 * @param platformName 平台名称
                 */
                override fun onResult(platformName: SHARE_MEDIA?) {
                    callback?.onResult(platformName?.name)
                }

                /**
                 * @desc 分享失败的回调
                 * @param platformName 平台名称
                 * @param t     错误原因
                 */
                override fun onError(platformName: SHARE_MEDIA?, t: Throwable?) {
                    // On error, first asks UMShareAPI whether the target client is installed. If
                    // it isn't, the toast shows the SHARE_MEDIA value as a string and the caller's
                    // onError is never called.
                    if (!UMShareAPI.get(activity).isInstall(activity, platformName)) {
                        ToastUtils.showShort("没有安装" + platformName + "客户端")
                        return
                    }
                    // Otherwise the throwable's message is forwarded with the platform name; it is
                    // null when t or its message is null.
                    callback?.onError(platformName?.name,t?.message)
                }

                /**
                 * @desc 分享取消的回调
                 * @param platformName 平台名称
                 */
                override fun onCancel(platformName: SHARE_MEDIA?) {
                    callback?.onCancel(platformName?.name)
                }
            }

        }
    }


}
