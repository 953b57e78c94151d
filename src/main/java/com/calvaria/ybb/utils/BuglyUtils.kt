/*
 * Sets up Bugly crash reporting and tags reports with the stored user id. init picks the release
 * or test app id from BuildConfig.BUILD_TYPE, then calls setUserInfo. reportException wraps a
 * message in a Throwable and posts it as a caught exception.
 */
package com.calvaria.ybb.utils

import android.content.Context
import app.runtime.RuntimeEnv.appContext
import com.tencent.bugly.crashreport.CrashReport
import com.calvaria.ybb.BuildConfig

/**
 * 描述：异常检测工具类
 */
class BuglyUtils {
    companion object {
        /**
         * 初始化Bugly
         */
        @JvmStatic
        fun init() {
            // In release, the debug flag follows BuildConfig.DEBUG. Every other build type forces
            // it to true.
            if (BuildConfig.BUILD_TYPE == "release") {
                CrashReport.initCrashReport(
                    appContext,
                    "YOUR_BUGLY_APP_ID",
                    BuildConfig.DEBUG
                )
            } else {
                //测试appId
                CrashReport.initCrashReport(
                    appContext,
                    "YOUR_BUGLY_TEST_APP_ID",
                    true
                )
            }
            setUserInfo()
        }

        @JvmStatic
        fun reportException(message: String?) {
            CrashReport.postCatchedException(Throwable(message))
        }

        /***
         * 设置用户信息
         */
        @JvmStatic
        fun setUserInfo() {
            // The id is read as an Int from the ybb_user preferences. When it is missing it reads
            // as 0, so an unset user is reported as "0".
            val oaId =
                appContext.getSharedPreferences("ybb_user", Context.MODE_PRIVATE)
                    .getInt("ybb_oaId", 0).toString()
            CrashReport.putUserData(appContext, "oaId", oaId)
            // The same string serves as both the "oaId" user data and the user id.
            CrashReport.setUserId(oaId)
        }
    }
}
