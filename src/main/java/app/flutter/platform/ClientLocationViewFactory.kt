/*
 * Creates the location platform view for Flutter and keeps the most recent one, so that Activity
 * lifecycle events reach its map page. Each create call replaces the stored reference, so only the
 * latest view receives onDestroy, onPause and onResume.
 */
package app.flutter.platform

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * 定位地图联动组件Factory，用于管理地图View的生命周期，便于资源释放
 */
class ClientLocationViewFactory(var context: Context, val flutterEngine: FlutterEngine)
    : PlatformViewFactory(StandardMessageCodec.INSTANCE), LifecycleListener {
    var platformView : ClientLocationPlatformView? = null
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // Uses the context given to the factory constructor, not the one Flutter passes in, and
        // hands args over as creation parameters.
        platformView = ClientLocationPlatformView(this.context,args, flutterEngine)
        return platformView!!
    }

    /**
     * 业务使用界面销毁
     */
    override fun onDestroy() {
        platformView?.apply {
            destroyPageView()
        }
    }

    /**
     * 界面暂停
     */
    override fun onPause() {
        platformView?.apply {
            pausePageView()
        }
    }

    /**
     * 界面恢复
     */
    override fun onResume() {
        platformView?.apply {
            resumePageView()
        }
    }
}
