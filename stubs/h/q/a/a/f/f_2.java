// Stand-in for an unidentified third-party SDK that SdkInitializer sets up (minified h.q.a.a.*; only the members it calls).
package h.q.a.a.f;

/** Error handler: the SDK hands it the errors of its background work. */
public class f_2 {
    public void d(Throwable throwable) {
        throwable.printStackTrace();
    }
}
