// Stand-in for an unidentified SDK (minified package h.e0.a): b.a(Context, config) is its init.
package h.e0.a;

import android.content.Context;

public class b {
    public static Context context;
    public static d config;

    public static void a(Context context, d config) {
        b.context = context;
        b.config = config;
    }
}
