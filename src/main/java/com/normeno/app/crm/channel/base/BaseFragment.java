/*
 * Base fragment for pages: it inflates the page's layout, runs setup hooks in a fixed order,
 * optionally registers with the shared EventDispatcher, and turns resume, pause and the
 * LazyFragment visibility signals into a one-shot lazy load. onCreate calls initData, onCreateView
 * inflates the view and sets viewCreated, and onViewCreated runs initHead, both initView variants
 * and loadData. The first time both viewCreated and visibleToUser are true, lazyLoad calls
 * loadLazyData and clears both flags. The dispatcher registration made in onCreateView is undone
 * in onDestroyView.
 */
package com.normeno.app.crm.channel.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.CrashReport;
import com.normeno.app.crm.channel.event.EventDispatcher;

import common.utils.platform.tools.LogUtils;
import app.base.view.LoadingView;
import app.base.view.PageInitializer;

/**
 * desc : Fragment 基类
 */
public abstract class BaseFragment extends LazyFragment implements PageInitializer, LoadingView {
    public static final String TAG2 = "BaseFragment";
    public BaseActivity baseActivity;
    public View rootView;
    public EventDispatcher eventDispatcher;

    public BaseFragment() {
    }


    /**
     * Builds a fragment through its public no-argument constructor and attaches args when they are
     * given. Any failure is reported to Bugly and logged, and the method then returns null, so
     * callers must check the result.
     */
    public static <T extends BaseFragment> T newFragment(Class<T> clazz, final Bundle args) {
        T myFragment = null;
        try {
            myFragment = clazz.newInstance();
            if (null != args) {
                myFragment.setArguments(args);
            }
        } catch (java.lang.InstantiationException e) {
            CrashReport.postCatchedException(e);
            LogUtils.tag("CATCH_ERROR").error(e.toString());
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
            LogUtils.tag("CATCH_ERROR").error(e.toString());
        }
        return myFragment;
    }

    /**
     * Both flags must be true: viewCreated is set in onCreateView and visibleToUser in
     * LazyFragment.onVisibilityChanged. Clearing them after loadLazyData means a later resume or
     * hint change does nothing until the view is recreated.
     */
    @Override
    public void lazyLoad() {
        //视图未创建或不可见时，什么都不做
        if (!viewCreated || !visibleToUser) {
            return;
        }
        loadLazyData();
        // 数据加载完毕,恢复标记，防止重复加载
        viewCreated = false;
        visibleToUser = false;
    }

    public void loadLazyData() {
    }

    public BaseActivity getBaseActivity() {
        // Prefers the activity stored in onAttach and falls back to getActivity cast to
        // BaseActivity, which is null while the fragment is not attached.
        return (this.baseActivity != null) ? this.baseActivity : (BaseActivity) getActivity();
    }

    /**
     * Fragment 是否依赖于 Activity  ,避免出现getActivity() 为空
     */
    public boolean isAttachedToActivity() {
        return getBaseActivity() != null && isAdded();
    }

    public boolean isVisibleFlag() {
        return visibleToUser;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The host must be a BaseActivity, because any other Activity makes this cast throw
            // ClassCastException. The reference is cleared again in onDetach.
            this.baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs only while viewCreated is false, which holds for a new instance because
        // the flag starts false.
        if (!viewCreated) {
            initData(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int contentViewId = getContentViewId(savedInstanceState);
        // A zero id falls back to the default Fragment view. If that is also null, the page has no
        // view and an exception is thrown instead of returning null.
        if (contentViewId != 0) {
            rootView = inflater.inflate(contentViewId, container, false);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }

        if (rootView == null) {
            throw new IllegalArgumentException("getContentLayout must View or LayoutId");
        }
        // Set only once a view exists, because onViewCreated and lazyLoad both check it.
        viewCreated = true;
        // The dispatcher is fetched only when isRegisterEventBus returns true, which it does not
        // by default. One already assigned is registered either way, and onDestroyView unregisters
        // it.
        if (eventDispatcher == null && isRegisterEventBus()) {
            eventDispatcher = EventDispatcher.getInstance();
        }
        if (null != eventDispatcher) {
            eventDispatcher.register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != eventDispatcher) {
            eventDispatcher.unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.baseActivity = null;
    }

    /**
     * Visibility is forwarded only for a fragment that is not hidden and whose user-visible hint
     * is true. Resume then counts as becoming visible, which may run lazyLoad and restarts page
     * timing, while pause ends the timing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isHidden()) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        onVisibilityChanged(false, false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        onVisibilityChanged(true, false, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when viewCreated is false. The hooks run in this order so the views exist before
        // loadData, and initView(View) receives the root inflated in onCreateView.
        if (viewCreated) {
            initHead();
            initView();
            initView(rootView);
            loadData();
        }

    }

    /**
     * initHead and initView() are final and empty, so subclasses cannot hook them; per-page setup
     * goes in initView(View).
     */
    @Override
    public final void initHead() {
    }

    @Override
    public final void initView() {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }


    @Override
    public void loadData() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
