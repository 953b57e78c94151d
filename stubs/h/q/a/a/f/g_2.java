// Stand-in for an unidentified third-party SDK that SdkInitializer sets up (minified h.q.a.a.*; only the members it calls).
package h.q.a.a.f;

/** The level given to the configuration. */
public enum g_2 {
    g
}
