/*
 * Keeps app settings in the shared preferences supplied by BaseConfig, under short fixed key
 * strings, and is reached as one process-wide instance through holder.getInstance. Coordinates are
 * stored as a Double's raw bits in a Long, and the team user record as Gson JSON. A trial counter
 * that defaults to 3 drives requireAccess and useAttempt.
 */
package app.prefs

import android.content.Context
import android.widget.Toast
import app.pay.subscribe.SubscribePricing
import app.prefs2.BaseConfig
import app.util5.GsonHolder
import com.common.pay.ui.SubMultiProductsActivity
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.network.entity.TeamUserInfo

class PreferenceStore(val context: Context) : BaseConfig() {

    val keyProFlag = "k_i_p_c"
    private val keyAi: String = "a_i"
    val keyToken = "k_t"
    val keyLocalLocation = "k_l_l"
    val keyLatitude = "k_l_c_l_a"
    val keyLongitude = "k_l_c_l_o"
    val keyAltitude = "key_l_al"
    val keyAttemptCount = "k_a_t_c"
    val keyLocationName = "key_l_t"
    val keyTeamUserInfo = "key_t_u_i"
    val keyFreeUsageState = "key_f_u_s"
    val keyPurchaseSync = "k_po_syn"
    val keyLocalPurchaseSync = "k_local_po_syn"
    val keyNotificationOpen = "key_is_notification_open"
    val keyLocationPhoneCode = "k_l_c_p_c"
    val keyLocationCountry = "k_l_c_c_t"
    val keyLocationTitle = "k_l_c_h_t"
    val keyLocationDate = "k_l_t_d"
    val keyPicturesCount = "k_p_c"
    val keyColumnRow = "k_c_r"
    val keyHeadType = "k_h_t"
    fun getLatLng(): Pair<Double, Double>? {
        // Absent keys fall back to 1000.0, which lies outside any valid latitude or longitude, so
        // one missing coordinate makes the whole pair null; a stored 1000.0 also reads as missing.
        val latitude = if (prefs.contains(keyLatitude)) Double.fromBits(prefs.getLong(keyLatitude, 0)) else 1000.0
        val longitude = if (prefs.contains(keyLongitude)) Double.fromBits(prefs.getLong(keyLongitude, 0)) else 1000.0
        if (latitude == 1000.0 || longitude == 1000.0) {
            return null
        }
        return latitude to longitude
    }

    fun getTeamUserInfo(): TeamUserInfo? {
        // Returns null when nothing is stored, since Gson parses a null string to null.
        return GsonHolder.gson.fromJson(getString(keyTeamUserInfo, null), TeamUserInfo::class.java)
    }

    fun requireAccess(context: Context, source: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // While attempts are left (3 before any use), access is granted here without changing the
        // counter.
        if (prefs.getInt(keyAttemptCount, 3) > 0) {
            onSuccess()
            return
        }

        if (SubscribePricing.isVip()) {
            onSuccess()
            return
        }

        if (!SubscribePricing.isVip()) {
            // onFailure is handed to the subscription screen starter; on this path the method does
            // not call either callback itself.
            SubMultiProductsActivity.Starter.start(context, source, onFailure)
        }
    }

    companion object {
        private var instance: PreferenceStore? = null
        val holder = InstanceHolder()
    }

    class InstanceHolder {
        /**
         * Double-checked creation: the first caller's context is kept, and contexts passed on
         * later calls are ignored.
         */
        fun getInstance(context: Context): PreferenceStore {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = PreferenceStore(context)
                    }
                }
            }
            return instance!!
        }
    }

    fun useAttempt(context: Context) {
        if (SubscribePricing.isVip()) {
            return
        }
        // VIP users never spend attempts. For everyone else each call lowers the counter by one,
        // for example 3 to 2, and the toast shows the remaining count, or the other message at
        // zero or below.
        putInt2(keyAttemptCount, prefs.getInt(keyAttemptCount, 3) - 1)
        if (prefs.getInt(keyAttemptCount, 3) > 0) {
            Toast.makeText(context, context.getString(R.string.txt_trail_time2, prefs.getInt(keyAttemptCount, 3)), Toast.LENGTH_SHORT).show()

        } else {
            Toast.makeText(context, context.getString(R.string.txt_trail_time1), Toast.LENGTH_SHORT).show()
        }
    }


    fun putTeamUserInfo(it: TeamUserInfo?) {
        // Passing null stores Gson's JSON text null rather than removing the key.
        putString(keyTeamUserInfo, GsonHolder.gson.toJson(it))
    }

    /**
     * The team server's login token (the api-token header), stored by TeamSession at login.
     */
    fun getToken(): String? {
        return getString(keyLocationName, null)
    }

    fun setAi(s: String?) {
        putString(keyAi, s)
    }

    fun getAi(): String? {
        return getString(keyAi, null)
    }

    fun getAltitude(): String? {
        val v = getString(keyAltitude, null)
        // Empty strings are turned into null here and in the location getters below.
        if (v.isNullOrEmpty()) {
            return null
        }
        return v
    }


    fun getLocalLocation(): String? {
        val v = getString(keyLocalLocation, null)
        if (v.isNullOrEmpty()) {
            return null
        }
        return v
    }

    fun getLocationName(): String? {
        val v = getString(keyLocationName, null)
        if (v.isNullOrEmpty()) {
            return null
        }
        return v
    }

    fun hasLocation(): Boolean {
        val name = getLocationName()
        if (name.isNullOrBlank()) return false
        return true
    }

    val isPro: Boolean
        get() = prefs.getBoolean(keyProFlag, false)
}
