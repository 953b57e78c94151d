// Stands in for the Flutter embedding (io.flutter.embedding.engine.FlutterEngineCache).
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide engine map by id; putting null removes the id.
 */
public class FlutterEngineCache {
    private static final FlutterEngineCache instance = new FlutterEngineCache();
    private final Map<String, FlutterEngine> engines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        return instance;
    }

    public boolean contains(String engineId) {
        return engines.containsKey(engineId);
    }

    public FlutterEngine get(String engineId) {
        return engines.get(engineId);
    }

    public void put(String engineId, FlutterEngine engine) {
        if (engine == null) engines.remove(engineId);
        else engines.put(engineId, engine);
    }
}
