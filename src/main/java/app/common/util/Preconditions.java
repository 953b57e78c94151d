package app.common.util;

/**
 * Argument checks that fail fast.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Returns reference, or throws NullPointerException with the template filled from args. */
    public static <T> T checkNotNull(T reference, String template, Object[] args) {
        if (reference == null) {
            throw new NullPointerException(String.format(template, args));
        }
        return reference;
    }
}
