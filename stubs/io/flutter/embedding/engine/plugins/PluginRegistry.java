// Stands in for the Flutter embedding (io.flutter.embedding.engine.plugins.PluginRegistry).
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
