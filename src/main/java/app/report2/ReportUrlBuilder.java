/*
 * Builds a report URL by parsing the given address and appending the SDK's common query
 * parameters, read from SdkCore's shared config and from DeviceInfo. Every value passes through
 * append, which drops null or empty ones. A null config therefore just leaves out the token and
 * Android id parameters instead of failing.
 */
package app.report2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Adds the SDK's common query parameters to a report server URL.
 */
public final class ReportUrlBuilder {

    public static String buildUrl(Context context, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        AppConfig config = SdkCore.config;
        String channel = SdkCore.getChannel();
        // A null or empty configured channel falls back to the one DeviceInfo reads from the
        // context.
        if (TextUtils.isEmpty(channel)) {
            channel = DeviceInfo.getChannel(context);
        }
        append(builder, "token", config != null ? config.token : null);
        append(builder, "pkg", context.getPackageName());
        append(builder, "channel", channel);
        // The network type is turned into text with String.valueOf before the emptiness check in
        // append.
        append(builder, "network", String.valueOf(DeviceInfo.getNetworkType(context)));
        append(builder, "oaid", SdkCore.oaid);
        IdProvider2 ids = config != null ? config.privacyProvider : null;
        append(builder, "androidId", ids != null ? ids.getAndroidId() : null);
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(name, value);
        }
    }
}
