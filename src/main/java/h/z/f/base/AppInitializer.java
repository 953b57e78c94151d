/*
 * Keeps process-wide statics (the given context, a Handler and the calling thread's id), then
 * installs the crash handler and the default SmartRefreshLayout header and footer factories. The
 * getters return null or 0 until init has run. The Handler and the thread id both come from the
 * thread that calls init, so they describe the main thread only when init runs there.
 */
package h.z.f.base;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Application初始化
 */
public class AppInitializer {
    public static Context context;
    public static Handler handler;
    public static int mainThreadId;

    /**
     * 保存全局Context、Handler和当前线程id，注册崩溃处理并初始化刷新控件
     */
    public static void init(Context mContext) {
        context = mContext;
        // A no-argument Handler binds to the calling thread's Looper and throws if that thread has
        // none.
        handler = new Handler();
        // myTid is the kernel thread id, so compare it with Process.myTid(), not with
        // Thread.getId().
        mainThreadId = android.os.Process.myTid();
        // The crash handler keeps this same context for its report and its log file.
        CrashHandler.getInstance().init(mContext);
        setupRefreshLayout();
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    /**
     * 初始化刷新控件
     */
    public static void setupRefreshLayout() {
        // These static factories serve every SmartRefreshLayout created after this call that sets
        // no header or footer of its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // This is set on each layout when its footer is built, so load-more can fire even
                // when the list is shorter than the screen.
                layout.setEnableLoadMoreWhenContentNotFull(true);
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setBackgroundResource(android.R.color.white);
                footer.setSpinnerStyle(SpinnerStyle.Scale);
                return footer;
            }
        });
    }
}
