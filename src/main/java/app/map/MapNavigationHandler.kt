/*
 * Handles a bridge request to navigate to a coordinate. handle reads lat, lng and address from
 * params and replies with an error when either coordinate is missing. Otherwise it checks which of
 * three map apps are installed. If none is found, it shows a dialog whose right button opens the
 * app settings. If any is found, MapChooserDialog offers the installed ones, and a click launches
 * the chosen app through MapNavigator with the same coordinates and address.
 */
package app.map

import android.graphics.Color
import android.view.View
import lib.utils.ToastUtils
import app.container.bridge.BaseHandler
import app.permission.PermissionDialog
import app.common.util.MapNavigator
import h.z.f.dialog.CommonDialog2
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import com.calvaria.ybb.R

/**
 * 地图导航的handler
 */
class MapNavigationHandler : BaseHandler() {
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        // Double.MIN_VALUE marks a missing coordinate
        val lat = params["lat"] as Double? ?: Double.MIN_VALUE
        // Each value must be a Double or absent, because any other non-null type makes the cast
        // throw.
        val lng = params["lng"] as Double? ?: Double.MIN_VALUE
        val address = params["address"] as String? ?: ""
        // A missing coordinate, such as params without "lng", arrives here as MIN_VALUE and ends
        // the call with error code -1 and a toast.
        if (lat == Double.MIN_VALUE || lng == Double.MIN_VALUE) {
            replyError("-1", "lat or lng is null")
            ToastUtils.showErrorToast("导航定位错误")
            return
        }
        val hasBaiduMap = MapNavigator.isAppInstalled(activity, "com.baidu.BaiduMap")
        val hasGaodMap = MapNavigator.isAppInstalled(activity, "com.autonavi.minimap")
        val hasTencentMap = MapNavigator.isAppInstalled(activity, "com.tencent.map")
        // When no package is detected, the dialog names the three apps and points the user to the
        // permission for reading the installed app list.
        if (!hasBaiduMap && !hasGaodMap && !hasTencentMap) {
            val commonDialog = CommonDialog2(activity, null, true)
            commonDialog.setSecondContent(
                "请检查是否已安装“百度地图、腾讯地图、高德地图”，若已安装请前往“设置 -> 权限管理”开启该应用的“读取已安装应用列表”权限，便可使用导航功能！"
            )
            commonDialog.setTitleVisible(false)
            commonDialog.setRightButtonTextColor(Color.parseColor("#e02e24"))
            commonDialog.boldRightButton()
            commonDialog.setRightButton(
                "去授权"
            ) {
                PermissionDialog.openAppSettings(activity)
                commonDialog.dismiss()
            }
            commonDialog.setLeftButton(
                "确定"
            ) {
                commonDialog.dismiss()
            }
            commonDialog.show()
        } else {
            MapChooserDialog.showMapChooser(
                activity, hasBaiduMap, hasGaodMap, hasTencentMap,
                object : MapChooserDialog.OnMapItemClickListener {
                    override fun onClick(v: View) {
                        // The click can arrive after the activity has started closing, and in that
                        // case no app is launched.
                        if (activity.isFinishing || activity.isDestroyed) {
                            return
                        }
                        // The clicked view's id picks the app, and any other id does nothing.
                        when (v.id) {
                            R.id.tv_map_baidu -> MapNavigator.launchBaiduMap(activity, lat, lng, address)
                            R.id.tv_map_gaod -> MapNavigator.launchAmap(activity, lat, lng, address)
                            R.id.tv_map_qq -> MapNavigator.launchTencentMap(activity, lat, lng, address)
                        }
                    }
                })
        }
    }

}
