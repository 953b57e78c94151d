package com.lannetia.statistics.track;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's upload, which can't be had here: the analytics facade's user,
 * page, event and duration records are written to the log under the tag "Tracker" as
 * "<kind> <name> <properties>" instead of being sent.
 */
public final class Tracker {

    private static final String TAG = "Tracker";
    private static String user = "";

    private Tracker() {
    }

    public static void init() {
        record("init", "", null);
    }

    public static void flush() {
        record("flush", user, null);
    }

    public static void setUser(String userId, Map<String, Object> properties) {
        user = userId == null ? "" : userId;
        record("user", user, properties == null ? null : new JSONObject(properties));
    }

    public static void trackUser(String userId, JSONObject properties) {
        user = userId == null ? "" : userId;
        record("user", user, properties);
    }

    public static void trackUserInfo(String userId, JSONObject properties) {
        trackUser(userId, properties);
    }

    public static void trackAlias(String alias, Map<String, ?> properties) {
        record("alias", alias, properties == null ? null : new JSONObject(properties));
    }

    public static void track(String event, JSONObject properties) {
        record("event", event, properties);
    }

    public static void onEvent(String event, JSONObject properties) {
        record("event", event, properties);
    }

    public static void trackEvent(String event, JSONObject properties) {
        record("event", event, properties);
    }

    public static void trackEvent(String event, Map<String, ?> properties) {
        record("event", event, properties == null ? null : new JSONObject(properties));
    }

    public static void trackPage(String page) {
        record("page", page, null);
    }

    public static void pageStart(String page) {
        record("page", page, null);
    }

    public static void trackPageStart(String page) {
        record("page", page, null);
    }

    public static void trackPageView(String page, JSONObject properties) {
        record("event", page, properties);
    }

    public static void trackValue(String name, Double value, String key) {
        record("value", name, valueJson(key, value));
    }

    public static void trackDuration(String name, double value, String key) {
        record("value", name, valueJson(key, value));
    }

    private static JSONObject valueJson(String key, Double value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (Exception ignored) {
            // a null key or NaN value leaves the properties empty
        }
        return json;
    }

    private static void record(String kind, String name, JSONObject properties) {
        Log.i(TAG, kind + " " + name + " " + (properties == null ? "{}" : properties.toString()));
    }
}
