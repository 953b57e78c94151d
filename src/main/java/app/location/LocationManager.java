/*
 * Wraps one location client behind a lazily created shared instance. addListener registers a
 * callback and starts the client or asks it for another fix; fixes come high-accuracy, in bd09ll
 * coordinates, and each fix is passed to every registered listener. Permission results go to the
 * stored PermissionCallback. Reverse geocoding reuses one lazily created coder, and stop halts the
 * client and drops all listeners. When initLocation gets the app-state flag, local foreground and
 * background broadcasts stop the client some seconds after the app leaves the foreground and
 * rebuild it after it returns.
 */
package app.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.normeno.app.crm.channel.bean.UserInfoBean;
import com.normeno.app.crm.platform.R;

import app.common.util.LoginInfoManager;
import app.common.util.PermissionHelper;
import app.runtime.RuntimeEnv;

import common.utils.platform.tools.LogUtils;
import lib.utils.AppContext;
import lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一定位处理类
 */
@SuppressWarnings("deprecation")
public class LocationManager {
    public static LocationManager instance;
    /**
     * Set to true by initLocation and never reset in this class. So after stop(), requestLocation
     * restarts the existing client instead of building a new one.
     */
    public boolean locationStarted = false;
    //定位时间间隔
    public static final int SCAN_SPAN_MS = 1000 * 60;

    /**
     * Local broadcast actions heard by the app-state receiver in initLocation. The background
     * action schedules a stop and the foreground action schedules a restart.
     */
    public static final String ACTION_BACKGROUND = "INTENT_ACTION_APPISBACKGROUND";//应用退入后台
    public static final String ACTION_FOREGROUND = "INTENT_ACTION_APPISFOREGROUND";//应用退回前台

    public LocationClient locationClient;
    /**
     * Callbacks notified in list order on each fix. addListenerUnique keeps each listener at most
     * once, matched by equals, and stop() empties the list.
     */
    public List<LocationListener> listeners;
    public BDAbstractLocationListener locationListener;
    public RxPermissions permissionRequest;
    public GeoCoder geoCoder;
    public PermissionCallback permissionCallback;


    public interface LocationListener {
        void onReceiveLocation(BDLocation location);
    }

    public interface PermissionCallback {
        void onPermissionResult(boolean success);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two racing first calls from building two instances.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }


    /**
     * Applies the fix settings and then starts the client, so locationClient must already be
     * assigned. The scan span of 1000 * 60 = 60,000 ms asks for a new fix once a minute.
     */
    private void configureOption() {
        LocationClientOption option = new LocationClientOption();
        // bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");
        // 发起定位请求的间隔，单位ms
        option.setScanSpan(SCAN_SPAN_MS);
        // 需要地址信息
        option.setIsNeedAddress(true);
        // 高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setLocationNotify(false);

        // 需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        // 需要POI结果
        option.setIsNeedLocationPoiList(true);
        // 设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // 不开启模拟gps数据
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Asks for fine location and reports through permissionCallback, not the callback argument, in
     * the first two cases. Granted gives true; a denial where a rationale may still be shown
     * toasts a hint and gives false. Any other denial hands the callback argument to
     * PermissionHelper. It also saves fixed coordinates with the location-succeeded flag cleared,
     * and permissionCallback is not called.
     */
    @SuppressLint("CheckResult")
    public void requestLocationPermission(Activity activity, boolean showToast, PermissionHelper.Callback callback) {
        permissionRequest = new RxPermissions(activity);
        permissionRequest.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限--->成功
                        if (permissionCallback != null)
                            permissionCallback.onPermissionResult(true);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.show(activity.getResources().getString(R.string.please_open_location_permission));
                        if (permissionCallback != null)
                            permissionCallback.onPermissionResult(false);

                    } else {
                        PermissionHelper.requestPermission(activity, activity.getResources().getString(R.string.location_permission_name), showToast, callback);
                        UserInfoBean userInfo = LoginInfoManager.INSTANCE.getUserInfo();

                        userInfo.setLatitude("30.000000");
                        userInfo.setLongitude("114.000000");
                        userInfo.setLocationSucceed(false);

                        LoginInfoManager.INSTANCE.saveUserInfo(userInfo);
                    }
                });
    }

    //初始化
    private void initLocation(boolean registerAppStateReceiver) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Each call builds a new client and dispatch listener and replaces the previous
        // references. The foreground restart path relies on this to rebuild after stop().
        locationClient = new LocationClient(AppContext.getContext().getApplicationContext());
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Every non-null listener gets the same BDLocation, and the stored RxPermissions
                // reference is dropped once a fix reaches a listener.
                if (listeners != null) {
                    for (LocationManager.LocationListener listener : listeners) {
                        if (listener != null) {
                            permissionRequest = null;
                            listener.onReceiveLocation(location);
                        }
                    }
                }
            }
        };
        locationClient.registerLocationListener(locationListener);
        configureOption();
        locationStarted = true;
        // Only calls with true register a receiver. The foreground restart passes false, so
        // rebuilding does not add a second receiver.
        if (registerAppStateReceiver) {
            IntentFilter intentFilter = new IntentFilter(ACTION_FOREGROUND);
            intentFilter.addAction(ACTION_BACKGROUND);
            LocalBroadcastManager.getInstance(AppContext.getContext().getApplicationContext()).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ACTION_BACKGROUND.equals(intent.getAction())) {
                        // Waits 10 s and re-checks the top task before stopping, so a short trip
                        // to the background does not end updates.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAppInForeground() || !locationStarted) {
                                    stop();
                                }
                            }
                        }, 10000);
                    } else if (ACTION_FOREGROUND.equals(intent.getAction())) {
                        // After 5 s, rebuilds only if the app is on top, location was started
                        // before and the current client is not running. An example is after the
                        // background path called stop(), which emptied listeners, so fixes reach
                        // no one until addListener runs again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAppInForeground() && locationStarted && !locationClient.isStarted()) {
                                    initLocation(false);
                                }
                            }
                        }, 5000);
                    }
                }
            }, intentFilter);
        }
    }


    /**
     * Compares the package of the top activity in the most recent task with this app's package. An
     * empty name or any exception, such as an empty task list, gives false.
     */
    private boolean isAppInForeground() {
        try {
            ActivityManager am = (ActivityManager) RuntimeEnv.INSTANCE.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
            String componentName = info.topActivity.getPackageName();
            if (!TextUtils.isEmpty(componentName))
                if (componentName.equals(RuntimeEnv.INSTANCE.getAppContext().getPackageName())) {
                    return true;
                }
        } catch (Throwable e) {
            LogUtils.error("isForeground is error");
        }

        return false;
    }

    /**
     * Initialises when nothing has been started or no client exists. It then asks a running client
     * for an immediate fix, or starts a stopped one, as after stop().
     */
    private void requestLocation() {
        if (!locationStarted || locationClient == null) {
            initLocation(false);
        }
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * Remove-then-add keeps one copy and moves a re-added listener to the end: with [A, B], adding
     * A gives [B, A].
     */
    private void addListenerUnique(LocationListener locationListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.remove(locationListener);
        listeners.add(locationListener);
    }

    public void removeListener(LocationListener locationListener) {
        if (listeners != null && locationListener != null) {
            listeners.remove(locationListener);
        }
    }

    /**
     * Registering also requests location, so each addListener call can start the client or prompt
     * an extra fix.
     */
    public void addListener(LocationListener locationListener) {
        addListenerUnique(locationListener);
        requestLocation();
    }

    /**
     * Null arguments are ignored without any callback. One GeoCoder is created on first use and
     * reused, and each call sets its own result listener on it before querying.
     */
    public void reverseGeocode(LatLng latLng, OnGetGeoCoderResultListener onGetGeoCoderResultListener) {
        if (latLng == null || onGetGeoCoderResultListener == null) {
            return;
        }
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng);
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }


    /**
     * Stops the client, printing and swallowing any failure, and drops all listeners.
     * locationStarted stays true and the client object is kept, so a later requestLocation calls
     * start() on it.
     */
    public void stop() {
        if (locationClient != null) {
            try {
                locationClient.stop();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        if (listeners != null) {
            listeners.clear();
        }
    }


}
