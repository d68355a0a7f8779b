package app.idprovider

import android.content.Context

/** Gives the device's anonymous advertising id (OAID), or null where none can be read. */
interface IdentifierProvider {
    fun getOaid(context: Context): String?
}
