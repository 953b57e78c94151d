/*
 * Adds and removes the user's push alias on the Umeng PushAgent under the YBBACCOUNT type. Each
 * call gets a callback that only logs the success flag and message under the UmengPush tag.
 */
package com.calvaria.ybb.utils

import android.util.Log
import app.runtime.RuntimeEnv.appContext
import com.umeng.message.PushAgent
import com.umeng.message.UTrack

/**
 * 友盟推送相关工具类
 */
class UmengUtils {
    companion object {
        /**
         * 添加账号到推送平台
         */
        @JvmStatic
        fun addPushAlias(oaId : String) {
            // An oaId of "-1" is sent as an empty alias. Any other value is passed unchanged.
            PushAgent.getInstance(appContext).addAlias(if ("-1" == oaId) "" else oaId, "YBBACCOUNT", AddAliasCallback())
        }

        /**
         * 从推送平台删除账号
         */
        @JvmStatic
        fun deletePushAlias(oaId: String) {
            // Unlike addPushAlias, the oaId goes through as given, including "-1".
            PushAgent.getInstance(appContext).deleteAlias(oaId, "YBBACCOUNT", DeleteAliasCallback())
        }

        class AddAliasCallback : UTrack.ICallBack {
            override fun onMessage(isSuccess: Boolean, message: String?) {
                Log.i("UmengPush","addAlias isSuccess --> $isSuccess message --> $message")
            }
        }


        class DeleteAliasCallback : UTrack.ICallBack {
            override fun onMessage(isSuccess: Boolean, message: String?) {
                Log.i("UmengPush","deleteAlias isSuccess --> $isSuccess message --> $message")
            }
        }
    }


}
