/*
 * Base activity that runs a fixed setup sequence in onCreate: layout and view binding, portrait
 * lock, a connectivity receiver, shared state, the subclass's initData and title bar, then the
 * immersive status bar. Unless the provider is "release" and the environment is "prod", it listens
 * to the accelerometer while resumed and, after rapid side-to-side shakes, offers to open a debug
 * tool. onResume and onPause also bracket page-view and duration tracking. onDestroy undoes what
 * setup registered. Navigation helpers add zoom or finish transitions while transitionAnim is set.
 */
package com.lannetia.utilslibrary.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.normeno.app.crm.platform.R;

import app.runtime.RuntimeEnv;
import com.lannetia.common.util.NetworkUtils;
import ui.titlebar.BaseTitleBar;
import com.lannetia.statistics.track.Tracker;
import lib.utils.AccountManager;
import lib.app.platform.AppEnv;
import lib.utils.AppContext;
import lib.app.platform.util.DialogUtils;
import common.utils.platform.tools.LogUtils;
import app.common.util.ProgressDialog2;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseCompatActivity extends SupportActivity {
    /**
     * Set to this activity in initBaseState; null until then.
     */
    public Context context;
    /**
     * Created in initBaseState, so showLoading and dismissLoading depend on setup having run.
     */
    public ProgressDialog2 loadingDialog;
    /**
     * Collects subscriptions passed to addDisposable; clear in onDestroy disposes them.
     */
    public CompositeDisposable disposables         = new CompositeDisposable();
    public    SmartRefreshLayout refreshLayout;
    /**
     * Checked by finish, the startActivity overloads and startActivityForResult; initBaseState
     * sets it true, so a subclass that wants no transitions must clear it after setup.
     */
    public    boolean            transitionAnim;
    /**
     * Filled from initHead after initData; initStatusBar reads it, so it must be set before the
     * status bar is configured.
     */
    public    BaseTitleBar head                = null;
    /**
     * True once the API 26 translucent workaround ran, even if clearing the orientation failed; it
     * stops setupActivity from forcing portrait.
     */
    public    boolean            orientationFixed;

    /**
     * Start of the current tracked visit in milliseconds; 0 means no visit has started, so
     * endTrack reports nothing.
     */
    public    Long             trackStartTime      = 0L;
    /**
     * Guards unregisterReceiver in onDestroy so it only runs after registerNetworkReceiver.
     */
    public    boolean          receiverRegistered;
    public    NetworkReceiver  networkReceiver;
    /**
     * Obtained in initShakeDetector during onCreate; onResume and onPause use it without a null
     * check.
     */
    public    SensorManager    sensorManager       = null;
    public    SensorEventListener   shakeListener       = null;

    // 摇晃灵敏度(20~30, 数值越低越敏感)
    public long shakeInterval = TimeUnit.NANOSECONDS.convert(20, TimeUnit.MILLISECONDS);

    // 快速晃动时间阈值
    public   long      shakeWindow             = TimeUnit.NANOSECONDS.convert(1, TimeUnit.SECONDS);
    // threshold: 此阈值受shakeInterval影响,不应简单调整
    public    float              shakeThreshold      = 13.042845F;
    /**
     * Cleared while the confirm dialog is open and set again by either button, so repeated shakes
     * do not stack dialogs.
     */
    public   boolean            shakeDialogEnabled  = true;

    /**
     * Last x-axis value that was counted; its sign decides whether the next strong value is a
     * reversal. After a reset it is 0, so any strong value counts.
     */
    public float lastAccel     = 0;
    public float lastAccelPeak = 0;
    public float lastPeak      = 0;
    /**
     * Nanosecond timestamp of the last event that passed the throttle.
     */
    public    long  lastSensorTime    = 0;
    /**
     * Direction reversals counted in the current burst.
     */
    public    int   shakeCount        = 0;
    /**
     * Timestamp of the last counted reversal; the window in maybeDispatchShake is measured from
     * here.
     */
    public    long  lastShakeTime     = 0;
    /**
     * Multiplies the six reversals needed to trigger; a value of 2 would need twelve.
     */
    public    int   shakeSensitivity      = 1;

    static {
        //解决矢量图兼容问题  在Base的Activity中添加下面代码
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     *  获取布局id
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始话数据
     */
    public abstract void initData( Bundle savedInstanceState);

    /**
     * Called by NetworkReceiver on each connectivity broadcast; empty here so subclasses override
     * it only when needed.
     */
    public void onNetworkChanged(boolean isAvailable){

    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned, not here.
     */
    public <T> T findView(int viewId) {
        return (T) findViewById(viewId);
    }
    public <T> T findViewOf(View view, int viewId) {
        return (T) view.findViewById(viewId);
    }

    /**
     *  设置标题栏
     *
     * @return
     */
    public BaseTitleBar initHead() {
        // Subclasses return their title bar here; null makes initStatusBar let the content fit the
        // system windows.
        return null;
    }

    public boolean isTransitionAnim() {
        return transitionAnim;
    }

    public void setTransitionAnim(boolean transitionAnim) {
        this.transitionAnim = transitionAnim;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // On API 26 the platform rejects a fixed orientation for translucent or floating
            // activities, so the lock is cleared before super.onCreate and portrait is not
            // requested later.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
                boolean result = unlockOrientation();
                orientationFixed = true;
                LogUtils.log("onCreate fixOrientation when Oreo, result = " + result);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        // Setup runs after super.onCreate; the shake detector is created last, still before
        // onResume registers its listener.
        setupActivity(savedInstanceState);
        // 创建SensorManager
        initShakeDetector();
    }

    /**
     * 是否启用沉浸式状态栏 默认启用
     * @return
     */
    public boolean shouldUseImmersionBar() {
        return true;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void setupActivity(Bundle savedInstanceState) {
        // The content view must exist before ButterKnife binds fields to its views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (!orientationFixed) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        registerNetworkReceiver();
        // initBaseState runs before initData so context, the loading dialog and, in subclasses, a
        // presenter are ready there; initHead follows initData, and initStatusBar follows initHead
        // because it reads head.
        initBaseState();
        initData(savedInstanceState);
        head = initHead();
        initStatusBar();
        // Paired with removeActivity in onDestroy.
        AccountManager.getInstance().addActivity(this);
    }

    /**
     * 通过反射取消 Activity 的方向锁定
     * @return
     */
    private boolean unlockOrientation() {
        try {
            // Reads the private ActivityInfo kept on Activity and sets its orientation to
            // unspecified in place.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // Returns false when the field can't be read.
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    private void initShakeDetector() {
        // Counts direction reversals on the x axis only. An event is used when at least
        // shakeInterval has passed, its magnitude exceeds shakeThreshold and its sign differs from
        // the last counted value (product <= 0). Example: strong values alternating in sign 100 ms
        // apart each count one reversal, and the sixth inside the window triggers the dialog.
        shakeListener = new SensorEventListener() {

            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // nothing
            }

            public void onSensorChanged(SensorEvent event) {
                if (event == null) {
                    return;
                }
                if ((event.timestamp - lastSensorTime) < shakeInterval) {
                    return;
                }

                // values[0] is acceleration along the device x axis; y and z are ignored.
                final float accel = event.values[0];

                lastSensorTime = event.timestamp;
                // Weaker events still reach maybeDispatchShake below, so a quiet period longer
                // than shakeWindow resets the burst.
                if (isAboveThreshold(accel)) {
                    if ( (lastAccel * accel) <= 0 ) {
                        recordShake(event.timestamp);
                        lastAccel = accel;
                    }

                }
                maybeDispatchShake(event.timestamp);
            }
        };

         sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Runs after every unthrottled event. Within shakeWindow of the last counted reversal,
     * reaching 6 × shakeSensitivity reversals resets the state and shows the dialog; otherwise the
     * burst is cleared. Example: reversals at 0.0, 0.2 … 1.0 s reach count 6 at 1.0 s with a gap
     * of 0, so the dialog opens; a pause of 1.2 s instead resets the count to 0.
     */
    private void maybeDispatchShake(long timestamp) {
        long time = timestamp - lastShakeTime;
        if (time < shakeWindow) {
            if (shakeCount >= (6 * shakeSensitivity)) {
                //检测到摇晃
                resetShakeState();
                if(shakeDialogEnabled){
                    shakeDialogEnabled = false;

                    DialogUtils.showConfirmDialog(this,"打开 Debug 工具？",
                            "取消","确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming enables debug mode through AppEnv and shows
                                    // DoraemonKit; both buttons re-arm the dialog.
                                    AppEnv.enableDebug();
                                    DoraemonKit.show();
                                    shakeDialogEnabled = true;
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    shakeDialogEnabled = true;
                                }
                            });
                }

            }
        } else {
            // Also runs on the first event, since lastShakeTime starts at 0.
            resetShakeState();
        }
    }



    private boolean isAboveThreshold(float accel) {
        return Math.abs(accel) > shakeThreshold;
    }

    private void resetShakeState() {
        shakeCount    = 0;
        lastAccel     = 0;
        lastAccelPeak = 0;
        lastPeak      = 0;
    }

    private void recordShake(long timestamp) {
        lastShakeTime = timestamp;
        ++shakeCount;
    }

    private boolean isTranslucent() {
        boolean result = false;
        try {
            // Reads the internal Window styleable array by reflection, resolves it against this
            // activity's theme and calls ActivityInfo's hidden isTranslucentOrFloating; any
            // failure along the way leaves the result false.
            Class<?>      styleableClass = Class.forName("com.android.internal.R$styleable");
            Field         field          = styleableClass.getField("Window");
            int[]         value          = (int[]) field.get(null);
            TypedArray    typedArray     = obtainStyledAttributes(value);
            Method        method         = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);

            result = (boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is skipped only when the provider name is "release" and the environment is
        // "prod" together; onPause uses the same test so registration and removal stay paired.
        if(!"release".equals(RuntimeEnv.INSTANCE.getProviderName()) || !"prod".equals(AppEnv.getEnv())){
            //注册加速度传感器
            this.sensorManager.registerListener(this.shakeListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
        // Each resume starts a new tracked visit, closed by endTrack in onPause.
        startTrack();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!"release".equals(RuntimeEnv.INSTANCE.getProviderName()) || !"prod".equals(AppEnv.getEnv())){
            //取消加速度传感器方向监听
            this.sensorManager.unregisterListener(this.shakeListener);
        }
        endTrack();
    }

    /**
     * 其他操作工作
     */
    public void initBaseState() {
        // Runs from setupActivity before initData; overrides must call super so these fields are
        // set.
        context = this;
        loadingDialog = new ProgressDialog2(this);
        transitionAnim = true;
    }


    /**
     * 设置间隔动画
     */
    @Override
    public void finish() {
        super.finish();
        if (transitionAnim) {
            // Applied after super.finish so it replaces the default exit animation.
            this.overridePendingTransition(R.anim.platform_activity_finish_trans_in, R.anim.platform_activity_finish_trans_out);
        }
    }

    /**
     * 设置状态栏间隔
     */
    public void initStatusBar() {
        try {
            if(shouldUseImmersionBar()){
                // Without a title bar view the content is made to fit the system windows, so it is
                // not drawn under the status bar.
                View head = this.head == null ? null:this.head.getTitleBarView();
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .fitsSystemWindows(head == null)
                        .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        .init();
            }
        }catch (Throwable t){
            // Any Throwable, errors included, is only logged, so status bar setup does not stop
            // the activity from starting.
            Logger.t("CATCH_ERROR").e(t.toString());
        }
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev) {
        // Only presses are checked, once per gesture; AppContext decides from the event and the
        // focused view whether to hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                AppContext.hideSoftInputOnTouch(ev, this.getCurrentFocus(), this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 切换动画
     */
    public void startActivity(Class<?> clazz, Bundle options) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (null != options) {
            // Extras are copied only when options is not null.
            intent.putExtras(options);
        }
        startActivity(intent);
        if (this.transitionAnim) {
            this.overridePendingTransition(R.anim.platform_activity_start_zoom_in, R.anim.platform_activity_start_zoom_out);
        }
    }

    /**
     * 切换动画
     */
    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(this,clazz);
        startActivity(intent);
        if (this.transitionAnim) {
            this.overridePendingTransition(R.anim.platform_activity_start_zoom_in, R.anim.platform_activity_start_zoom_out);
        }
    }

    /**
     * 切换动画
     */
    public void startActivity(Class<?> clazz, Intent intent) {
        // Sets the target class on the caller's intent object, so that intent is changed for the
        // caller too.
        intent.setClass(this, clazz);
        startActivity(intent);
        if (this.transitionAnim) {
            this.overridePendingTransition(R.anim.platform_activity_start_zoom_in, R.anim.platform_activity_start_zoom_out);
        }
    }

    /**
     * 加入rx
     */
    public void addDisposable(Disposable disposable) {
       disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Undoes setup: the dialog is dismissed, subscriptions disposed, the receiver removed only
        // if registered, and the activity taken off the account manager's list.
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //解绑rx
        disposables.clear();
        if(receiverRegistered){
            unregisterReceiver(networkReceiver);
        }
        AccountManager.getInstance().removeActivity(this);
    }

    /**
     * 显示加载中状态
     *
     * @param message
     */
    public void showLoading(String message){
        try {
            // A showing dialog is closed first so the new message appears; if setup has not
            // created the dialog, the exception is caught and nothing is shown.
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            // isDestroyed is checked so no dismissal is attempted on a destroyed activity's
            // window.
            if(!isDestroyed() && loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置toolbar
     */
    public void setupToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.nav_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon goes through the fragment-aware back handling rather than
                // finishing directly.
                onBackPressedSupport();
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every call resets the configuration to defaults, among them a font scale of 1, so the
        // system font size setting does not change text sizes.
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();//设置默认
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * 隐藏软件盘
     *
     * @return 软件盘状态，显示或隐藏
     */
    public boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            // Returns what the input method manager reports; false when nothing has focus.
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            return false;
        }
    }
    //开启记录
    public void startTrack() {
        trackStartTime = System.currentTimeMillis();
        Tracker.pageStart(getPageName());
        Tracker.trackPageView(getPageViewName(), null);
    }

    //结束纪录
    public void endTrack() {
        if (trackStartTime > 0) {
            // Example: resumed at 10,000 ms and paused at 12,500 ms reports 2.5 seconds under
            // "pageTime".
            double elapsed = (System.currentTimeMillis() - trackStartTime)/1000.0;
            Tracker.trackDuration(getPageName(),elapsed,"pageTime");
            // Restarting the clock means a second endTrack without a resume measures only the time
            // since the first.
            trackStartTime = System.currentTimeMillis();

        }
    }

    public String getPageViewName() {
        // Names derive from the runtime class, so each subclass is tracked separately.
        return "PV-Android-" + getClass().getSimpleName();
    }

    public String getPageName() {
        return "Page-Android-" + getClass().getSimpleName();
    }

    public void reload() {
        Intent intent = getIntent();
        // finish sets the finish transition when transitionAnim is true, so the override after it
        // cancels that, and the intent flag suppresses the restart animation.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * 切换动画
     */
    public void startActivityForResult(Class<?> clazz, Bundle options, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (null != options) {
            intent.putExtras(options);
        }
        startActivityForResult(intent, requestCode);
        if (this.transitionAnim) {
            this.overridePendingTransition(R.anim.platform_activity_start_zoom_in, R.anim.platform_activity_start_zoom_out);
        }
    }


    /**
     * Fragments started through the fragmentation library animate vertically.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置竖向(和安卓5.0以上的动画相同)
        return new DefaultVerticalAnimator();
    }

    /**
     * Tells subclasses through onNetworkChanged whether the network is available after each
     * connectivity broadcast.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context, Intent intent) {
            // Null contexts are ignored; otherwise subclasses receive whether a network is
            // available now.
            if(context!= null){
                onNetworkChanged(NetworkUtils.isNetworkAvailable(context));
            }
        }
    }

    private void registerNetworkReceiver(){
        // A new receiver is created on each call; receiverRegistered tells onDestroy that it must
        // be removed.
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        // Registered at runtime from setupActivity, so the broadcast is only heard while this
        // activity lives.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
        receiverRegistered = true;
    }
}
