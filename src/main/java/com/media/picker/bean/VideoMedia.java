/*
 * Extends the shared media record with a duration and parcels it after the parent's fields.
 * writeToParcel calls super before writing duration, and the Parcel constructor reads the parent
 * block first, so the two must stay aligned. Inherited final equals and hashCode ignore duration,
 * and getClass keeps a VideoMedia from equalling an AudioMedia with the same id and path.
 */
package com.media.picker.bean;

import android.os.Parcel;

import androidx.annotation.NonNull;

/**
 * 视频媒体信息类
 */
public class VideoMedia extends MediaInfo {

    /**
     * 媒体时长
     */
    public int duration = 0;

    public VideoMedia() {
    }

    /**
     * Prints the parent's fields except folderPath, then duration.
     */
    @NonNull
    @Override
    public final String toString() {
        return "VideoMedia{" +
                "id=" + mediaId +
                ", displayName='" + displayName + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", mimeType='" + mimeType + '\'' +
                ", uri=" + uri +
                ", folderName='" + folderName + '\'' +
                ", addDate=" + addDate +
                ", duration=" + duration +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.duration);
    }

    public VideoMedia(Parcel in) {
        super(in);
        this.duration = in.readInt();
    }

    /**
     * Needed so unparcelling, which finds CREATOR on the recorded class, rebuilds a VideoMedia
     * rather than failing or losing duration.
     */
    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel in) {
            return new VideoMedia(in);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };
}
