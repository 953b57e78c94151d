// Stands in for the Flutter embedding (io.flutter.embedding.engine.systemchannels.NavigationChannel): route changes
// go as method calls on "flutter/navigation".
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class NavigationChannel {
    public final MethodChannel channel;

    public NavigationChannel(DartExecutor dartExecutor) {
        channel = new MethodChannel(dartExecutor, "flutter/navigation");
    }

    public void setInitialRoute(String initialRoute) {
        channel.invokeMethod("setInitialRoute", initialRoute);
    }

    public void pushRoute(String route) {
        channel.invokeMethod("pushRoute", route);
    }
}
