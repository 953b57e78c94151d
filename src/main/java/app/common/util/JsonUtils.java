/*
 * Wraps Gson to write objects as JSON and to read JSON into objects, lists and maps. Most methods
 * use the shared static gson. The list and map readers build the full generic type with TypeToken
 * so Gson converts in one call, while parseList walks the array element by element.
 */
package app.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    public static final Gson gson = new Gson();

    //禁止实例化
    public JsonUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * toJson 兼容Null处理
     */
    public static String toJson(Object object) {
        // A null object gives an empty string rather than Gson's "null" text.
        return object != null ? gson.toJson(object) : "" ;
    }

    /**
     * @param clazz 数组中对象的class
     * */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        JsonParser parser = new JsonParser();
        // The whole text must be a JSON array, since getAsJsonArray throws for an object or
        // primitive. Each element is converted on its own with a fresh Gson, not the shared one.
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement element : jsonArray) {
            T t = gson.fromJson(element, clazz);
            list.add(t);
        }
        return list;
    }

    public static <T> List<T> parseGenericList(String json, Class<T> clazz) {
        // Builds the type List<clazz> at runtime, so Gson converts every element to clazz in one
        // pass.
        Type typeOfT = TypeToken.getParameterized(List.class, clazz).getType();
        return gson.fromJson(json, typeOfT);
    }

    /**
     * 数组中map的value类型
     * */
    public static <T> List<Map<String, T>> parseMapList(String json, Class<T> clazz) {
        Type typeOfT = TypeToken.getParameterized(List.class, TypeToken.getParameterized(Map.class, String.class, clazz).getType()).getType();
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> Map<String, T> parseMap(String json) {
        // T is a type variable here. No Class is passed, so the token cannot tell Gson a concrete
        // value type.
        Type typeOfT = new TypeToken<Map<String, T>>() {
        }.getType();
        return gson.fromJson(json, typeOfT);
    }

}
