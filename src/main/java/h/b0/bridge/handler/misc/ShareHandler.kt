/*
 * Handles share requests by the "platform" parameter. "wechat" and "qq" launch that app by package
 * name, and "message" opens the SMS composer with "command" as the text. Any other platform, an
 * empty one included, only shows a toast. Nothing is returned to the caller.
 */
package h.b0.bridge.handler.misc

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import app.ui.common.PackageUtils
import lib.utils.AppContext
import lib.utils.ToastUtils
import app.container.bridge.BaseHandler
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class ShareHandler : BaseHandler() {
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        // Missing or null parameters become empty strings, so an absent platform goes to the else
        // branch.
        val platform = params["platform"]?.toString() ?: ""
        val command = params["command"]?.toString() ?: ""
        when (platform) {
            "wechat" -> {
                shareToWechat(activity)
            }
            "qq" -> {
                shareToQq(activity)
            }
            "message" -> {
                shareBySms(activity, command)
            }
            else -> {
                ToastUtils.show("\u4e0d\u652f\u6301\u7684\u5206\u4eab\u5e73\u53f0")
            }
        }
    }

    fun shareToWechat(activity: FlutterRunnerActivity) {
        // 调用微信包名
        if (PackageUtils.isAppInstalled(AppContext.getContext(), "com.tencent.mm")) {
            PackageUtils.launchApp(activity, "com.tencent.mm")
        } else {
            PackageUtils.launchApp(activity, "com.tencent.mm")

            // In this branch the toast is shown first and its gravity is set afterwards.
            ToastUtils.show("\u60a8\u7684\u624b\u673a\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u518d\u5206\u4eab")
            ToastUtils.setGravity(Gravity.CENTER, 0, 0)
        }
    }

    fun shareToQq(activity: FlutterRunnerActivity) {
        // qq
        if (PackageUtils.isAppInstalled(AppContext.getContext(), "com.tencent.mobileqq")) {
            PackageUtils.launchApp(activity, "com.tencent.mobileqq")
        } else {
            PackageUtils.launchApp(activity, "com.tencent.mobileqq")
            ToastUtils.show("\u60a8\u7684\u624b\u673a\u5c1a\u672a\u5b89\u88c5QQ\uff0c\u8bf7\u5148\u5b89\u88c5QQ\u518d\u5206\u4eab")
            ToastUtils.setGravity(Gravity.CENTER, 0, 0)
        }
    }

    fun shareBySms(activity: FlutterRunnerActivity, command: String) {
        // An "smsto:" URI with no number opens the SMS app without a recipient, so the user picks
        // one.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        // The body is added only when command is non-empty.
        if (!TextUtils.isEmpty(command)) {
            smsIntent.putExtra("sms_body", command)
        }
        // Assigning flags replaces any flags already on the intent, leaving only NEW_TASK.
        smsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(smsIntent)
    }
}
