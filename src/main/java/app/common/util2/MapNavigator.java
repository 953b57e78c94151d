/*
 * Launches turn-by-turn driving routes in an installed third-party map app. Each open method first
 * checks the app's package with isPackageInstalled and shows a toast if it is missing. It then
 * builds that app's URI with the destination, starts an intent for it and logs any launch failure.
 * The Amap and Tencent paths pass the destination through convertCoordinate first, while the Baidu
 * path sends it unchanged and declares coord_type bd09ll.
 */
package app.common.util2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

import lib.utils.ToastUtils;
import lib.utils.AppContext;
import common.utils.platform.tools.LogUtils;

import java.util.List;

public class MapNavigator {

    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";
    public static final String TENCENT_MAP_PACKAGE = "com.tencent.map";

    /**
     * 纠偏
     */
    public static LatLng convertCoordinate(LatLng latLng) {
        // Subtracts fixed offsets, converts the point to a polar radius and angle, adjusts each by
        // a small trigonometric term, then converts back to Cartesian values.
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = latLng.longitude - 0.0065;
        double y = latLng.latitude - 0.006;

        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);

        double ln = z * Math.cos(theta);
        double la = z * Math.sin(theta);

        // LatLng takes latitude first, so the y-derived value goes first.
        return new LatLng(la, ln);
    }

    /**
     * 高德导航
     */
    public static void openAmap(Activity context, double latitude,
                                double longitude, String name) {
        if (!isPackageInstalled(context, AMAP_PACKAGE)) {
            ToastUtils.show("请先安装高德地图客户端");
            return;
        }

        try {
            LatLng desPoint = new LatLng(latitude, longitude);
            desPoint = convertCoordinate(desPoint);

            // name is encoded, so a & or # in it stays part of the name.
            StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?did=BGVIS2")
                .append("&lat=").append(desPoint.latitude)
                .append("&lon=").append(desPoint.longitude)
                .append("&dname=" + Uri.encode(name)).append("&dev=").append(0)
                .append("&tll=").append(0);
            Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(stringBuffer.toString()));
            // Pinning the intent to the Amap package means no other app can handle the amapuri
            // URI.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * 腾讯导航
     */
    public static void openTencentMap(Activity context, double lat,
                                      double lon, String name) {

        if (!isPackageInstalled(context, TENCENT_MAP_PACKAGE)) {
            ToastUtils.show("请先安装腾讯地图客户端");
            return;
        }

        try {
            LatLng desPoint = new LatLng(lat, lon);
            desPoint = convertCoordinate(desPoint);

            // Tencent takes latitude and longitude together in one tocoord value; this intent sets
            // no package, so any handler of the qqmap scheme can respond.
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&tocoord=").append(desPoint.latitude).append(",")
                .append(desPoint.longitude).append("&to=" + Uri.encode(name));
            Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(stringBuffer.toString()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean isPackageInstalled(Activity context, String packageName) {
        // Scans the whole installed-package list in order; only package names are compared, so
        // flag 0 is enough.
        List<PackageInfo> pInfo = context.getPackageManager()
            .getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                if (pInfo.get(i).packageName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    /**
     * 百度导航
     */
    public static void openBaiduMap(Activity activity, double desLat,
                                    double desLng, String address) {
        if (!isPackageInstalled(activity, BAIDU_MAP_PACKAGE)) {
            ToastUtils.show("请先安装百度地图客户端");
            return;
        }

        try {
            Intent intent = new Intent();
            // Baidu expects latlng:lat,lng followed by |name: with the encoded address, and src
            // carries this app's package name.
            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + desLat + ","
                + desLng + "|name:" + Uri.encode(address)
                + "&mode=driving&coord_type=bd09ll&src=" + AppContext.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(e.getMessage());
        }
    }
}
