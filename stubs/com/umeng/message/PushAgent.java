// STAND-IN for the Umeng push SDK (not on Maven Central), with the members the app calls. There
// is no Umeng service here: registration fails with "no push service" and no message arrives.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public final class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** Counts an app start for push statistics; nothing is sent. */
    public void onAppStart() {
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "no push service");
    }
}
