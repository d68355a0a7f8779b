// STAND-IN for the company base library's device token (not part of this tree, not on Maven
// Central), with the member the pay SDK calls. The library is not here, so there is no token to
// give: it throws, and the pay SDK derives its own token from the device id and package name.
package deviceid;

import android.content.Context;

public final class DeviceIds {
    private DeviceIds() {
    }

    public static String deviceToken(Context context) {
        throw new IllegalStateException("base library not present");
    }
}
