package h.z.b;

import android.app.Application;

/** The company library's process-wide singleton; a(Application) sets it up once. */
public class a {
    private static final a INSTANCE = new a();
    public Application application;

    public static a h() {
        return INSTANCE;
    }

    public void a(Application application) {
        this.application = application;
    }
}
