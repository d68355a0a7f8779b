/*
 * Groups stateless helpers for trace logs: hybrid encryption of a JSON payload, pruning of trace
 * files whose names carry an old timestamp, and size-capped appends to a file. encryptPayload
 * wraps a fresh AES-GCM key with an embedded RSA public key and returns both in one JSON object.
 * deleteOverdueFiles lists matching files through TraceFileFilter, reads each name's timestamp
 * with parseTimestampFromName, and then deletes the files at or before the cutoff. Errors and
 * counts from these paths go to ReportLogger, and nothing is kept between calls.
 */
package app.log

import android.util.Base64
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONException
import org.json.JSONObject

object TraceFileUtils {
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    /**
     * Returns JSON whose "data" is Base64 of the 12-byte IV followed by the GCM ciphertext with
     * its appended 16-byte tag, and whose "token" is Base64 of the RSA-encrypted raw AES key.
     * Decoding therefore means unwrapping the key first, then splitting the first 12 bytes off
     * "data" as the IV.
     */
    fun encryptPayload(originData: JSONObject, tag: String): JSONObject {
        val dataBytes = originData.toString().toByteArray(Charsets.UTF_8)

        val keyGen: KeyGenerator = KeyGenerator.getInstance("AES")
        val secRan: SecureRandom = SecureRandom()

        // A new 128-bit key is generated on every call, so no two payloads share a key.
        keyGen.init(128, secRan)
        val curKey: SecretKey = keyGen.generateKey()
        // 12 bytes is the standard GCM nonce length, and the same IV is stored as the prefix of
        // the output so it can be recovered.
        val iv: ByteArray = ByteArray(12)
        SecureRandom().nextBytes(iv)
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, curKey, GCMParameterSpec(128, iv))
        val result: ByteArray = cipher.doFinal(dataBytes)
        // Layout example: a 30-byte JSON string gives 30 + 16 tag = 46 cipher bytes, so
        // mergeResult is 12 + 46 = 58 bytes.
        val mergeResult: ByteArray = ByteArray(iv.size + result.size)
        System.arraycopy(iv, 0, mergeResult, 0, iv.size)
        System.arraycopy(result, 0, mergeResult, iv.size, result.size)

        val encrypedDataStr: String? = Base64.encodeToString(mergeResult, Base64.NO_WRAP)
        val passwordBytes: ByteArray = curKey.getEncoded()
        // PKCS#1 v1.5 padding caps the input at the modulus length minus 11 bytes, so only the
        // 16-byte AES key goes through RSA, never the payload itself.
        val cipherRSA: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        // 服务端 RSA 公钥，用于加密 AES 密钥
        val keyData: String? =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDmKZL1TFWMfxggbo4qfXM5WsD0B3pUTjLCca/k/ESWqujQ2xTpESjUabHMEdEPnwmDtkXvIHJ14irPGulaXv6prpyPpt61dJqRYHvSmXr2x+HETNAIi0AHi+c/tE8LAKyHX2y4Zjv7iw48HidKv5+omug77Z/yTJqzhDvkkBteHQIDAQAB"
        // The key text is Base64 of an X.509 SubjectPublicKeyInfo structure, which is the form
        // X509EncodedKeySpec expects.
        val x509EncodedKeySpec: X509EncodedKeySpec =
            X509EncodedKeySpec(Base64.decode(keyData, Base64.NO_WRAP))
        val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
        val desKey: Key = keyFactory.generatePublic(x509EncodedKeySpec)
        cipherRSA.init(Cipher.ENCRYPT_MODE, desKey)
        val passKeyResult: ByteArray = cipherRSA.doFinal(passwordBytes)
        val token: String? = Base64.encodeToString(passKeyResult, Base64.NO_WRAP)

        val resultJson: JSONObject = JSONObject()
        resultJson.put("token", token)
        resultJson.put("data", encrypedDataStr)

        return resultJson
    }

    @JvmStatic
    fun logMessage(tag: String?, msg: String?) {
        String.format("[%s][%s]", tag, msg ?: "")
    }

    /**
     * Deletes files in dir named prefix + millisecond timestamp + extension when that timestamp is
     * at or before now minus maxAgeMillis. Example: now 10000 and maxAge 3000 give a cutoff of
     * 7000, so a file stamped 7000 is removed and one stamped 7001 is kept. A missing path, or one
     * that is not a directory, leaves the list empty and only logs a count of zero.
     */
    @JvmStatic
    fun deleteOverdueFiles(dir: String, prefix: String, maxAgeMillis: Long, extension: String) {
        val traceFiles: MutableList<File> = ArrayList()
        val now: Long = System.currentTimeMillis()
        val dirFile: File = File(dir)

        if (dirFile.exists() && dirFile.isDirectory()) {
            try {
                val files: Array<File>? =
                    dirFile.listFiles(TraceFileFilter(prefix, extension))
                // listFiles returns null on an I/O error, so null and empty results both skip the
                // scan.
                if (files != null && files.size != 0) {
                    val targetDate: Long = now - maxAgeMillis
                    for (file: File in files) {
                        val timeLong: Long =
                            parseTimestampFromName(file.getName(), prefix, extension)
                        // Names that fail to parse come back as -1 and are never selected.
                        if (timeLong >= 0 && 0 <= timeLong && timeLong <= targetDate) {
                            traceFiles.add(file)
                        }
                    }
                }
            } catch (e: Throwable) {
                // A failure while listing is logged, and the deletion pass below still runs over
                // whatever was already collected.
                ReportLogger.logError(2, e)
            }
        }
        try {
            var counter: Int = 0
            for (overdueDir: File in traceFiles) {
                ReportLogger.log(1, "File %s is to be deleted.", overdueDir.getName())
                // A false from delete() is not treated as an error; it only leaves that file out
                // of the count.
                if (overdueDir.delete()) {
                    counter++
                }
            }
            ReportLogger.log(1, "Number of overdue trace files that has deleted: " + counter)
        } catch (e: Throwable) {
            ReportLogger.logError(2, e)
        }
    }

//************************************************日志文件操作*****************************************************************************

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        try {
            val sw: StringWriter = StringWriter()
            throwable.printStackTrace(PrintWriter(sw))
            sw.toString()
        } catch (e: Throwable) {
        }
    }

    /**
     * Writes text only while the file's current length is below capacity, and returns true once a
     * write and flush succeed. Length is budgeted at two units per char. Example: capacity 100, a
     * 40-byte file and 50 chars give 40 + 100 > 100, so only (100 - 40) / 2 = 30 chars are
     * written. A file already at or over capacity gets nothing, and the call returns false.
     */
    @JvmStatic
    fun appendWithLimit(
        file: File,
        textToAppend: String,
        capacity: Long,
        append: Boolean
    ): Boolean {
        var fwWriter: BufferedWriter? = null
        try {
            fwWriter = BufferedWriter(FileWriter(file, append))

            // When append is false, the FileWriter has already truncated the file, so this length
            // reads 0.
            val fileLength: Long = file.length()
            val buffer: CharArray = textToAppend.toCharArray()
            val count: Int = textToAppend.length
            var writed: Boolean = false

            if (fileLength < capacity) {
                try {
                    if (fileLength + count * 2 <= capacity) {
                        fwWriter.write(buffer, 0, count)
                    } else {
                        fwWriter.write(buffer, 0, ((capacity - fileLength) / 2).toInt())
                    }
                    fwWriter.flush()
                    writed = true
                } catch (e: IOException) {
                    // An IOException during the write is logged and reported as false, and the
                    // writer is still closed below.
                    ReportLogger.logError(2, e)
                    writed = false
                }
            } else {
                writed = false
            }

            fwWriter.close()
            return writed
        } catch (e: Throwable) {
            // A failure while opening or closing the writer also yields false.
            ReportLogger.logError(2, e)
            return false
        }
    }

    /**
     * 从文件名中解析前缀与后缀之间的时间戳，失败时返回 -1
     */
    @JvmStatic
    fun parseTimestampFromName(fileName: String?, prefix: String, extension: String): Long {
        var fileName: String? = fileName
        if (fileName == null) {
            ReportLogger.log(2, "File name is null.")
            return -1
        }

        var result: Long = -1

        try {
            if (fileName.startsWith(prefix) && fileName.endsWith(extension)) {
                // indexOf takes the first occurrence of extension. Example: prefix "trace_",
                // extension ".log" and the name "trace_1700.log" slice out "1700" and return 1700.
                // A non-numeric middle throws NumberFormatException, which is logged and leaves
                // the result at -1.
                val indexTmp: Int = fileName.indexOf(extension)
                fileName = fileName.substring(prefix.length, indexTmp)
                result = fileName.toLong()
            }
        } catch (e: Throwable) {
            ReportLogger.logError(2, e)
        }

        return result
    }
}
