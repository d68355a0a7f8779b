// STAND-IN for the OAID vendor SDK (the phone makers' anonymous device id, not on Maven Central),
// with the member the app calls. No vendor id service is present here: the OAID is reported as
// empty, which the callers take as "none".
package oaid;

import android.content.Context;

import appinfo.OaidCallback;

public final class OaidHelper {
    private OaidHelper() {
    }

    public static void fetchOaid(Context context, OaidCallback callback) {
        callback.onGetOaid("");
    }
}
