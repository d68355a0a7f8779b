/*
 * Encrypts and decrypts byte arrays with Triple DES (DESede) in CBC mode with PKCS5 padding, and
 * launches coroutines on a lifecycle scope with error and cleanup callbacks. encrypt and decrypt
 * set up the key and IV the same way and differ only in cipher mode, so data encrypted with a key
 * and IV string decrypts with the same pair. Each returns null on any exception.
 */
package app.util2

import androidx.lifecycle.LifecycleCoroutineScope
import app.vendor.ReportHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object AppHelpers {

    fun encrypt(key: String, data: ByteArray, iv: String): ByteArray? {
        return try {
            // The key bytes come from the string's UTF-8 encoding, so its byte length, not its
            // character count, must suit DESede, or init throws and null is returned.
            val secretKey = SecretKeySpec(key.toByteArray(), "DESede")
            val deCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            val ivParameterSpec = IvParameterSpec(
                ReportHelper.createIv(
                    deCipher,
                    iv
                )
            )
            deCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
            // Output is padded to whole 8-byte blocks, e.g. 10 input bytes give 16 bytes of
            // ciphertext.
            deCipher.doFinal(data)
        } catch (ey: Exception) {
            null
        }

    }

    fun decrypt(key: String, data: ByteArray, iv: String): ByteArray? {
        return try {
            val secretKey = SecretKeySpec(key.toByteArray(), "DESede")
            val deCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            val ivParameterSpec = IvParameterSpec(
                ReportHelper.createIv(
                    deCipher,
                    iv
                )
            )
            deCipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
            // Input that is not a multiple of 8 bytes, or whose padding is wrong after decryption,
            // throws here and yields null.
            deCipher.doFinal(data)
        } catch (e: Exception) {
            null
        }

    }

    fun launchSafe(
        scope: LifecycleCoroutineScope,
        onError: (suspend (Throwable) -> Unit)? = null,
        onFinally: (suspend () -> Unit)? = null,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // Cancellation is rethrown, other exceptions go to onError; onFinally always runs.
        val safeBlock: suspend CoroutineScope.() -> Unit = {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Only Exception subclasses reach onError; an Error still propagates, after
                // onFinally runs.
                onError?.invoke(e)
            } finally {
                onFinally?.invoke()
            }
        }
        // context and start pass straight through; only the wrapped block is launched.
        scope.launch(context, start, safeBlock)
    }


}
