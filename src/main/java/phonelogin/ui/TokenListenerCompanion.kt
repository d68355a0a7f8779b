/*
 * Three static helpers that share no state: castComponent unwraps a holder until it reaches a
 * ComponentOwner and casts it to the requested class, readFileText reads a UTF-8 file into one
 * string, and getDeviceUuid returns a cloud UUID found through system properties or reflection, or
 * else builds a new UUID string from time and random values. Each call stands alone and can run in
 * any order.
 */
package phonelogin.ui

import android.text.TextUtils
import app.codec.ByteConverter
import app.util.ComponentOwner
import app.util.ValueSupplier
import app.util3.EnvChecker
import app.util3.SystemPropertyUtils
import app.util3.UuidBuilder
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Random

/**
 * The companion TokenListener's file held: a Hilt component cast and a device-id reader of the
 * carrier SDK's. Nothing calls them; they need classes the tree lacks (left out of the build).
 */
object TokenListenerCompanion {
    @JvmStatic
    fun castComponent(clazz: Class<*>, componentHolder: Any?): Any? {
        // A ValueSupplier is unwrapped through get() and checked again, so a chain of suppliers of
        // any depth ends at a ComponentOwner; any other holder throws IllegalStateException naming
        // all three classes.
        return when (componentHolder) {
            is ComponentOwner -> clazz.cast(
                componentHolder
            )

            is ValueSupplier -> castComponent(
                clazz,
                componentHolder.get()
            )

            else -> throw IllegalStateException(
                String.format(
                    "Given component holder %s does not implement %s or %s",
                    componentHolder!!::class.java,
                    ComponentOwner::class.java,
                    ValueSupplier::class.java
                )
            )
        }
    }

    @JvmStatic
    fun readFileText(path: String?, fileName: String?): String? {
        val localStringBuilder = StringBuilder()
        var reader: BufferedReader? = null
        try {
            val file = File(path, fileName)
            // Only a missing file gives null; a read error is caught below and returns whatever
            // text was read before it.
            if (!file.exists()) return null
            reader = BufferedReader(
                InputStreamReader(
                    FileInputStream(file),
                    "UTF-8"
                )
            )
            while (true) {
                // readLine strips the line ends, so the lines are joined with nothing between
                // them: "a\nb" comes back as "ab".
                val line = reader.readLine() ?: break
                localStringBuilder.append(line)
            }
        } catch (ignored: IOException) {
        } finally {
            // Closing the BufferedReader also closes the wrapped stream; a failure to close is
            // ignored, so the text is still returned.
            if (reader != null) try {
                reader.close()
            } catch (ignored: Throwable) {
            }
        }
        return localStringBuilder.toString()
    }

    @JvmStatic
    fun getDeviceUuid(): String? {
        var str2: String? = null
        if (EnvChecker.isBlank(str2)) {
            str2 = SystemPropertyUtils.get("ro.aliyun.clouduuid")
            if (TextUtils.isEmpty(str2)) {
                str2 = SystemPropertyUtils.get("ro.sys.aliyun.clouduuid")
            }
            // Each lookup runs only when the one before it gave an empty value; if the reflective
            // call fails, the empty string set just before stays.
            if (TextUtils.isEmpty(str2)) {
                str2 = ""
                try {
                    str2 =
                        Class.forName("com.yunos.baseservice.clouduuid.CloudUUID")
                            .getMethod("getCloudUUID").invoke(null) as String?
                } catch (ignored: Exception) {
                }
            }
        }
        // A non-blank cloud UUID is returned as found; otherwise a new value is built on each call
        // and nothing is stored.
        if (!EnvChecker.isBlank(str2)) {
            return str2;
        }

        // 由时间戳、纳秒计时和两个随机数拼成 16 字节
        val secondsBytes = ByteConverter.intToBytes((System.currentTimeMillis() / 1000L).toInt())
        // toInt keeps only the low 32 bits of the nanosecond counter, just as it does for the
        // seconds value above.
        val nanoBytes = ByteConverter.intToBytes(System.nanoTime().toInt())
        val randomBytes1 = ByteConverter.intToBytes(Random().nextInt())
        val randomBytes2 = ByteConverter.intToBytes(Random().nextInt())
        val bytes = ByteArray(16)
        System.arraycopy(secondsBytes, 0, bytes, 0, 4)
        System.arraycopy(nanoBytes, 0, bytes, 4, 4)
        System.arraycopy(randomBytes1, 0, bytes, 8, 4)
        System.arraycopy(randomBytes2, 0, bytes, 12, 4)
        return UuidBuilder.toUuidString(bytes)
    }
}
