/*
 * Supplies two device identifiers, OAID and Android ID; each may be null.
 */
package app.report2;

import androidx.annotation.Nullable;

public interface IdProvider2 {
    @Nullable
    String getOaid();

    @Nullable
    String getAndroidId();
}
