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
        HoneycombViewFactory(this, flutterEngine).let { if (registry.registerViewFactory("honeycomb_map", it)) mapViewFactories += it }
        ClientLocationViewFactory(this, flutterEngine).let { if (registry.registerViewFactory("client_location_map", it)) mapViewFactories += it }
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
