// Stands in for the Flutter embedding (io.flutter.plugin.common.MethodChannel): a call is a MethodCall object on the
// messenger; the reply is null (not implemented), {result} (success) or {code, message, details} (error).
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            Object[] r = (Object[]) reply;
            if (r == null) callback.notImplemented();
            else if (r.length == 1) callback.success(r[0]);
            else callback.error((String) r[0], (String) r[1], r[2]);
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        // A handler exception propagates to the sender here, whereas the real channel catches it
        // and replies with an error.
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
            handler.onMethodCall((MethodCall) message, new Result() {
                public void success(Object result) { reply.reply(new Object[]{result}); }
                public void error(String code, String msg, Object details) { reply.reply(new Object[]{code, msg, details}); }
                public void notImplemented() { reply.reply(null); }
            }));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
