package com.calvaria.ybb

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.common.util.DialogHelper
import app.flutter.platform.ClientLocationViewFactory
import app.flutter.platform.HoneycombViewFactory
import app.flutter.platform.LifecycleListener
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import com.lib.utilslibrary.base.BasePresenter
import com.lib.utilslibrary.base.IBaseView
import io.flutter.embedding.engine.FlutterEngine
import io.reactivex.disposables.CompositeDisposable
import lib.utils.ToastUtils
import java.util.WeakHashMap

/**
 * The app's Flutter container: bridge requests run as this screen's view and end with it.
 */
class CustomFlutterActivity : FlutterRunnerActivity(), IBaseView {
    val mRxManager = CompositeDisposable()

    /** The native map views Flutter pages embed (view types in the README), told of this screen's lifecycle. */
    private val mapViewFactories = mutableListOf<LifecycleListener>()

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val registry = flutterEngine.platformViewsController.registry
        // A reused engine keeps the factories registered by an earlier screen: this screen takes them over.
        val (honeycomb, clientLocation) = engineFactories.getOrPut(flutterEngine) {
            HoneycombViewFactory(this, flutterEngine).also { registry.registerViewFactory("honeycomb_map", it) } to
                ClientLocationViewFactory(this, flutterEngine).also { registry.registerViewFactory("client_location_map", it) }
        }
        honeycomb.context = this
        clientLocation.context = this
        mapViewFactories += listOf(honeycomb, clientLocation)
    }

    companion object {
        private val engineFactories = WeakHashMap<FlutterEngine, Pair<HoneycombViewFactory, ClientLocationViewFactory>>()
    }

    override fun onResume() {
        super.onResume()
        mapViewFactories.forEach { it.onResume() }
    }

    override fun onPause() {
        mapViewFactories.forEach { it.onPause() }
        super.onPause()
    }

    override fun initPresenter(): BasePresenter<*, *>? = null

    override fun showToast(msg: String?) {
        ToastUtils.showShort(msg ?: "")
    }

    override fun showWaitDialog(waitMsg: String?) {
        DialogHelper.showLoading()
    }

    override fun hideWaitDialog() {
        DialogHelper.dismissLoading()
    }

    // The Flutter page shows its own error state; the callers toast the reason.
    override fun showNetError() {
    }

    override fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    override fun back() {
        finish()
    }

    override fun onDestroy() {
        mRxManager.clear()
        mapViewFactories.forEach { it.onDestroy() }
        super.onDestroy()
    }
}
