// Stand-in for an unidentified third-party SDK that SdkInitializer sets up (minified h.q.a.a.*; only the members it calls).
package h.q.a.a.e;

import android.content.Context;

import h.q.a.a.f.g_2;
import h.q.a.a.g.e_2;

/** The configuration for an app context. */
public class b implements e_2 {
    public final Context context;
    public g_2 level;

    public b(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void a(g_2 level) {
        this.level = level;
    }
}
