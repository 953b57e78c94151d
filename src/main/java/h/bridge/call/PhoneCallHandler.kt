package h.bridge.call

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import app.common.util.ToastUtils
import app.container.bridge.BridgeHandler
import app.permission.PermissionDialog
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import h.u.b.b

class PhoneCallHandler : BridgeHandler() {

    @SuppressLint("CheckResult", "MissingPermission")
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        // A missing or null phone_num becomes an empty string and is rejected with code -1 before
        // anything else runs.
        val phode = params["phone_num"]?.toString() ?: ""
        if (phode.isEmpty()) {
            replyError("-1", "手机号为空")
            return
        }
        b(activity)
            .e(Manifest.permission.CALL_PHONE)
            .subscribe {
                // Only the it.b branch places the call; it.c shows a toast, and any other outcome
                // shows a dialog with a button.
                when {
                    it.b -> {
                        // ACTION_CALL starts the call without the dialer and needs CALL_PHONE, the
                        // permission passed to e above.
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse("tel:$phode")
                        activity.startActivity(intent)
                    }
                    it.c -> ToastUtils.showToast("请打开通话权限，才能使用该功能")
                    else -> {
                        PermissionDialog.showPermissionTipWithButton(activity, "请打开通话权限，才能使用该功能", false)
                    }
                }
            }
    }


}
