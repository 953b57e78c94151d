// Stands in for the Flutter embedding (io.flutter.plugin.platform.PlatformViewsController): a page asks for a view
// with "create" {id, viewType, params} on "flutter/platform_views" and ends it with "dispose" (id).
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.View;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();

    public PlatformViewsController(Context context, BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            if ("create".equals(call.method)) {
                Map<String, Object> args = call.arguments();
                int id = (Integer) args.get("id");
                PlatformViewFactory factory = factories.get((String) args.get("viewType"));
                if (factory == null) {
                    result.error("error", "unknown view type " + args.get("viewType"), null);
                    return;
                }
                // Params reach the factory undecoded and the view gets no size, position or
                // display, unlike the real controller.
                views.put(id, factory.create(context, id, args.get("params")));
                result.success(id);
            } else if ("dispose".equals(call.method)) {
                PlatformView view = views.remove((Integer) call.arguments());
                if (view != null) view.dispose();
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public PlatformViewRegistry getRegistry() {
        return (viewTypeId, factory) -> factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public View getPlatformViewById(int viewId) {
        PlatformView view = views.get(viewId);
        return view == null ? null : view.getView();
    }
}
