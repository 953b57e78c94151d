/*
 * Wraps the Tracker analytics calls. Each method builds its payload, if any, as a JSONObject, and
 * exceptions thrown by the Tracker calls are caught and printed instead of passed to the caller.
 * Empty event ids are dropped before reaching Tracker, while page names and duration values are
 * passed on as given.
 */
package app.common.util;

import android.text.TextUtils;

import com.normeno.app.crm.channel.bean.UserInfoBean;

import com.lannetia.statistics.track.Tracker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 统计类
 */
public class StatisticsUtil {


    public static void reportUserInfo(String actionInfo, UserInfoBean userInfoBean) {


        JSONObject userJson = new JSONObject();


        // With a null bean, the empty JSON object is still sent under actionInfo.
        if (userInfoBean != null) {

            try {
                // These keys are the labels the analytics side sees. A JSONException skips the
                // remaining fields, but the partial object is still tracked below.
                userJson.put("账号",userInfoBean.getUserName());
                userJson.put("userId",userInfoBean.getUserId() );
                userJson.put("地区",userInfoBean.getAreaScope() );
                userJson.put("手机", userInfoBean.getMobile());
                userJson.put("姓名", userInfoBean.getRealName());
                userJson.put("角色", userInfoBean.getRoleName());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        try {
            Tracker.trackUserInfo(actionInfo, userJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public static void recordEvent(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            Tracker.onEvent(id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void recordEventWithParams(String id, HashMap<String, String> map) {

        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (map != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // A failing put stops the copy, and the entries copied so far are still sent
                // below.
                for (String key : map.keySet()) {
                    jsonObject.put(key, map.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Tracker.onEvent(id, jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // A null map sends the event with no parameters, the same as recordEvent.
                Tracker.onEvent(id, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void initAnalytics() {
        try {
            Tracker.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public static void onPageStart(String pageName) {
        try {
            Tracker.trackPageStart(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recordPageDuration(String name, Double value) {
        try {
            // The duration is tracked under the fixed "pageTime" label.
            Tracker.trackValue(name,value, "pageTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
