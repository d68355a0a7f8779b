// STAND-IN for the Umeng push SDK (not on Maven Central), with the members the app calls. There
// is no Umeng service here: registration fails with "no push service" and no message arrives.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
