package com.quarolia.truetimecamera.picker

import android.os.Parcel
import android.os.Parcelable

object MediaPicker {
    /**
     * The picker's options (extra "extra_picker_param"). With returnResult the pick callback also
     * gets the result of the page it opened (request 274).
     */
    class PickerParam(val returnResult: Boolean) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (returnResult) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PickerParam> {
            override fun createFromParcel(source: Parcel) = PickerParam(source.readInt() == 1)
            override fun newArray(size: Int) = arrayOfNulls<PickerParam>(size)
        }
    }
}
