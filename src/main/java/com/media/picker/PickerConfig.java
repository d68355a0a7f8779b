/*
 * Holds the picker settings as public mutable fields with defaults and carries them through an
 * Android Parcel. writeToParcel writes the five fields in a fixed order, CREATOR hands each
 * incoming parcel to the Parcel constructor, and that constructor reads them back in the same
 * order. A field added on one side must go at the same position on the other, or every later read
 * takes bytes meant for another field.
 */
package com.media.picker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PickerConfig implements Parcelable {

    /**
     * 网格列数
     */
    public int spanCount = 3;

    /**
     * 最大可选择数量
     */
    public int maxCount = 3;
    /**
     * 是否显示拍照入口
     */
    public boolean showCamera = true;

    /**
     * 排序模式
     */
    public int sortMode = 0;

    /**
     * 宽高比
     */
    public float aspectRatio = -1;

    public PickerConfig() {
    }

    /**
     * Parcelable 序列化实现
     */
    public static final Creator<PickerConfig> CREATOR = new Creator<PickerConfig>() {
        @Override
        public PickerConfig createFromParcel(Parcel in) {
            return new PickerConfig(in);
        }

        @Override
        public PickerConfig[] newArray(int size) {
            return new PickerConfig[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.spanCount);
        dest.writeInt(this.maxCount);
        // The flag travels as a single byte, 1 or 0, and the constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.showCamera ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sortMode);
        dest.writeFloat(this.aspectRatio);
    }

    public PickerConfig(Parcel in) {
        this.spanCount = in.readInt();
        this.maxCount = in.readInt();
        this.showCamera = in.readByte() != 0;
        this.sortMode = in.readInt();
        this.aspectRatio = in.readFloat();
    }
}
