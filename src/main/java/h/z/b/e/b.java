package h.z.b.e;

import android.app.Application;

/** Set-up of the company utility library: keeps the Application for its utilities. */
public class b {
    public static Application application;

    public static void a(Application application) {
        b.application = application;
    }
}
