// Stand-in for Umeng Push's UTrack (com.umeng.message): the served push 6.0.1 fails bytecode
// verification under Robolectric. Only the alias callback type is used.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
