/*
 * Lifecycle callbacks the view factories implement to pass Activity events to their map pages.
 */
package app.flutter.platform

/**
 * PlatformViewFactory与Activity生命周期管理
 */
interface LifecycleListener {
    fun onDestroy()
    fun onPause()
    fun onResume()
}
