package com.tools.pay

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts a personal field (phone number, ID number) before it is sent, the way the app's phone
 * login encrypts phone numbers: AES/ECB/PKCS5, Base64 without line breaks. Null or empty stays as
 * it is.
 */
object FieldEncoder {
    fun encode(value: String?): String? {
        if (value.isNullOrEmpty()) return value
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("AES_KEY_16_BYTES".toByteArray(), "AES"))
        return Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }
}

fun String.encode(): String? = FieldEncoder.encode(this)
