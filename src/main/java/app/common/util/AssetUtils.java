/*
 * Reads bundled asset files as UTF-8 text and deserializes JSON with Gson. readAssetJson chains
 * the two steps.
 */
package app.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtils {
    public static String readAsset(Context context, String file) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        // Lines are appended without their line breaks, so a multi-line file comes back as one
        // line; harmless for JSON.
        try (BufferedReader bis = new BufferedReader(new InputStreamReader(am.open(file), "utf-8"))) {
            String line;
            line = bis.readLine();
            while (line != null) {
                sb.append(line);
                line = bis.readLine();
            }
        } catch (IOException e) {
            // Failures are only logged. A missing asset returns an empty string, and a read error
            // returns whatever was read before it.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 解析json串
     * @param json 串
     * @param clazz 标识类
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    public static <T> T readAssetJson(Context context, String file, Class<T> clazz) {
        String json = readAsset(context, file);
        Gson gson = new Gson();
        // An empty string from a missing asset makes Gson return null rather than throw.
        return gson.fromJson(json, clazz);
    }
}
