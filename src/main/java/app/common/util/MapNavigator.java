/*
 * Opens driving navigation to one destination in an external map app. Each launcher first checks
 * with isAppInstalled that its package is present, and shows a toast and returns if it is not. It
 * then builds that app's URI and starts an intent carrying it from the given activity. Input
 * coordinates are treated as BD-09: launchAmap and launchTencentMap convert them with bd09ToGcj02,
 * while launchBaiduMap passes them through and declares coord_type=bd09ll. Failures inside the
 * launch step are caught and logged.
 */
package app.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

import lib.utils.AppInfo2;
import lib.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MapNavigator {
    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";
    public static final String TENCENT_PACKAGE = "com.tencent.map";


    // 将百度坐标 (BD-09) 转换为国测局坐标 (GCJ-02)
    public static LatLng bd09ToGcj02(LatLng source) {
        // The fixed offsets are subtracted first, and the point is then handled in polar form.
        // Both the radius and the angle get a small sine or cosine correction before being turned
        // back into longitude and latitude.
        double x = source.longitude - 0.0065, y = source.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double lng = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        return new LatLng(lat, lng);
    }

    public static void launchAmap(Activity activity, double latitude, double longitude, String address) {
        if (!isAppInstalled(activity, AMAP_PACKAGE)) {
            ToastUtils.show("请先安装高德地图客户端");
            return;
        }
        try {
            // The coordinates are converted here because this URI carries no coordinate-type
            // parameter, unlike the one built in launchBaiduMap.
            LatLng gcjLatLng = bd09ToGcj02(new LatLng(latitude, longitude));

            double dlat = gcjLatLng.latitude;
            double dlon = gcjLatLng.longitude;

            StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?")
                    .append("did=").append("BGVIS2")
                    .append("&lat=").append(dlat)
                    .append("&lon=").append(dlon)
                    .append("&dname=" + Uri.encode(address))
                    .append("&dev=").append(0)
                    .append("&tll=").append(0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            // Pins the intent to the AMAP_PACKAGE value so no other app handles the amapuri link.
            intent.setPackage("com.autonavi.minimap");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage(), new Object[0]);
        }

    }

    public static void launchTencentMap(Activity activity, double latitude, double longitude, String address) {
        if (!isAppInstalled(activity, TENCENT_PACKAGE)) {
            ToastUtils.show("请先安装腾讯地图客户端");
            return;
        }
        try {
            LatLng gcjLatLng = bd09ToGcj02(new LatLng(latitude, longitude));

            double dlat = gcjLatLng.latitude;
            double dlon = gcjLatLng.longitude;

            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?")
                    .append("type=drive")
                    .append("&tocoord=").append(dlat)
                    .append(",").append(dlon)
                    .append("&to=" + Uri.encode(address));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage(), new Object[0]);
        }

    }

    /**
     * Scans every installed package on each call, and returns false when the list is null.
     */
    public static boolean isAppInstalled(Activity activity, String packageName) {
        List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(0);
        if (installedPackages != null) {
            for (PackageInfo info : installedPackages) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void launchBaiduMap(Activity activity, double latitude, double longitude, String address) {
        if (!isAppInstalled(activity, BAIDU_PACKAGE)) {
            ToastUtils.show("请先安装百度地图客户端");
            return;
        }

        try {
            Intent intent = new Intent();

            intent.setData(Uri.parse("baidumap://map/direction?"
                    + "destination=latlng:" + latitude
                    + "," + longitude + "|name:" + Uri.encode(address)
                    + // 终点
                    "&mode=driving&" + // 导航路线方式
                    "coord_type=bd09ll&" +
                    "src=" + AppInfo2.getPackageName()));

            activity.startActivity(intent); // 启动调用
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage(), new Object[0]);
        }
    }
}
