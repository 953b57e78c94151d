// Stands in for the Flutter embedding (io.flutter.plugin.common.StringCodec).
package io.flutter.plugin.common;

public final class StringCodec implements MessageCodec<String> {
    public static final StringCodec INSTANCE = new StringCodec();
}
