package lib.utils;

import android.app.Activity;

import app.common.util.ActivityStack;
import app.common.util.LoginInfoManager;
import app.common.util2.SessionManager;

/**
 * The signed-in account and the activities open under it.
 */
public final class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        ActivityStack.INSTANCE.getActivities().add(activity);
    }

    public void removeActivity(Activity activity) {
        ActivityStack.INSTANCE.getActivities().remove(activity);
    }

    /** Drops the stored login (token and user). */
    public void clear() {
        LoginInfoManager.INSTANCE.saveUserInfo(null);
        dropToken();
    }

    /** Ends the session: token, user id, cookies and call records. */
    public void logout() {
        SessionManager.getInstance().logout();
        dropToken();
    }

    /** The token the clients send (AuthHeaderInterceptor, HeaderInterceptor). */
    private void dropToken() {
        AppContext.getContext().getSharedPreferences("ybb_user", 0).edit().remove("ybb_token").apply();
    }
}
