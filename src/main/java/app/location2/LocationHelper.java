/*
 * Wraps one location client behind a lazily created shared instance and fans each location fix out
 * to the registered OnLocationReceived listeners. startLocation builds the client and its
 * callback, then applyOptions configures periodic high-accuracy updates with address details and
 * starts the client. requestLocation starts the client if needed and asks for a fix.
 * requestPermissionAndLocate asks for fine location permission first and uses permissionRequest as
 * a gate against overlapping requests; a received fix or removeListener reopens the gate.
 * Optionally, local broadcasts for app background and foreground stop and restart updates after a
 * delay.
 */
package app.location2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.normeno.app.crm.platform.R;

import app.permission.PermissionDialog;
import app.permission.PermissionDialog.Canceller;
import app.runtime.RuntimeEnv;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import lib.utils.ToastUtils;
import common.utils.platform.tools.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {

    public static LocationHelper instance;

    public List<OnLocationReceived> listeners;
    public GeoCoder geoCoder;
    public LocationClient locationClient;
    public BDLocationListener locationListener;

    /**
     * Set by startLocation and never reset in this class, so it stays true after stopLocation.
     */
    public boolean locationStarted = false;

    /**
     * Local broadcast actions that the optional receiver in startLocation listens for.
     */
    public static final String ACTION_APP_BACKGROUND = "INTENT_ACTION_APPISBACKGROUND";
    public static final String ACTION_APP_FOREGROUND = "INTENT_ACTION_APPISFOREGROUND";
    /**
     * 1000 * 60 * 10 = 600,000 ms, the scan span that applyOptions sets.
     */
    public static final int SCAN_SPAN = 1000 * 60 * 10;

    /**
     * Non-null while a permission request is pending; see isPermissionRequesting.
     */
    public RxPermissions permissionRequest;

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the inner check
     * stops two racing callers from each creating one.
     */
    public static LocationHelper getInstance() {
        if (null == instance) {
            synchronized (LocationHelper.class) {
                if (null == instance) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 应用定位配置
     */
    private void applyOptions() {
        // Must run after locationClient is created, because it sets options on that client and
        // then starts it.
        LocationClientOption option = new LocationClientOption();
        // 高精度定位模式：Hight_Accuracy
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置返回的定位结果坐标系为bd09ll
        option.setCoorType("bd09ll");
        // 打开GPS
        option.setOpenGps(true);
        // 定位间隔（10分钟）
        option.setScanSpan(SCAN_SPAN);
        // 需要地址信息
        option.setIsNeedAddress(true);
        // 设置是否当GPS有效时按照1S1次频率输出GPS结果
        option.setLocationNotify(false);
        //设置是否需要位置语义化结果，可以在 BDLocation.getLocationDescribe 中得到结果
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要POI结果，可以在 BDLocation.getPoiList 中得到结果
        option.setIsNeedLocationPoiList(true);
        // 设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);
        // 是否收集 CRASH 信息
        option.SetIgnoreCacheException(false);
        // 是否允许模拟 GPS 定位结果
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);

        locationClient.start();
    }

    /**
     * After the first step locationClient is non-null. A running client is asked for a fix; a
     * stopped one is only started, with no immediate request.
     */
    public void requestLocation() {

        // Either condition triggers a full start, which also starts the client inside
        // applyOptions.
        if (!locationStarted || locationClient == null) {
            Log.e("loc_debug", "location init");
            startLocation(false);
        }

        // 这里做了一次判断，正常情况下走到这里一定是定位已调起的情况，但是如果出现中途定位停止的情况，就需要手动拉起anyway
        if (locationClient.isStarted()) {

            Log.e("loc_debug", "location requestLocation");
            locationClient.requestLocation();
        } else {
            // 当定位意外停止时，手动拉起定位
            Log.e("loc_debug", "location start");
            locationClient.start();
        }

    }

    /**
     * Also drops every listener, so callers must register again after a stop. locationStarted
     * stays true, which lets the foreground timer restart updates.
     */
    public void stopLocation() {
        LogUtils.log("停止定位中");
        if (locationClient != null) {
            try {
                locationClient.stop();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (listeners != null) {
            listeners.clear();
        }

    }

    /**
     * True from the start of requestPermissionAndLocate until a fix arrives, the request is
     * refused, removeListener runs, or a repeated call clears it.
     */
    public boolean isPermissionRequesting() {
        return permissionRequest != null;
    }

    /**
     * 初始化定位客户端
     * 传参表示是否注册前后台切换广播，以此控制定位的开启关闭
     * @param registerAppStateReceiver
     */
    public void startLocation(boolean registerAppStateReceiver) {

        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Each call creates a new client and callback and replaces both fields; the listener list
        // is kept.
        locationClient = new LocationClient(RuntimeEnv.getAppContext());
        // Each fix goes to every non-null listener in list order, and each delivery also reopens
        // the permission gate.
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                LogUtils.log("定位回调：" + bdLocation.getAddrStr());
                if (listeners != null) {

                    for (OnLocationReceived listener : listeners) {
                        if (listener != null) {
                            Log.e("loc_debug", "onReceiveLocation rx=null");
                            permissionRequest = null;
                            listener.onReceiveLocation(bdLocation);
                        }
                    }
                }
            }
        };
        locationClient.registerLocationListener(locationListener);
        applyOptions();
        locationStarted = true;
        LogUtils.log("开启定位中");

        // Each call with true registers one more receiver; this class never unregisters any.
        if (registerAppStateReceiver) {
            IntentFilter filter = new IntentFilter(ACTION_APP_FOREGROUND);
            filter.addAction(ACTION_APP_BACKGROUND);
            LocalBroadcastManager.getInstance(RuntimeEnv.getAppContext()).
                    registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {

                            if (ACTION_APP_BACKGROUND.equals(intent.getAction())) { // 进入后台的广播，10秒以后处理
                                // After 10,000 ms, updates stop and listeners are cleared if the
                                // app is not in front or locationStarted is false.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isAppInForeground() || !locationStarted) {

                                            stopLocation(); // 关闭
                                        }
                                    }
                                }, 1000 * 10);
                            } else if (ACTION_APP_FOREGROUND.equals(intent.getAction())) { // 进入前台的广播，5秒以后处理

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This runs after 1000 * 5 = 5000 ms and acts only if the
                                        // app is still in front and the client has stopped.
                                        if (isAppInForeground() && locationStarted && !locationClient.isStarted()) {

                                            startLocation(false); // 开启
                                        }
                                    }
                                }, 1000 * 5);
                            }
                        }
                    }, filter);
        }
    }

    /**
     * Registers first so the listener is already in the list when the fix arrives.
     */
    public void addListenerAndLocate(OnLocationReceived listener) {
        addListener(listener);
        requestLocation();
    }

    /**
     * Trace of repeated calls: the first creates permissionRequest and asks; a second call while
     * that is pending only clears the gate; a third then asks again. requestEach emits one result
     * here, for the single permission requested.
     */
    @SuppressLint("CheckResult")
    public void requestPermissionAndLocate(final Activity activity, final OnLocationReceived listener, final boolean showCancel, final Canceller canceller) {

        if (permissionRequest == null) { // 防止已有定位请求再进来再请求权限
            permissionRequest = new RxPermissions(activity);
            Log.e("loc_debug", "request permission");
            permissionRequest.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            // The listener is registered only on the granted branch. The rationale
                            // branch shows a toast, and the last branch shows the settings dialog.
                            if (permission.granted) {
                                addListener(listener);
                                Log.e("loc_debug", "request permission success");
                                requestLocation();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                permissionRequest = null;
                                ToastUtils.showToast(activity.getResources().getString(R.string.please_open_location_permission));
                            } else {
                                permissionRequest = null;
                                PermissionDialog.showPermissionTipWithCancel(activity, activity.getResources().getString(R.string.location_permission_name), showCancel, canceller);
                            }
                        }
                    });
        } else {
            // Clears the gate without asking; the listener passed to this call is not registered.
            permissionRequest = null;
        }
    }

    /**
     * Does nothing for a null list or null listener; a removal also reopens the permission gate.
     */
    public void removeListener(OnLocationReceived listener) {
        if (listeners != null && listener != null) {

            listeners.remove(listener);
            Log.e("loc_debug", "unRegisterLocationListener rx=null");
            permissionRequest = null; // 移除监听时重置权限请求
        }
    }

    /**
     * Removing before adding keeps one entry per listener and moves a re-added one to the end, so
     * it is notified last.
     */
    public void addListener(OnLocationReceived listener) {

        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.remove(listener);
        listeners.add(listener);
    }

    /**
     * The geocoder is created once and reused, and each call replaces its result listener, so only
     * the most recent listener gets results. A null latLng or listener makes the call do nothing.
     */
    public void reverseGeocode(LatLng latLng, OnGetGeoCoderResultListener listener) {
        if (latLng != null && listener != null) {
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng);

            if (geoCoder == null) {
                geoCoder = GeoCoder.newInstance();
            }

            geoCoder.setOnGetGeoCodeResultListener(listener);
            geoCoder.reverseGeoCode(reverseGeoCodeOption);
        }
    }

    /**
     * Receives each fix fanned out by the callback built in startLocation.
     */
    public interface OnLocationReceived {
        void onReceiveLocation(BDLocation bdLocation);
    }

    private boolean isAppInForeground() {
        // getRunningTasks only lists the app's own tasks on current platforms, so the importance of
        // this process decides the answer.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);

        // 本进程处于前台，说明已经回到了App
        return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

}
