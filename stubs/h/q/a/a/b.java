// Stand-in for an unidentified third-party SDK that SdkInitializer sets up (minified h.q.a.a.*; only the members it calls).
package h.q.a.a;

import h.q.a.a.g.c_2;
import h.q.a.a.g.e_2;

/** Entry: a(config) takes the configuration, b() does the set-up work off the main thread. */
public final class b {
    public static e_2 config;
    public static volatile boolean started;

    public static void a(e_2 c) {
        config = c;
    }

    public static void b() {
        if (config == null) {
            if (c_2.handler != null) c_2.handler.d(new IllegalStateException("not configured"));
            return;
        }
        started = true;
    }
}
