/*
 * Fixed build constants: two container path strings, an empty version name and flavor, a release
 * build type with DEBUG off, and -1 as the marker for an invalid value.
 */
package app.container;

public final class FlutterContainerBuildConfig {

  @Deprecated
  public static final String LEGACY_CONTAINER_PATH = "com.lannetia.flutter.container.container";

  public static final String CONTAINER_PATH = "com.lannetia.flutter.container.container";

  public static final String VERSION_NAME = "";

  public static final String FLAVOR = "";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final int INVALID_VALUE = -1;
}
