package h.z.b;

import android.app.Application;

/** The company library's process-wide singleton; init(Application) sets it up once. */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();
    public Application application;

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
