// Stand-in for Umeng Push's PushAgent (com.umeng.message): the served push 6.0.1 fails bytecode
// verification under Robolectric. Registers the device under a token made once per process, and
// keeps the aliases bound to this device, one per alias type.
package com.umeng.message;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    public final Map<String, String> aliases = new HashMap<>();
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Registers once the common SDK is set up (UMConfigure.init), as the real SDK requires. */
    public void register(IUmengRegisterCallback callback) {
        if (UMConfigure.isInit) {
            callback.onSuccess(deviceToken);
        } else {
            callback.onFailure("-1", "UMConfigure.init has not run");
        }
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.put(type, alias);
        callback.onMessage(true, "alias " + alias + " added for " + type);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean bound = alias != null && alias.equals(aliases.get(type));
        if (bound) {
            aliases.remove(type);
        }
        callback.onMessage(bound, bound ? "alias " + alias + " deleted" : "alias " + alias + " not bound");
    }
}
