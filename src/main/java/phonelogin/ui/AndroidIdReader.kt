/*
 * Reads the device's Android ID from secure settings; the result may be null.
 */
package phonelogin.ui

import android.content.ContentResolver
import android.provider.Settings

object AndroidIdReader {
    fun read(resolver: ContentResolver): String? = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
}
