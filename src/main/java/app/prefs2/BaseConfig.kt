/*
 * Lazily picks and caches the SharedPreferences behind a PreferenceStore. It uses an MMKV store
 * when MMKV has or gains a root directory, and the plain watermark_config file otherwise. The
 * first MMKV use imports that file once. The put and get helpers all go through prefs and write
 * with apply.
 */
package app.prefs2

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.prefs.PreferenceStore
import com.tencent.mmkv.MMKV

abstract class BaseConfig {
    var sharedPreferences: SharedPreferences? = null
    val prefs: SharedPreferences
        get() {
            if (null == sharedPreferences) {
                // The cast throws ClassCastException unless the subclass is a PreferenceStore.
                val context = (this as PreferenceStore).context
                val rootDir = MMKV.getRootDir()
                val dir = if (TextUtils.isEmpty(rootDir)) {
                    try {
                        // initialize returns the root directory. A missing native library yields
                        // an empty string, which selects the plain file instead.
                        MMKV.initialize(context)
                    } catch (e: UnsatisfiedLinkError) {
                        "";
                    }
                } else {
                    rootDir
                }
                sharedPreferences = if (TextUtils.isEmpty(dir)) {
                    context.getSharedPreferences("watermark_config", Context.MODE_PRIVATE)
                } else {
                    val mmkv = MMKV.defaultMMKV()
                    // The old SharedPreferences file is copied into MMKV only once
                    if (!mmkv.getBoolean("watermark_config", false)) {
                        val sp = context
                            .getSharedPreferences("watermark_config", Context.MODE_PRIVATE)
                        mmkv.importFromSharedPreferences(sp)
                        // The flag uses the same key as the file name. Later calls skip the
                        // import, so anything written to the old file afterwards is not copied.
                        mmkv.putBoolean("watermark_config", true)
                        mmkv
                    } else {
                        mmkv
                    }
                }
            }
            return sharedPreferences!!
        }

    fun putBoolean(key: String?, value: Boolean) =
        prefs.edit().putBoolean(key, value).apply()

    fun putInt2(key: String?, value: Int) { prefs.edit()?.putInt(key, value)?.apply() }
    fun putString(key: String?, value: String?) {
        prefs.edit()?.putString(key, value)?.apply()
    }

    fun getString(key: String?, valueDef: String?): String? = prefs?.getString(key, valueDef)
}
