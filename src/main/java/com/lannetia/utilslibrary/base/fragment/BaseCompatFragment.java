/*
 * Base fragment for the app, built on the Fragmentation SupportFragment. onAttach stores the host,
 * onCreateView picks a custom view or a layout, and onViewCreated binds ButterKnife and then runs
 * handleArguments, initData and initView in that order. When the fragment becomes visible it
 * starts page tracking and optionally applies the immersive status bar. When it becomes invisible
 * it reports how long the page was shown. Teardown is spread across onDestroyView (dialog and view
 * tree), onDestroy (immersion bar) and onDetach (disposables and view bindings).
 */
package com.lannetia.utilslibrary.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lannetia.statistics.track.Tracker;
import app.common.util.ProgressDialog2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.normeno.app.crm.platform.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

/**
 * 项目基础Fragment
 */
public abstract class BaseCompatFragment extends SupportFragment {

    /**
     * Filled in onAttach by casting the context, so a host that is not a FragmentActivity fails
     * there with a ClassCastException.
     */
    public FragmentActivity activity;

    public Context context;

    /**
     * loading
     */
    public ProgressDialog2 loadingDialog;


    /**
     * 刷新控件
     */
    public SmartRefreshLayout refreshLayout;


    /**
     * Created in onViewCreated and unbound in onDetach.
     */
    public Unbinder unbinder;

    /**
     * Set in onViewCreated before any of the init hooks run.
     */
    public String className;

    /**
     * 管理Disposable，防止异步操作造成的内存泄漏
     */
    public CompositeDisposable disposables = new CompositeDisposable();


    /**
     * 添加Disposable
     *
     * @param disposable
     */
    public void addDisposable(Disposable disposable) {
        // Everything added here is disposed by clear() in onDetach, and the container can still
        // accept additions afterwards.
        disposables.add(disposable);
    }

    /**
     * 页面开始时间
     */
    public Long pageStartTime = 0L;

    public BaseCompatFragment() {

    }

    @Override
    public void onAttach(Context context) {
        activity = (FragmentActivity) context;
        this.context = context;
        super.onAttach(context);
    }

    /**
     * 设置Layout
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 自定义View，如果该方法返回值不为null，{@link #getLayoutId()} 无效
     */
    public View getCustomView() {
        return null;
    }

    /**
     * 是否使用沉浸式，
     *
     * @return true 使用
     */
    public boolean isImmersionEnabled() {
        return false;
    }

    /**
     * 获取参数
     *
     * @param arguments
     */
    public void handleArguments(Bundle arguments) {
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Subclasses overriding initData must call super. Otherwise loadingDialog stays null and
        // showLoadingDialog shows nothing.
        loadingDialog = new ProgressDialog2(activity);
    }

    /**
     * 初始化View
     *
     * @param view
     * @param savedInstanceState 缓存
     */
    public abstract void initView(View view, @Nullable Bundle savedInstanceState);

    /**
     * 默认开启防遮挡
     */
    public void initImmersionBar() {
        // Sets a white status bar with dark icons and fits system windows, so content is laid out
        // below the bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)    //状态栏颜色
                .statusBarDarkFont(true)    //状态栏字体是深色
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public boolean onBackPressedSupport() {
        // With more than one back-stack entry, pop() runs and the press is consumed. With one entry
        // or fewer it returns false so the host handles it. With no fragment manager it returns
        // true.
        if (null != getFragmentManager()) {
            if (getFragmentManager().getBackStackEntryCount() > 1) {
                pop();
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getCustomView is called twice, so an override should return the same view each time; the
        // second call's result is the one used.
        return getCustomView() != null ? getCustomView() : inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches onSupportVisible, which only sets up the immersion bar when this returns true.
        if (isImmersionEnabled()) {
            ImmersionBar.destroy(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a loading dialog that is still showing, so it does not outlive the fragment's
        // view.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (getView() != null) {
            // Walks the whole view tree, clearing background callbacks and detaching children.
            releaseView(getView());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //防止异步造成的内存泄漏
        disposables.clear();
        //解除Unbinder的持有，防止在清除fragment保留实例时可能出现的泄漏。
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: arguments are read first, initData then creates the loading dialog (and
        // the presenter in subclasses), and initView runs last so it can use both.
        className = getClass().getSimpleName();
        unbinder = ButterKnife.bind(this, view);
        handleArguments(getArguments());
        initData();
        initView(view, savedInstanceState);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pairs with onPageStart in onSupportVisible, so each visible span is reported when the
        // fragment is hidden.
        reportPageTime();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isImmersionEnabled()) {
            // Applied again on every show, because the status bar belongs to the window and
            // another fragment may have changed it.
            initImmersionBar();
        }
        onPageStart();
    }

    public String getPageName() {
        return "Page-Android-" + this.getClass().getSimpleName();
    }

    public String getPvName() {
        return "PV-Android-" + this.getClass().getSimpleName();
    }

    /**
     * 取消加载
     */
    public void dismissLoading() {
        // Skips the call when the fragment is no longer attached, so a delayed call after teardown
        // does nothing.
        if (isAdded() && !isDetached()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 埋点-开始记录打开页面时间戳（页面没有销毁）
     */
    public void onPageStart() {
        // Recording the time here is what lets reportPageTime run, since it does nothing while
        // pageStartTime is 0.
        pageStartTime = System.currentTimeMillis();
        Tracker.trackPage(getPageName());
        Tracker.trackEvent(getPvName(), (JSONObject) null);
    }

    /**
     * 埋点-上报浏览时长
     */
    public void reportPageTime() {
        if (pageStartTime > 0) {
            // Elapsed time in seconds. For example, a start at 10000 ms and a hide at 13500 ms
            // gives 3.5.
            Double pageTime = (System.currentTimeMillis() - pageStartTime) / 1000.0;
            Tracker.trackValue(getPageName(), pageTime, "pageTime");
            // Resets the start time so that a later report without a new onPageStart counts only
            // the time since this one.
            pageStartTime = System.currentTimeMillis();
        }
    }


    public <T> T findView(int id) {
        // Unchecked cast to whatever type the caller expects. This needs a created view, because
        // getView() is null before onCreateView and after onDestroyView.
        return (T) getView().findViewById(id);
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * 显示进度条
     *
     * @param message
     */
    public void showLoadingDialog(String message) {
        try {
            // Dismisses and shows again so the new message takes effect. Any failure is only
            // printed.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void releaseView(View view) {
        // Clearing the drawable callback drops the background's reference back to this view.
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);
        // AdapterView subclasses are skipped because they do not support removeAllViews, and their
        // children are managed by their adapter.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                releaseView(((ViewGroup) view).getChildAt(i));
            ((ViewGroup) view).removeAllViews();
        }
    }

}
