package app.report2;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Accessibility services the user has turned on.
 */
public final class AccessibilityUtils {

    /** Component names of the enabled accessibility services; empty when there are none. */
    public static List<String> getEnabledServices(Context context) {
        List<String> services = new ArrayList<>();
        String value = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (!TextUtils.isEmpty(value)) {
            for (String service : value.split(":")) {
                if (!service.isEmpty()) {
                    services.add(service);
                }
            }
        }
        return services;
    }
}
