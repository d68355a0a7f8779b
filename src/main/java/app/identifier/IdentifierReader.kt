/*
 * Reads an OAID by invoking IdentifierServiceHolder.method on its service with the context, and
 * adds Cursor helpers that read a named column or fall back to a default.
 */
package app.identifier

import android.content.Context
import android.database.Cursor
import android.util.Log
import app.idprovider.IdentifierProvider
import app.idservice.IdentifierServiceHolder

class IdentifierReader : IdentifierProvider {

    override fun getOaid(context: Context): String? {
        val isServiceSupported = IdentifierServiceHolder.supported
        // Only null is checked, so a supported value of false still goes on to the call.
        if (isServiceSupported == null || IdentifierServiceHolder.service == null)
            return null
        var oaid: String? = null
        try {
            // A null method gives null; any exception, including a failed cast of a non-String
            // result, is logged and yields null.
            oaid = IdentifierServiceHolder.method?.invoke(IdentifierServiceHolder.service, context) as String?
        } catch (e: Exception) {
            Log.e("IdentifierManager", "invoke exception!", e)
        }
        return oaid
    }
}

/**
 * Each helper returns its default (0, 0L or the given string literal) when the column is missing
 * or reading it throws.
 */
fun Cursor.getIntColumn(columnName: String): Int = kotlin.runCatching { getInt(getColumnIndexOrThrow(columnName)) }.getOrDefault(0)
fun Cursor.getLongColumn(columnName: String): Long = kotlin.runCatching { getLong(getColumnIndexOrThrow(columnName)) }.getOrDefault(0L)
fun Cursor.getStringColumn(columnName: String): String = kotlin.runCatching { getString(getColumnIndexOrThrow(columnName)) }.getOrDefault("")
