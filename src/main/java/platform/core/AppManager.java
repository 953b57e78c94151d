/*
 * Tracks the activity in front through Application lifecycle callbacks, so code without a screen
 * can still get an Activity Context. It works only after register is called with the Application;
 * until then getCurrentContext returns null.
 */
package platform.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Knows the activity in front, for dialogs opened without a screen at hand. */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * The reference is weak, so the tracker never keeps a finished activity in memory.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Context getCurrentContext() {
        // May return null, either before any activity exists or after the tracked one is
        // destroyed. For example, if B opens over A and is then destroyed, this gives null until A
        // resumes again.
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
