/*
 * Shows an in-app update dialog and downloads a new APK through ApkUpdater for one Activity.
 * startUpdate takes the updater singleton for that Activity and registers update reporting. It
 * stops early if runningDownload() gives a value. Otherwise it builds an UpdateConfig whose button
 * listener decides whether to warn about mobile data before download(). Last, it sets the APK
 * name, URL, version, description and MD5 on the updater and shows the dialog.
 */
package com.calvaria.ybb.utils

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import app.common.util.UpdateReporter
import lib.utils.AppContext
import lib.app.platform.util.DialogUtils
import com.lannetia.common.util.NetworkUtils
import com.calvaria.ybb.R

class AppUpdateManager {
    private var activity: Activity

    /**
     * Throws NullPointerException for a null activity, so the field is non-null for every later
     * call.
     */
    constructor(activity: Activity?) {
        if (activity == null) {
            throw NullPointerException("activity can't be null")
        }
        this.activity = activity
    }

    fun startUpdate(
        versionName: String?,
        desc: String?,
        url: String?,
        forceUpdate: Boolean,
        md5: String? = null
    ) {
        val manager = h.z.a.f.ApkUpdater.getInstance(activity)
        // The four report calls run on every startUpdate, including calls that then return early
        // at the check below.
        UpdateReporter.init(manager).run { reportUpdateClick(); reportUpdateError(); reportShowUpdateDialog(); reportInstallSucceeded() }
        // If runningDownload() returns non-null, nothing is configured or started and the call returns at once.
        if (manager.runningDownload() != null) {
            return
        }

        // The caller's forceUpdate goes into setForcedUpgrade. The button and progress bar share
        // one blue, with white button text.
        val updateConfig = h.z.a.c.UpdateConfig()
            .setEnableLog(false)
            .setShowNotification(true)
            .setDialogImage(R.drawable.ic_update_dialog)
            .setDialogButtonColor(Color.parseColor("#3072F6"))
            .setDialogProgressBarColor(Color.parseColor("#3072F6"))
            .setDialogButtonTextColor(Color.WHITE)
            .setNotifyId(19)
            .f(false)
            .e(false)
            .setForcedUpgrade(forceUpdate)
            .setButtonClickListener(object : h.z.a.e.OnButtonClickListener {
                override fun onButtonClick(id: Int, forceUpdateFlag: Boolean) {
                    // Acts only when id is 0. When Wi-Fi is off and the update is forced, download() waits
                    // for the user to confirm in the data-usage dialog. Otherwise download() runs at
                    // once.
                    if (id == 0) {
                        if (!NetworkUtils.isWifiConnected() && forceUpdateFlag) {
                            // The negative button gets a null listener, so choosing 暂不更新 starts no
                            // download.
                            DialogUtils.showConfirmDialog(activity,
                                "当前不在WiFi环境中，更新将消耗您的数据流量。",
                                "暂不更新", "继续更新",
                                DialogInterface.OnClickListener { _, _ ->
                                    manager?.download()

                                }, null)
                        } else {
                            manager?.download()
                        }
                    }
                }
            })

        // The file name is the app name plus ".apk", so an app named Demo downloads as Demo.apk.
        // md5 stays null when the caller omits it.
        manager.setApkName(AppContext.getAppName() + ".apk")//设置本地apk名称
            .setApkUrl(url)//设置软件下载地址
            .setSmallIcon(R.mipmap.ic_launcher)
            .setShowNewerToast(true)
            .setConfiguration(updateConfig)//设置更新界面配置信息
            .setApkVersionName(versionName)
            .setApkDescription(desc)
            .setApkMD5(md5)
            .showDialog()
    }
}
