// Stands in for the Flutter embedding (io.flutter.plugin.common.BinaryMessenger): messages stay objects in-process.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Delivers message to the handler set for channel; with none the reply gets null. */
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
