/*
 * Provides static companion helpers that pick an identifier handler by device brand and derive IV
 * bytes for a cipher. selectVendorHandler compares Build.BRAND case-insensitively against fixed
 * brand groups, checks Build.MANUFACTURER for the last group, and returns a new handler or null.
 * createIv sizes its output to the cipher's block size.
 */
package app.vendor

import android.os.Build
import android.text.TextUtils
import app.login.PhoneLoginCallback
import appinfo.ApiException2
import appinfo.LenovoOaid
import appinfo.NetworkCallback
import appinfo.NullResultException
import appinfo.OaidManager
import appinfo.SettingFragment
import appinfo.XiaomiOaid
import java.security.SecureRandom
import javax.crypto.Cipher

open class ReportHelper : PhoneLoginCallback {

    companion object {
        /**
         * The result length equals the cipher's block size, for example 16 for AES. A null cipher
         * throws NullPointerException through the !! operator.
         */
        @JvmStatic
        fun createIv(cipher: Cipher?, time: String?): ByteArray {
            val randomSeek = SecureRandom()
            val blockSize = cipher!!.getBlockSize()
            var seekTxt = time
            // For a null or empty time, the text form of a random double becomes the seed text.
            if (TextUtils.isEmpty(time)) {
                seekTxt = randomSeek.nextDouble().toString()
            }
            val temp = ByteArray(blockSize * 2)
            val iv = ByteArray(blockSize)
            randomSeek.nextBytes(iv)
            // Filling starts at index 1; each byte is a code point of the seed text masked to 7
            // bits, cycling through the text by i modulo its length.
            for (i in 1..<temp.size) {
                val charAt = seekTxt!!.codePointAt(i % seekTxt.length) and 0x7f
                temp[i] = charAt.toByte()
                if (i >= blockSize) {
                    temp[i] = (temp[0].toInt() and charAt).toByte()
                }
            }
            // iv receives the second half of temp, from index blockSize to the end.
            System.arraycopy(temp, blockSize, iv, 0, iv.size)
            return iv
        }

        /**
         * Returns null when BRAND is empty or matches no group. The non-Latin brand strings are
         * compared exactly as written, since ignoreCase does not change them.
         */
        @JvmStatic
        fun selectVendorHandler(): OaidManager? {
            val manufacturer = Build.BRAND
            if (TextUtils.isEmpty(manufacturer)) {
                return null
            }

            if (manufacturer.equals("huawei", ignoreCase = true) ||
                manufacturer.equals("honor", ignoreCase = true) ||
                manufacturer.equals("华为", ignoreCase = true)
            ) {
                return SettingFragment()
            } else if (manufacturer.equals("xiaomi", ignoreCase = true) ||
                manufacturer.equals("redmi", ignoreCase = true) ||
                manufacturer.equals("meitu", ignoreCase = true) ||
                manufacturer.equals("小米", ignoreCase = true)
            ) {
                return XiaomiOaid()
            } else if (manufacturer.equals("vivo", ignoreCase = true)) {
                return ApiException2()
            } else if (manufacturer.equals("oppo", ignoreCase = true) ||
                manufacturer.equals("oneplus", ignoreCase = true)
            ) {
                return NetworkCallback()
            } else if (manufacturer.equals("lenovo", ignoreCase = true) ||
                manufacturer.equals("zuk", ignoreCase = true)
            ) {
                return LenovoOaid()
            } else if (Build.MANUFACTURER.equals("SAMSUNG", ignoreCase = true)) {
                return NullResultException()
            }

            return null
        }
    }
}
