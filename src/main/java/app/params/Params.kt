/*
 * Client parameters that can only be built from extra; the other fields get empty strings and a
 * fixed versionCode.
 */
package app.params

data class Params private constructor(
    val pkg: String,
    val versionCode: Int,
    val versionName: String,
    val phoneChannel: String,
    val extra: String,
    val suffix: String
) {
    constructor(extra: String) : this("", 100200, "", "", extra, "")

    /**
     * extra and suffix follow phoneChannel directly, with no separator.
     */
    override fun toString(): String =
        "Params(pkg=$pkg, versionCode=$versionCode, versionName=$versionName, phoneChannel=$phoneChannel$extra$suffix)"
}
