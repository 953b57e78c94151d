// Stand-in for an unidentified third-party SDK that SdkInitializer sets up (minified h.q.a.a.*; only the members it calls).
package h.q.a.a.g;

import h.q.a.a.f.g_2;

/** The SDK configuration. */
public interface e_2 {
    void a(g_2 level);
}
