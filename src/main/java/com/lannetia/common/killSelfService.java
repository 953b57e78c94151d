/*
 * Relaunches a package after a delay and then stops itself. Each start intent supplies the delay
 * ("Delayed", 2000 ms if absent) and the package name ("PackageName"), which are stored in fields.
 * A runnable is then posted on the service's Handler. When it runs, it resolves the package's
 * launch intent, starts that activity and calls stopSelf.
 */
package com.lannetia.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {
    public Handler handler = new Handler();
    /**
     * 重新拉起的包名
     */
    public String packageName;
    /**
     * 关闭多久后 重新拉起
     */
    public static long delayMillis = 2000L;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, so no package to launch.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // delayMillis is static, so each start command replaces the delay for every instance, not
        // just this one.
        delayMillis = intent.getLongExtra("Delayed", 2000L);
        packageName = intent.getStringExtra("PackageName");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The package name is read when the runnable fires, not when it is posted, so a
                // second start command arriving within the delay changes the target of a runnable
                // that is already pending.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getTargetPackageName(killSelfService.this));
                startActivity(intent);
                killSelfService.this.stopSelf();
            }
        }, delayMillis);
        // Service's default return value is START_STICKY, which is why a later restart can deliver
        // the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 获取目标包名
     */
    public static String getTargetPackageName(killSelfService service) {
        return service.packageName;
    }
}
