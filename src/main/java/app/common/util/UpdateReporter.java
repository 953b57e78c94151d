/*
 * Reports upgrade SDK events to analytics. init stores the UpdateHost in a static field and
 * returns the instance held by InstanceHolder. Each report method then registers one listener on
 * that host, and does nothing if no host has been supplied yet. Each listener builds a string map
 * of the device id plus the logged-in user's area, account, mobile, name, role and user id. It
 * reads these from LoginInfoManager when the event fires, not at registration, and sends them
 * through AnalyticsUtils under its own event name.
 */
package app.common.util;

import app.common.util2.AnalyticsUtils;
import lib.utils.DeviceInfo2;
import app.lib.upgrade.bridge.UpdateHost;
import app.lib.upgrade.callback.ClickUpdateCallback;
import app.lib.upgrade.callback.InstallSucceedCallback;
import app.lib.upgrade.callback.ShowDialogCallback;
import app.lib.upgrade.callback.UpdateErrorCallback;

import java.util.HashMap;

public class UpdateReporter {
    /**
     * This field is static and shared. Calling init again changes the host only for later report
     * calls; listeners already set stay on the earlier host.
     */
    public static UpdateHost callback;

    public static class InstanceHolder {
        /**
         * The instance is created when InstanceHolder is first initialized, which happens on the
         * first init call.
         */
        public static UpdateReporter instance = new UpdateReporter();

        public static UpdateReporter getInstance() {
            return instance;
        }
    }

    // 保存升级 SDK 的回调入口并返回单例
    public static UpdateReporter init(UpdateHost callback) {
        UpdateReporter.callback = callback;
        return InstanceHolder.getInstance();
    }

    /**
     * This method only registers the listener; the analytics event is sent later, when the host
     * calls onClickUpdate.
     */
    public void reportUpdateClick(){
        if (callback != null) {
            callback.setClickUpdateCallback(new ClickUpdateCallback() {
                @Override
                public void onClickUpdate() {

                    HashMap<String, String> eventCountMap = new HashMap<String, String>();
                    eventCountMap.put("deviceId", DeviceInfo2.getDeviceId());
                    // getUserInfo() is dereferenced without a check, so this listener needs a
                    // logged-in user at the moment the event fires.
                    eventCountMap.put("地区", LoginInfoManager.INSTANCE.getUserInfo().getAreaScope());
                    eventCountMap.put("账号", LoginInfoManager.INSTANCE.getUserInfo().getUserName());
                    eventCountMap.put("手机", LoginInfoManager.INSTANCE.getUserInfo().getMobile());
                    eventCountMap.put("姓名", LoginInfoManager.INSTANCE.getUserInfo().getRealName());
                    eventCountMap.put("角色", LoginInfoManager.INSTANCE.getUserInfo().getRoleName());
                    eventCountMap.put("userId", LoginInfoManager.INSTANCE.getUserInfo().getUserId());
                    AnalyticsUtils.trackEvent("clickUpdateBt", eventCountMap);
                }
            });
        }
    }

    /**
     * Sends the same user fields as the click event, under the event name updateError.
     */
    public void reportUpdateError() {
        if (callback != null) {
            callback.setUpdateErrorCallback(new UpdateErrorCallback() {
                @Override
                public void onUpdateError() {

                    HashMap<String, String> eventCountMap = new HashMap<String, String>();
                    eventCountMap.put("deviceId", DeviceInfo2.getDeviceId());
                    eventCountMap.put("地区", LoginInfoManager.INSTANCE.getUserInfo().getAreaScope());
                    eventCountMap.put("账号", LoginInfoManager.INSTANCE.getUserInfo().getUserName());
                    eventCountMap.put("手机", LoginInfoManager.INSTANCE.getUserInfo().getMobile());
                    eventCountMap.put("姓名", LoginInfoManager.INSTANCE.getUserInfo().getRealName());
                    eventCountMap.put("角色", LoginInfoManager.INSTANCE.getUserInfo().getRoleName());
                    eventCountMap.put("userId", LoginInfoManager.INSTANCE.getUserInfo().getUserId());
                    AnalyticsUtils.trackEvent("updateError", eventCountMap);
                }
            });
        }
    }


    public void reportShowUpdateDialog() {
        if (callback != null) {
            callback.setShowDialogCallback(new ShowDialogCallback() {
                @Override
                public void onShowDialog(boolean isForcedUpgrade) {

                    HashMap<String, String> eventCountMap = new HashMap<String, String>();
                    eventCountMap.put("deviceId", DeviceInfo2.getDeviceId());
                    eventCountMap.put("地区", LoginInfoManager.INSTANCE.getUserInfo().getAreaScope());
                    eventCountMap.put("账号", LoginInfoManager.INSTANCE.getUserInfo().getUserName());
                    eventCountMap.put("手机", LoginInfoManager.INSTANCE.getUserInfo().getMobile());
                    eventCountMap.put("姓名", LoginInfoManager.INSTANCE.getUserInfo().getRealName());
                    eventCountMap.put("角色", LoginInfoManager.INSTANCE.getUserInfo().getRoleName());
                    eventCountMap.put("userId", LoginInfoManager.INSTANCE.getUserInfo().getUserId());
                    // The flag is recorded as "true" or "false" so forced and optional upgrades
                    // can be told apart.
                    eventCountMap.put("forcedUpgrade", String.valueOf(isForcedUpgrade));
                    AnalyticsUtils.trackEvent("showUpdateDialog", eventCountMap);
                }
            });
        }
    }

    /**
     * Sends the same payload as the other listeners, under the event name apkInstallSucceed.
     */
    public void reportInstallSucceeded() {
        if (callback != null) {
            callback.setInstallSucceedCallback(new InstallSucceedCallback() {
                @Override
                public void onInstallSucceed() {
                    HashMap<String, String> eventCountMap = new HashMap<String, String>();
                    eventCountMap.put("deviceId", DeviceInfo2.getDeviceId());
                    eventCountMap.put("地区", LoginInfoManager.INSTANCE.getUserInfo().getAreaScope());
                    eventCountMap.put("账号", LoginInfoManager.INSTANCE.getUserInfo().getUserName());
                    eventCountMap.put("手机", LoginInfoManager.INSTANCE.getUserInfo().getMobile());
                    eventCountMap.put("姓名", LoginInfoManager.INSTANCE.getUserInfo().getRealName());
                    eventCountMap.put("角色", LoginInfoManager.INSTANCE.getUserInfo().getRoleName());
                    eventCountMap.put("userId", LoginInfoManager.INSTANCE.getUserInfo().getUserId());
                    AnalyticsUtils.trackEvent("apkInstallSucceed", eventCountMap);

                }
            });
        }
    }


}
