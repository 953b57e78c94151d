/*
 * Splash screen that asks for phone-state and storage permissions and then counts down five
 * seconds before opening the root route "/". For a logged-in user it also shows an ad image and
 * refreshes the ad data. State is shared through two preference files: "ybb_user" holds the login
 * token and user id, and "showAd" holds the ad list as JSON. The cached JSON is shown on this
 * launch, while the network response is only written back, so a change appears on the next launch.
 * If permissions are denied, a settings dialog stops the flow, and onRestart picks it up again
 * once all three are granted.
 */
package com.calvaria.ybb

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.api.callback.ErrorConsumer
import app.common.util.DialogHelper
import app.common.util.JsonUtils
import app.permission.PermissionDialog
import app.runtime.RuntimeEnv
import app.config.AppApi
import app.bridge.request.RetrofitClient
import app.bridge.request.YBBFlutterProxyConsumer
import com.gyf.immersionbar.ImmersionBar
import com.lannetia.statistics.track.Tracker
import lib.utils.ToastUtils
import app.container.ContainerManager
import com.lib.utilslibrary.base.BasePresenter
import com.lib.utilslibrary.base.IBaseView
import h.z.f.dialog.CommonDialog2
import app.net.rx.RxSchedulers
import lib.utils.StringUtils
import app.common.util2.DateUtils
import com.calvaria.ybb.bridge.net.RequestBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.Calendar
import java.util.concurrent.TimeUnit

class FlashActivity : AppCompatActivity(), IBaseView {

    /**
     * Skip button, which also shows the remaining seconds; updateCountdown makes it visible on the
     * first tick.
     */
    var tvCountDown: Button? = null
    var constraintLayout: ConstraintLayout? = null
    /**
     * Ad-list request, disposed before a new one starts, so repeated openApplication calls keep
     * only one request running.
     */
    var subscribe: Disposable? = null
    var bgView: ImageView? = null

    /**
     * Non-null only after the denial dialog has been shown and before onRestart resolves it;
     * onRestart uses it as the "flow is stopped" flag.
     */
    private var permissionDialog: CommonDialog2? = null

    /**
     * Set by the skip button so that onComplete does not call startHome a second time.
     */
    private var mIsCancel: Boolean = false //是否主动取消
    /**
     * Countdown length in seconds, also used as the number of interval ticks taken.
     */
    private val mTime = 5
    /**
     * Holds the countdown subscription so that onDestroy can stop it before a late tick opens
     * home.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    private val sp =
        RuntimeEnv.appContext.getSharedPreferences("ybb_user", Context.MODE_PRIVATE)

    private val adSp =
        RuntimeEnv.appContext.getSharedPreferences("showAd", Context.MODE_PRIVATE)

    override fun showWaitDialog(waitMsg: String?) {
        DialogHelper.showLoading()
    }

    override fun hideWaitDialog() {
        DialogHelper.dismissLoading()
    }

    override fun showNetError() {
    }

    override fun back() {
    }

    override fun hideKeyboard() {
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return FlashPresenter()
    }

    override fun showToast(msg: String?) {
        ToastUtils.showShort(msg ?: "")
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hides the status bar and lets the layout extend under it for the full-screen splash.
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        // Called before super.onCreate and setContentView so the splash theme applies when the
        // window and views are created.
        setTheme(R.style.FlashTheme)
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(false)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            .init()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash)
        tvCountDown = findViewById(R.id.btn_skip)
        constraintLayout = findViewById(R.id.constraint_layout)
        bgView = findViewById(R.id.flash_bg_view)

        // A relaunch onto an existing task sets this flag; without the check, the permission
        // request and countdown would run again over the running app.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // brought to front instead of newly started: just close
            finish()
        } else {
            // 检测权限，后续跳转
            RxPermissions(this).request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
                .subscribe { granted ->
                    if (!granted) {
                        // The dialog is created non-cancelable, so there is no dismiss button; the
                        // flow continues only through onRestart after the user returns from
                        // settings.
                        showPermissionDialog(this@FlashActivity, "药帮帮需要电话、存储权限", false)
                    } else {
                        openApplication()
                    }
                }
        }

        // Tapping skip goes home at once, but the button only becomes visible once the countdown
        // in openApplication is running.
        tvCountDown?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mIsCancel = true
                startHome() // 启动主界面
            }
        })
    }

    private fun openApplication() {
        // Stays empty for a logged-out user, so Tracker receives an empty id.
        var userId = ""
        //判断是否登录
        val ybb_token = sp.getString("ybb_token", "")
        if (!TextUtils.isEmpty(ybb_token)) {
            //判断是否有广告
            val cache = adSp.getString("adCache", "")
            // Shows the ad saved by an earlier launch; the request below only refreshes the cache.
            if (!TextUtils.isEmpty(cache)) {
                //如果有就显示
                val showListBean = JsonUtils.fromJson(cache, ShowListBean::class.java)
                setShow(showListBean)
            }
            //去请求广告，缓存数据
            if (subscribe != null) {
                subscribe!!.dispose()
            }
            subscribe = RetrofitClient.createApi(AppApi::class.java)
                .showList
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                    object : YBBFlutterProxyConsumer<RequestBean<ShowListBean>>(this@FlashActivity, false) {
                        override fun onSuccess(
                            data: RequestBean<ShowListBean>?,
                            code: Int?,
                            message: String?
                        ) {
                            // Only the data part of the response is stored, in the same
                            // ShowListBean shape that setShow parses on the next launch.
                            val toJson = Gson().toJson(data?.data)
                            adSp.edit().putString("adCache", toJson).apply()
                        }
                    }, ErrorConsumer(this))
            // Read as an Int with default 0, so a logged-in user with no stored id is tracked as
            // "0".
            userId = sp.getInt("ybb_oaId", 0).toString()
        }

        Tracker.setUser(userId, mapOf())
        // The countdown starts whatever the login state or ad result, so the splash always ends
        // after five seconds unless it is skipped.
        initCountDown()

    }

    private fun startHome() {
        // finish() removes the splash so that Back from home does not return to it.
        ContainerManager.getRouterOrFail().open(this, "/")
        finish()
    }

    /**
     * 判断是否有今天的广告
     */
    private fun setShow(response: ShowListBean?) {
        if (response == null) {
            return
        }
        // Any exception, such as a null row or showDay, is printed and stops processing of the
        // remaining rows.
        try {
            var i = 0
            while (response.rows != null && i < response.rows.size) {
                val row = response.rows[i]
                // A match is a substring test on today's "yyyy-MM-dd" string, so a showDay equal
                // to today, or a part of it such as its year-month prefix, counts as today.
                if (getTimeStamp()!!.contains(row!!.showDay)) {
                    //是今天，直接展示
                    showUrl(row.url)
                } else {
                    // Preloaded into Glide's disk cache so the image loads from disk on the day it
                    // is shown.
                    saveCache(row.url)
                    //不是今天，缓存
                }
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showUrl(url: String) {
        // DATA matches the strategy in saveCache, so an image preloaded on an earlier launch is
        // read from the same disk cache entry.
        Glide.with(this)
            .asDrawable()
            .load(url)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(
                object : CustomViewTarget<ImageView, Drawable>(bgView!!) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        bgView?.setImageDrawable(resource)
                    }

                    // Falls back to the bundled splash background when the ad image fails to load
                    // or is cleared.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        bgView?.setImageResource(R.drawable.flash_bg)
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        bgView?.setImageResource(R.drawable.flash_bg)
                    }
                })
    }

    @Suppress("UNCHECKED_CAST")
    private fun initCountDown() {
        // interval emits 0 to 4, one per second; take(5) completes after the fifth tick, about
        // five seconds after subscribing.
        Observable.interval(1, TimeUnit.SECONDS).take(mTime.toLong())
            .map(object : Function<Any, Any> {
                override fun apply(aLong: Any): Any {
                    // The cast is needed because the Function is typed Any while interval emits
                    // Long.
                    return countdownFrom((aLong as Long))
                }

                /**
                 * 映射数字倒转
                 * 5,4,3,2,1
                 */
                private fun countdownFrom(aLong: Long): Long {
                    // Tick 0 gives 5 and tick 4 gives 1, so the button first reads 5 one second in
                    // and reads 1 just before completion.
                    return mTime - aLong
                }

            })
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    // Registered so that onDestroy can cancel the remaining ticks and the
                    // onComplete navigation.
                    mCompositeDisposable.add(d)
                }

                override fun onNext(v: Any) {
                    updateCountdown(v as Long)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    // Skips navigation if the user already went home through the skip button.
                    if (!mIsCancel) {
                        startHome() // 启动主界面
                    }
                }

                fun updateCountdown(counter: Long) {
                    tvCountDown?.let {
                        it.visibility = View.VISIBLE
                        // Button text is the skip label followed by the remaining count.
                        it.text = if (StringUtils.isEmpty(counter.toString())) "" else "跳过 $counter"
                    }
                }

            })
    }

    private fun saveCache(url: String) {
        // preload fetches the image into the cache without showing it in any view.
        Glide.with(this)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .preload()
    }

    /**
     * 获取当前系统时间，格式“yyyy-MM-dd”
     */
    fun getTimeStamp(): String? {
        // The date comes from the current device time and is used only to match showDay strings in
        // setShow.
        val calendar = Calendar.getInstance()
        return DateUtils.formatDate(calendar.timeInMillis, "yyyy-MM-dd")
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the app settings: the permissions may have been granted there.
        if (permissionDialog != null && arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
        ) {
            // Clearing the field makes later restarts skip this branch.
            permissionDialog?.dismiss()
            permissionDialog = null
            openApplication()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    fun showPermissionDialog(
        context: Context?,
        permission: String,
        isCancelable: Boolean
    ) {
        // This local dialog shadows the field and is stored in it at the end of the method.
        val permissionDialog = CommonDialog2(context, null, isCancelable)

        val stringBuilder = StringBuilder()
        // The message is the caller's text followed by a fixed instruction to grant the
        // permissions under app info.
        stringBuilder.append(permission).append("权限，请到 “应用信息 -> 权限” 中授予！")
        permissionDialog.setSecondContent(stringBuilder.toString())
        permissionDialog.setTitleVisible(false)
        permissionDialog.setRightButtonTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.color_FF3E0A
            )
        )
        permissionDialog.boldRightButton()
        // Only a cancelable dialog gets a left button, which closes it through
        // DismissDialogListener.
        if (isCancelable) {
            permissionDialog.setLeftButton("取消", DismissDialogListener(permissionDialog))
        } else {
            permissionDialog.setLeftButtonVisible(false)
        }
        permissionDialog.setRightButton(
            "去授权",
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens the app's system settings; returning from there triggers onRestart,
                    // which checks the permissions again.
                    PermissionDialog.openAppSettings(this@FlashActivity)
                }

            })
            .show()
        // Kept so that onRestart can tell the flow is stopped and dismiss this dialog; each denial
        // replaces the previous reference.
        this.permissionDialog = permissionDialog
    }

}
