// Stands in for the Flutter embedding (io.flutter.embedding.android.FlutterFragmentActivity): it takes or creates
// the engine, calls configureFlutterEngine, and shows the route the engine is on as plain text.
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterFragmentActivity> activityClass;
        private String initialRoute = "/";

        public NewEngineIntentBuilder(Class<? extends FlutterFragmentActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra("route", initialRoute);
        }
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterFragmentActivity> activityClass;
        private final String engineId;

        public CachedEngineIntentBuilder(Class<? extends FlutterFragmentActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.engineId = engineId;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra("cached_engine_id", engineId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getCachedEngineId();
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null && engineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(engineId);
            if (flutterEngine == null) throw new IllegalStateException("no cached FlutterEngine '" + engineId + "'");
        }
        if (flutterEngine == null) flutterEngine = new FlutterEngine(this);
        // A TextView takes the place of the FlutterView that the real activity renders; it shows
        // the argument of the latest call on flutter/navigation, such as the initial route, and
        // the handler never answers the call.
        TextView routeView = new TextView(this);
        setContentView(routeView);
        new MethodChannel(flutterEngine.getDartExecutor(), "flutter/navigation")
            .setMethodCallHandler((call, result) -> routeView.setText((String) call.arguments));
        configureFlutterEngine(flutterEngine);
        if (engineId == null) flutterEngine.getNavigationChannel().setInitialRoute(getInitialRoute());
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    protected FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    protected String getCachedEngineId() {
        return getIntent().getStringExtra("cached_engine_id");
    }

    protected String getInitialRoute() {
        String route = getIntent().getStringExtra("route");
        return route != null ? route : "/";
    }
}
