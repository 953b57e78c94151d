/*
 * Runs the whole start-up in onCreate, in a fixed order. The environment config is installed
 * first. Then come the Flutter container with its route interceptor, bridge implementation and
 * seven named bridge handlers, followed by crash reporting, analytics, the SDKs, the debug panel
 * and push. After that the ARouter route tables are set up, and last the activity-state
 * broadcaster and the location start. Application.onCreate runs once per process, on the main
 * thread, before any activity is created.
 */
package com.calvaria.ybb

import android.app.Application
import android.util.Log
import app.common.util.SdkInitializer
import app.common.util.StatisticsUtil
import app.container.ContainerConfig
import app.route.service.JsonSerializationService
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import app.container.ContainerManager
import app.config.NativeBridgeImpl
import app.map.MapNavigationHandler
import app.location2.AppStateBroadcaster
import app.location2.LocationHelper
import app.runtime.AppEnvConfig
import app.runtime.RuntimeEnv
import com.calvaria.ybb.utils.BuglyUtils
import com.didichuxing.doraemonkit.DoraemonKit
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.calvaria.ybb.utils.PathRouteHandler
import h.z.f.base.AppInitializer
import h.b0.bridge.handler.CanDirectJumpHandler
import h.b0.bridge.handler.PushBindHandler
import h.b0.bridge.handler.misc.ShareHandler
import h.b0.bridge.handler.TrackEventHandler
import h.b0.bridge.handler.misc.VersionInfoHandler
import h.bridge.call.PhoneCallHandler

/**
 * The process start: sets up, once, what the rest of the app reads.
 * For runs here, start the backend stand-in first: backend.CrmBackend.start() (stubs/) serves the
 * API on 127.0.0.1 and sets "ybb.host", which AppEnvConfig reads.
 */
class YBBApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The config passed here is the AppEnvConfig that takes every host from the ybb.host
        // property; the callback reports compat as disabled.
        RuntimeEnv.init(AppEnvConfig(this), object : RuntimeEnv.CompatCallback {
            override val isCompatEnabled = false
        })
        AppInitializer.init(this)
        // Every Flutter page the container opens runs in CustomFlutterActivity, which registers
        // the honeycomb and client-location map view factories on its engine.
        ContainerManager.initialize(this, ContainerConfig.Builder().containerClass(CustomFlutterActivity::class.java).build())
        ContainerManager.router.addRouterInterceptor(PathRouteHandler())
        ContainerManager.bridge.setBridgeImpl(NativeBridgeImpl())
        // Handlers are registered by class, not by instance, under the name the Flutter side uses
        // when it calls them.
        ContainerManager.bridge.registerBridgeHandler("can_direct_jump", CanDirectJumpHandler::class.java)
        ContainerManager.bridge.registerBridgeHandler("track_event", TrackEventHandler::class.java)
        ContainerManager.bridge.registerBridgeHandler("version_info", VersionInfoHandler::class.java)
        ContainerManager.bridge.registerBridgeHandler("phone_call", PhoneCallHandler::class.java)
        ContainerManager.bridge.registerBridgeHandler("push_bind", PushBindHandler::class.java)
        ContainerManager.bridge.registerBridgeHandler("share", ShareHandler::class.java)
        ContainerManager.bridge.registerBridgeHandler("map_navigation", MapNavigationHandler::class.java)
        platform.core.AppManager.getInstance().register(this)
        BuglyUtils.init()
        StatisticsUtil.initAnalytics()
        SdkInitializer.initSdk(this, BuildConfig.DEBUG)
        // With BuildConfig.DEBUG set to true, AppEnvConfig's kit list holds only FlutterJumpKit;
        // when DEBUG is false the list is empty.
        DoraemonKit.install(this, RuntimeEnv.debugKitList.toMutableList())
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET")
        // The outcome is only logged: the device token is not kept here, and a failed registration
        // is not retried.
        PushAgent.getInstance(this).register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String?) {
                Log.i("UmengPush", "register isSuccess --> true deviceToken --> $deviceToken")
            }

            override fun onFailure(errCode: String?, errDesc: String?) {
                Log.i("UmengPush", "register isSuccess --> false message --> $errCode $errDesc")
            }
        })
        // what arouter-register's plugin puts into LogisticsCenter.loadRouterMap: ARouter's own
        // route table (its interceptor service); the dex scan finds no tables under Robolectric
        LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
            .invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi")
        // init has to come after the reflective register call above and before addRouteGroup
        // below, because ARouter.getInstance throws until init has run.
        ARouter.init(this)
        // the route table arouter-compiler would generate for the one @Route of the code
        ARouter.getInstance().addRouteGroup { it["/service/json"] = RouteMeta.build(RouteType.PROVIDER, JsonSerializationService::class.java, "/service/json", "service", -1, Int.MIN_VALUE) }
        // onCreate runs before any activity exists, so this callback sees every activity the
        // process creates.
        registerActivityLifecycleCallbacks(AppStateBroadcaster())
        LocationHelper.getInstance().startLocation(true)
    }
}
