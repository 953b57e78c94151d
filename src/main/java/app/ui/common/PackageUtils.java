/*
 * Static helpers for working with other installed apps: checking whether a package is installed,
 * finding its launcher activity, building a context for it and starting it, plus sending the user
 * to the home screen. launchApp depends on createPackageContext and getLaunchIntent both
 * succeeding before it starts anything.
 */
package app.ui.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class PackageUtils {

    /**
     * 判断该app是否安装过
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true，安装；false，未安装
     */
    public static synchronized boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            // Walks the full installed package list and compares names one by one; flags 0 asks
            // for no extra package details.
            List<PackageInfo> pkgInfoList = manager.getInstalledPackages(0);
            for (PackageInfo pkgInfo : pkgInfoList) {
                if (packageName.equals(pkgInfo.packageName)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any failure, including a null packageName reaching equals, is reported to the crash
            // reporter and ends as false.
            CrashReport.postCatchedException(e);
        }
        return false;
    }

    /**
     * 获取启动intent
     *
     * @param context     上下文环境
     * @param packageName 包名
     * @return 启动指定包名的intent
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed because the intent may be started from a context that is not an
        // activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        final List<ResolveInfo> activities = pm.queryIntentActivities(
                launchIntent, PackageManager.GET_ACTIVITIES);

        int count = activities.size();
        String className = null;
        // Takes the first launcher activity whose package matches; any others in the same package
        // are ignored.
        for (int i = 0; i < count; i++) {
            ResolveInfo activity = activities.get(i);
            if (activity.activityInfo.packageName.equals(packageName)) {
                className = activity.activityInfo.name;
                break;
            }
        }
        // A package with no launcher activity gives null rather than an intent.
        if (TextUtils.isEmpty(className))
            return null;

        ComponentName component = new ComponentName(packageName, className);
        launchIntent.setComponent(component);
        return launchIntent;
    }

    /**
     * 创建包上下文
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 包上下文
     */
    public static Context createPackageContext(Context context, String packageName){
        // For its own package the caller's context is returned unchanged; other packages get a
        // context loaded with their code and with security checks ignored.
        Context packageContext = context;
        // 同一个包，不需要放入
        if(!context.getPackageName().equals(packageName)){
            try {
                packageContext = context.createPackageContext(packageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // A package that cannot be found yields null, which launchApp treats as failure.
                packageContext = null;
            }

        }
        return packageContext;
    }

    /**
     * 启动应用
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true, 启动成功 ; false,启动失败
     */
    public static boolean launchApp(Context context, String packageName) {
        Context packageContext = createPackageContext(context, packageName);
        Intent launchIntent = getLaunchIntent(context, packageName);
        // Both the package context and the launcher intent must exist; otherwise nothing is
        // started and false is returned.
        if(packageContext!=null && launchIntent!=null){
            packageContext.startActivity(launchIntent);
            return true;
        }

        return false;
    }

    /**
     * 跳转到桌面
     *
     * @param context 上下文
     */
    public static void goHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // A null context makes the call a no-op.
        if (null != context) {
            context.startActivity(intent);
        }
    }
}
