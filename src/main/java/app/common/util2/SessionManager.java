/*
 * Keeps the login session and several app settings in the share_preference_default preferences
 * file through one shared instance. Every setter writes through a single Editor created in the
 * constructor and applies the change asynchronously. The user profile is stored as Gson JSON and
 * cached in a static field that getUserInfo fills lazily. isLoggedIn and logout build on that
 * cache, and logout clears the user id, cookies and the call_record preferences before it tells
 * the registered listeners.
 */
package app.common.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.runtime.RuntimeEnv;

import com.google.gson.Gson;
import com.normeno.app.crm.channel.bean.UserInfoBean;

import lib.utils.AppContext;

import java.util.HashSet;
import java.util.Set;

public class SessionManager {
    /**
     * Created when the class loads, so RuntimeEnv must already hold an application context by
     * then.
     */
    public static SessionManager instance = new SessionManager();

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Static cache shared by all instances; setUserInfo updates it and the stored JSON together.
     */
    public static UserInfoBean userInfo;

    public static SessionManager getInstance() {
        // This check only matters if the public instance field has been cleared; otherwise the
        // eagerly created instance is returned.
        if (instance == null) {
            synchronized (SharedPreferences.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }


    /** 登出监听器 */
    public Set<LogoutListener> logoutListeners = new HashSet<>();
    /**
     * A HashSet, so adding the same listener twice keeps one entry, and notification order is
     * unspecified.
     */
    public void addLogoutListener(LogoutListener listener){ logoutListeners.add(listener);}
    public void removeLogoutListener(LogoutListener listener){ logoutListeners.remove(listener);}

    /**
     * onLogout must not add or remove listeners, because the set is being iterated here.
     */
    private void notifyLogoutListeners() {
        for (LogoutListener listener : logoutListeners) {
            if (listener != null) {
                listener.onLogout();
            }
        }
    }

    public SessionManager() {
        prefs = RuntimeEnv.getAppContext()
                .getSharedPreferences("share_preference_default", Context.MODE_PRIVATE);
        // This editor is reused by every setter and by putPref, so a change left pending by
        // putPref is written by the next apply from any setter.
        editor = prefs.edit();
    }



    public void setCustomUrl(String url) {
        editor.putString("customUrl", url);
        editor.apply();
    }

    public void setRegistrationId(String id) {
        editor.putString("registrationId", id);
        editor.apply();
    }

    public void setCurrFlavor(String flavor) {
        editor.putString("currFlavor", flavor);
        editor.apply();
    }

    public String getCustomUrl() {
        return prefs.getString("customUrl", "");
    }

    public String getCustomH5Domain() {
        return prefs.getString("customH5Domain", "");
    }

    public void setCustomH5Domain(String customH5Domain) {
        editor.putString("customH5Domain", customH5Domain);
        editor.apply();
    }

    public String getCustomH5Url() {
        return prefs.getString("customH5Url", "");
    }

    public void setCustomH5Url(String customH5Url) {
        editor.putString("customH5Url",customH5Url);
        editor.apply();
    }

    public String getRegistrationId() {
        return prefs.getString("registrationId", "");
    }

    public String getCurrFlavor() {
        return prefs.getString("currFlavor", "");
    }

    public void setUserInfo(UserInfoBean userInfo) {
        // Null stores an empty string, which getUserInfo treats as no stored user.
        if (userInfo == null) {
            editor.putString("userInfoJson", "");
        } else {
            editor.putString("userInfoJson", new Gson().toJson(userInfo));
        }
        editor.apply();
        SessionManager.userInfo = userInfo;
    }


    public int getRank() {
        return prefs.getInt("rank", -1);
    }

    public void setRank(int rank) {
        editor.putInt("rank", rank);
        editor.apply();
    }

    public void setImgPath(String path) {
        editor.putString("imgPath", path);
        editor.apply();
    }

    public String getImgPath() {
        return prefs.getString("imgPath", "");
    }

    /**
     * The JSON is read only while the cache is empty; once the cache is set, it is returned as it
     * is.
     */
    public UserInfoBean getUserInfo() {
        if (userInfo == null) {
            String json = prefs.getString("userInfoJson", "");
            if (!TextUtils.isEmpty(json)) {
                userInfo = new Gson().fromJson(json, UserInfoBean.class);
            } else {
                // With nothing stored, a fresh empty bean is returned on each call and not cached,
                // so changes made to it are not kept.
                return new UserInfoBean();
            }
        }
        return userInfo;
    }


    /**
     * Logged in means the profile carries a sysUserId that is neither null nor empty.
     */
    public boolean isLoggedIn() {
        if (getUserInfo() == null) {
            return false;
        }
        if (getUserInfo().getSysUserId()==null){
            return false;
        }
        return !"".equals(getUserInfo().getSysUserId());
    }

    public void logout() {
        // Runs only while logged in, so a second logout does nothing.
        if (isLoggedIn()) {
            UserInfoBean info = getUserInfo();
            // Only the user id is cleared; the rest of the profile stays stored and cached.
            info.setSysUserId("");
            setUserInfo(info);
            //清空Cookie
            CookieManager.getInstance().removeAllCookies(null);

            // The call_record file is cleared through AppContext, separately from this class's own
            // preferences file.
            AppContext
                    .getContext()
                    .getSharedPreferences("call_record", Context.MODE_PRIVATE).edit().clear().apply();

            notifyLogoutListeners();

        }

    }

    public String getPref(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Returns the shared editor without applying it; the value is saved only when the caller or a
     * later setter applies or commits.
     */
    public SharedPreferences.Editor putPref(String key, String defValue) {
        return editor.putString(key, defValue);
    }

    public interface LogoutListener{void onLogout();}
}
