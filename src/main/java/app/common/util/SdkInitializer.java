/*
 * Configures a third-party SDK in a fixed order. It registers an f_2 whose Throwable callback
 * defers to its parent, passes isDebug to c_2.b and c_2.a, and hands a config built from the
 * context to h.q.a.a.b.a. Only then does it run h.q.a.a.b.b through an AsyncTask, so initSdk
 * returns before that last step finishes.
 */
package app.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import h.q.a.a.e.b;
import h.q.a.a.f.f_2;
import h.q.a.a.f.g_2;
import h.q.a.a.g.c_2;
import h.q.a.a.g.e_2;

/**
 * @Description: 三方 SDK 的一些初始化逻辑
 */
public class SdkInitializer {
    @SuppressLint("StaticFieldLeak")
    public static void initSdk(Context context, boolean isDebug) {
        c_2.a(new f_2() {
            @Override
            public void d(Throwable throwable) {
                super.d(throwable);
            }
        });
        c_2.b(isDebug);
        c_2.a(isDebug);

        e_2 config = new b(context);
        config.a(g_2.g);

        h.q.a.a.b.a(config);
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                h.q.a.a.b.b();
                return null;
            }
        }.execute();
    }
}
