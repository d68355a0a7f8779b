/*
 * Extends the shared media record with width and height and parcels them after the parent's
 * fields. writeToParcel runs super first and then writes width before height; the Parcel
 * constructor must read in exactly that order. Equality stays with the inherited final equals and
 * hashCode.
 */
package com.media.picker.bean;

import android.os.Parcel;

import androidx.annotation.NonNull;

/**
 * 图片媒体信息类
 */
public class ImageMedia extends MediaInfo {

    public ImageMedia() {
        // 无参构造函数
    }

    /**
     * Both stay 0 until set and never affect equality, which MediaInfo decides from mediaId and
     * path alone.
     */
    public int width;
    public int height;

    /**
     * Prints the parent's fields except folderPath, followed by width and height.
     */
    @NonNull
    @Override
    public final String toString() {
        return "ImageMedia{" +
                "id=" + mediaId +
                ", displayName='" + displayName + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", mimeType='" + mimeType + '\'' +
                ", uri=" + uri +
                ", folderName='" + folderName + '\'' +
                ", addDate=" + addDate +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public ImageMedia(Parcel in) {
        super(in);
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Required separately from MediaInfo.CREATOR so that a parcelled ImageMedia is rebuilt as
     * ImageMedia, with its width and height.
     */
    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel in) {
            return new ImageMedia(in);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
