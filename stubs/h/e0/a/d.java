// Stand-in for an unidentified SDK (minified package h.e0.a): d.b() gives its default config.
package h.e0.a;

public class d {
    public static d b() {
        return new d();
    }
}
