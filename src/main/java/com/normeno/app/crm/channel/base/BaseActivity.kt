/*
 * Base screen that runs a fixed startup sequence, tracks page time, and opens a debug tool panel
 * when the device is shaken. onCreate calls initData, sets the layout, then initHead, initView and
 * loadData, builds the accelerometer listener and adds the activity to ActivityStack. onResume and
 * onPause register and unregister that listener and start and stop page timing. Each accelerometer
 * sample passes through onSensorChanged, recordShake and maybeDispatchShake, which share the shake
 * counters, and enough shakes within the time window show a confirm dialog that installs and
 * attaches the debug panel.
 */
package com.normeno.app.crm.channel.base

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import app.base.view.LoadingView
import app.base.view.PageInitializer
import ui.dialog.listener.ButtonListener
import app.common.util.ActivityStack
import app.common.util.DialogHelper
import app.common.util.StatisticsUtil
import app.runtime.RuntimeEnv
import com.didichuxing.doraemonkit.DoraemonKit
import com.didichuxing.doraemonkit.kit.core.DokitIntent
import com.didichuxing.doraemonkit.kit.core.DokitViewManager
import com.didichuxing.doraemonkit.kit.toolpanel.ToolPanelDokitView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

abstract class BaseActivity : RxAppCompatActivity(), LoadingView, PageInitializer {
    override fun getContentViewId(savedInstanceState: Bundle?): Int {
        return 0
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        resetFontScale()
        initData(savedInstanceState)
        try {
            // A result of 0 (the default here) skips both setContentView and EventBus
            // registration, and any exception from these steps is printed and startup continues
            // with initHead.
            val layoutResId = getContentViewId(savedInstanceState)
            if (layoutResId != 0) {
                setContentView(layoutResId)
                if (isRegisterEventBus()) EventBus.getDefault().register(this@BaseActivity)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initHead()
        initView()
        loadData()
        // Built in onCreate so the lateinit listener and sensor manager are set before onResume
        // first registers the listener.
        mSensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                if (event == null)
                    return
                // Samples closer than 20 ms to the last accepted one are dropped, and the drop
                // happens before mLastTimestamp is updated.
                if (event.timestamp - mLastTimestamp < mMinTimeBetweenSamplesNs) {
                    return
                }
                val x = event.values.get(0)
                mLastTimestamp = event.timestamp

                // A shake counts only if |x| exceeds mRequiredForce and its sign differs from the
                // last counted push (or none was counted since reset). For example, x = 15 then x
                // = -14 gives two shakes, while 15 then 16 gives one.
                if (atLeastRequiredForce(x) && mAccelerationX * x <= 0) {
                    recordShake(event.timestamp)
                    mAccelerationX = x
                }
                // Runs on every accepted sample, even one with no shake, so a quiet gap longer
                // than the window clears the count.
                maybeDispatchShake(event.timestamp)
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

            }
        }
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        ActivityStack.activities.add(this)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun isRegisterEventBus() = false

    override fun loadData() {
    }

    open override fun initHead() {
    }

    override fun initView() {

    }

    final override fun initView(view: View?) {

    }

    /**
     * Pending handler work is dropped before the activity leaves ActivityStack.
     */
    public override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        if (isRegisterEventBus()) EventBus.getDefault().unregister(this@BaseActivity)
        ActivityStack.activities.remove(this)
    }

    public override fun onPause() {
        super.onPause()
        // The listener is registered and unregistered unless providerName is "release" and
        // h5StageHost is "prod" at the same time.
        if (RuntimeEnv.providerName != "release" || RuntimeEnv.h5StageHost != "prod")
            mSensorManager.unregisterListener(mSensorListener);
        endTrack()
    }

    public override fun onResume() {
        super.onResume()
        if (RuntimeEnv.providerName != "release" || RuntimeEnv.h5StageHost != "prod")
            mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        startTrack()
    }

    open fun startTrack() {
        mStartTime = System.currentTimeMillis()
        StatisticsUtil.onPageStart(getZhuGeEventName())
    }

    open fun endTrack() {
        if (mStartTime > 0) {
            // Milliseconds become seconds, so 2500 ms reports 2.5. The clock then restarts, which
            // means the next pause measures only from this point.
            val duration = (System.currentTimeMillis() - mStartTime) / 1000.0
            StatisticsUtil.recordPageDuration(getZhuGeEventName(), duration)
            mStartTime = System.currentTimeMillis()
        }
    }

    open fun getZhuGeEventName(): String {
        return "Page-Android-${javaClass.simpleName}"
    }

    private var isDoraemonKitInited = false
    fun initDoraemon() {
        // Installs the kit on first use, and again whenever DoraemonKit.isShow() returns false.
        if (!isDoraemonKitInited || !DoraemonKit.isShow()) {
            DoraemonKit.install(RuntimeEnv.appContext, RuntimeEnv.debugKitList.toMutableList());
            isDoraemonKitInited = true
        }
    }

    private fun resetFontScale() {
        val res = super.getResources()
        // Forces fontScale back to 1 on the activity's resources so the system text-size setting
        // does not scale the layout.
        if (res != null && res.configuration.fontScale != 1f) {
            val newConfig = res.configuration
            newConfig.fontScale = 1f
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
    }

    //shake
    private lateinit var mSensorManager: SensorManager
    private var mAccelerationX = 0f
    private var mAccelerationY = 0f
    private var mAccelerationZ = 0f
    private var mLastTimestamp: Long = 0
    private var mNumShakes = 0
    private var mLastShakeTimestamp: Long = 0
    private lateinit var mSensorListener: SensorEventListener
    private var mStartTime: Long = 0
    var mHandler: Handler = Handler()
    private val mMinTimeBetweenSamplesNs = TimeUnit.NANOSECONDS.convert(20, TimeUnit.MILLISECONDS)
    private val mShakingWindowNs = TimeUnit.NANOSECONDS.convert(1, TimeUnit.SECONDS)
    private val mRequiredForce = 13.042845f

    private fun atLeastRequiredForce(x: Float): Boolean {
        return Math.abs(x) > mRequiredForce
    }

    fun recordShake(timestamp: Long) {
        mLastShakeTimestamp = timestamp
        mNumShakes++
    }

    fun maybeDispatchShake(currentTimestamp: Long) {
        // With mMinNumShakes = 1 the threshold is 6. Six alternating pushes, each less than 1 s
        // after the previous one, open the dialog, and a gap of 1 s or more resets the count to 0.
        if (currentTimestamp - mLastShakeTimestamp < mShakingWindowNs) {
            //连续摇动达到次数后显示调试工具面板
            if (mNumShakes >= mMinNumShakes * 6) {
                reset()
                if (mShouldShowDialog) {
                    // Cleared while the dialog is open so further shakes cannot stack dialogs.
                    // Either button sets it back to true, and the first one also attaches the tool
                    // panel in floating mode 1.
                    mShouldShowDialog = false
                    DialogHelper.showTwoCallbackCancelableDialog(this, "", "", "", false, object : ButtonListener {
                        override fun onClick() {
                            initDoraemon()
                            val intent: DokitIntent = DokitIntent(ToolPanelDokitView::class.java)
                            intent.mode = 1
                            DokitViewManager.getInstance().attach(intent)
                            mShouldShowDialog = true
                        }
                    }, object : ButtonListener {
                        override fun onClick() {
                            mShouldShowDialog = true
                        }
                    })
                }
            }
        } else {
            reset()
        }
    }

    private var mShouldShowDialog = true

    //连续摇动次数
    private var mMinNumShakes = 1

    /**
     * Clears the count and the stored sign, so the next push in either direction counts as a
     * shake.
     */
    private fun reset() {
        mNumShakes = 0
        mAccelerationX = 0f
        mAccelerationY = 0f
        mAccelerationZ = 0f
    }
}
