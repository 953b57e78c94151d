package h.bridge.call

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import lib.utils.ToastUtils
import app.container.bridge.BaseHandler
import app.permission.PermissionDialog
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import com.tbruyelle.rxpermissions2.RxPermissions

class PhoneCallHandler : BaseHandler() {

    @SuppressLint("CheckResult", "MissingPermission")
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        // A missing or null phone_num becomes an empty string and is rejected with code -1 before
        // anything else runs.
        val phoneNum = params["phone_num"]?.toString() ?: ""
        if (phoneNum.isEmpty()) {
            replyError("-1", "手机号为空")
            return
        }
        RxPermissions(activity)
            .requestEach(Manifest.permission.CALL_PHONE)
            .subscribe {
                // Only the granted branch places the call; a rationale shows a toast, and any other outcome
                // shows a dialog with a button.
                when {
                    it.granted -> {
                        // ACTION_CALL starts the call without the dialer and needs CALL_PHONE, the
                        // permission passed to requestEach above.
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse("tel:$phoneNum")
                        activity.startActivity(intent)
                    }
                    it.shouldShowRequestPermissionRationale -> ToastUtils.showToast("请打开通话权限，才能使用该功能")
                    else -> {
                        PermissionDialog.showPermissionTipWithButton(activity, "请打开通话权限，才能使用该功能", false)
                    }
                }
            }
    }


}
