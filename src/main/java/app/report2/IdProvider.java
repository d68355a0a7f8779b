/*
 * Answers both IdProvider2 lookups by delegating to DeviceUtils with SdkCore.application as the
 * context.
 */
package app.report2;

import androidx.annotation.Nullable;

import appinfo.DeviceUtils;

public final class IdProvider implements IdProvider2 {
    @Override
    public final String getOaid() {
        return DeviceUtils.getOaid(SdkCore.application);
    }

    @Override
    @Nullable
    public final String getAndroidId() {
        return DeviceUtils.getAndroidId(SdkCore.application);
    }
}
