/*
 * Maps JS names to handler classes. JsBridge asks getHandler for a fresh instance on each call,
 * built through the class's no-argument constructor.
 */
package com.just.ynbweb;

import com.just.ynbweb.handler.YNBJsHandler;

import java.util.HashMap;
import java.util.Map;

/** The registry of JS handler names to handler class names. */
public class JsHandlerFactory {
    static final Map<String, Class<?>> HANDLERS = new HashMap<>();

    public static void registerHandlerWithName(String jsName, String className) throws ClassNotFoundException {
        // A reused name replaces the earlier class; an unknown class name throws before anything
        // is stored.
        HANDLERS.put(jsName, Class.forName(className));
    }

    public static void clearHandler() {
        HANDLERS.clear();
    }

    static YNBJsHandler getHandler(String jsName) throws ReflectiveOperationException {
        Class<?> c = HANDLERS.get(jsName);
        return c == null ? null : (YNBJsHandler) c.getDeclaredConstructor().newInstance();
    }
}
