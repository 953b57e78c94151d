/*
 * Sends analytics events through Tracker. Each method turns its arguments into a JSONObject of
 * properties and hands it over under the given event name. trackStartUp puts the device id and the
 * user's profile into a map and routes it through trackEvent. trackUserEvent sends account and
 * role through trackUser instead of track. flushEvents asks Tracker to push queued events.
 */
package app.common.util2;

import com.normeno.app.crm.channel.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import lib.utils.DeviceInfo2;
import com.lannetia.statistics.track.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUtils {

    /**
     * 上传事件
     */
    public static void trackUserEvent(String name, UserInfoBean userInfo) {
        JSONObject properties = new JSONObject();
        try {
            if (userInfo != null) {
                // A null userInfo sends the event with an empty properties object; a JSONException
                // stops filling, but the event is still sent with what was already added.
                properties.put("账号", userInfo.getName());
                properties.put("角色", userInfo.getRoleType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Tracker.trackUser(name, properties);
    }

    /**
     * 上传事件
     */
    public static void trackEvent(String name, HashMap<String, String> map) {
        final JSONObject properties = new JSONObject();
        try {
            // A null map throws inside the try, so the event still goes out with no properties.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Tracker.track(name, properties);
    }

    public static void trackSimpleEvent(String name) {
        Tracker.track(name, null);
    }

    public static void flushEvents() {
        Tracker.flush();
    }

    public static void trackStartUp(UserInfoBean userInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", DeviceInfo2.getDeviceId());

        if (userInfo != null) {
            map.put("部门", userInfo.getDepartment());
            map.put("邮箱", userInfo.getEmail());
            map.put("账号", userInfo.getName());
            map.put("手机", userInfo.getPhone());
            map.put("姓名", userInfo.getRealName());
            // Appending an empty string turns the role value into text so it fits the String map.
            map.put("角色", userInfo.getRoleType() + "");
            map.put("工号", userInfo.getJobNumber());
        }

        trackEvent("StartUp", map);
    }

}
