// Stands in for the Flutter embedding (io.flutter.plugin.common.BasicMessageChannel).
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;

    /**
     * Ignores the codec, unlike the real channel; messages go unencoded.
     */
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(T message) {
        messenger.send(name, message, null);
    }
}
