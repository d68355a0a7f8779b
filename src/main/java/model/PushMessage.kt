package model

import android.os.Parcel
import android.os.Parcelable

/**
 * A message of the message centre, as the pay server sends it (GET /pay/message/list and
 * /pay/message/detail); handed to the detail page as the parcelable extra "message".
 */
class PushMessage(
    private val id: String?,
    private val title: String?,
    private val content: String?,
    private val time: String?
) : Parcelable {
    fun id(): String? = id
    fun title(): String? = title
    fun content(): String? = content
    fun time(): String? = time

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(time)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(source: Parcel): PushMessage =
            PushMessage(source.readString(), source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<PushMessage?> = arrayOfNulls(size)
    }
}
