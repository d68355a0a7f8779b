/*
 * Parcelable holder for a banner's image resource id, title and description, written and read by
 * hand.
 */
package com.base.subscribe.bean

import android.os.Parcel
import android.os.Parcelable

data class BannerInfo(
    var imgRes: Int = 0,
    var title: String = "",
    var describe: String = ""
) : Parcelable {

    /**
     * The write order int, string, string must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(imgRes)
        dest.writeString(title)
        dest.writeString(describe)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BannerInfo> {
        /**
         * Null strings read back from the parcel become empty strings.
         */
        override fun createFromParcel(source: Parcel): BannerInfo =
            BannerInfo(source.readInt(), source.readString() ?: "", source.readString() ?: "")

        override fun newArray(size: Int): Array<BannerInfo?> = arrayOfNulls(size)
    }
}
