// Stands in for the Flutter embedding (io.flutter.embedding.engine.FlutterEngine): no Dart VM; it holds the
// in-process messenger, the navigation channel, the plugins and the platform views.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel(dartExecutor);
    private final PlatformViewsController platformViewsController;
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        platformViewsController = new PlatformViewsController(context, dartExecutor);
        FlutterPlugin.FlutterPluginBinding binding =
            new FlutterPlugin.FlutterPluginBinding(dartExecutor, platformViewsController.getRegistry());
        // Attaches each added plugin at once and keeps no list, so duplicates attach again and
        // none is detached, unlike the real registry.
        plugins = plugin -> plugin.onAttachedToEngine(binding);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
