// Stand-in for an unidentified third-party SDK that SdkInitializer sets up (minified h.q.a.a.*; only the members it calls).
package h.q.a.a.g;

import h.q.a.a.f.f_2;

/** Global settings: error handler and two debug switches. */
public final class c_2 {
    public static f_2 handler;
    public static boolean log;
    public static boolean debug;

    public static void a(f_2 errorHandler) {
        handler = errorHandler;
    }

    public static void b(boolean on) {
        log = on;
    }

    public static void a(boolean on) {
        debug = on;
    }
}
