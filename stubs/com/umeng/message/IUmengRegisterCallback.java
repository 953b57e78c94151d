// Stand-in for Umeng Push's IUmengRegisterCallback (com.umeng.message): the answer to a device
// registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
