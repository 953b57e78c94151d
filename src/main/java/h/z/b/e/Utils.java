package h.z.b.e;

import android.app.Application;

/** Set-up of the company utility library: keeps the Application for its utilities. */
public class Utils {
    public static Application application;

    public static void init(Application application) {
        Utils.application = application;
    }
}
