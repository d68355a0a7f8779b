// STAND-IN for the Umeng push SDK (not on Maven Central), with the members the app calls. There
// is no Umeng service here: registration fails with "no push service" and no message arrives.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
