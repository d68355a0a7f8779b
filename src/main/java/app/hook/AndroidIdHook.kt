/*
 * Replaces every Settings.Secure.getString call with getAndroidId. Other keys are passed straight
 * through. ANDROID_ID is answered from a preference cache, or with an empty string when the stored
 * user is not pro.
 */
package app.hook

import android.content.ContentResolver
import android.provider.Settings
import android.text.TextUtils
import app.prefs.PreferenceStore
import com.quarolia.truetimecamera.App
import me.ele.lancet.base.Scope
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

object AndroidIdHook {
    // Stands in for Settings.Secure.getString; the ID is cached in preferences after the first read.
    @JvmStatic
    @Proxy(value = "getString")
    @TargetClass(scope = Scope.ALL, value = "android.provider.Settings\$Secure")
    fun getAndroidId(resolver: ContentResolver?, name: String?): String? {
        if (name != Settings.Secure.ANDROID_ID) {
            return Settings.Secure.getString(resolver, name)
        }
        return try {
            // Non-pro users get an empty string instead of the real ID, and so does any exception
            // thrown while reading preferences.
            if (!PreferenceStore.holder.getInstance(App.application).isPro){
                ""
            }else{
                var androidId = PreferenceStore.holder.getInstance(App.application).getAi();
                // Only an empty cached value triggers a real read, so the system is asked once
                // while a non-empty ID stays stored.
                if (TextUtils.isEmpty(androidId)){
                    androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
                    PreferenceStore.holder.getInstance(App.application).setAi(androidId)
                }
                androidId
            }
        } catch (e: Exception) {
            ""
        }
    }
}
