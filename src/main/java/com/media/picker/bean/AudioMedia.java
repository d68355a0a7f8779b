/*
 * Extends the shared media record with a duration and keeps it through parcelling by appending it
 * after the parent's fields. writeToParcel calls super first and then writes duration, and the
 * Parcel constructor reads the parent block before duration, so both sides must keep that order.
 * equals and hashCode are inherited as final, so duration plays no part in equality.
 */
package com.media.picker.bean;

import android.os.Parcel;

import androidx.annotation.NonNull;

/**
 * 音频媒体信息类
 */
public class AudioMedia extends MediaInfo {

    /**
     * 媒体时长
     */
    public int duration = 0;

    public AudioMedia() {
    }

    /**
     * Prints the parent's fields except folderPath, then adds duration.
     */
    @NonNull
    @Override
    public final String toString() {
        return "AudioMedia{" +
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

    public AudioMedia(Parcel in) {
        super(in);
        this.duration = in.readInt();
    }

    /**
     * A subclass needs its own CREATOR because unparcelling looks up CREATOR on the class recorded
     * in the parcel; without it the object could not come back as an AudioMedia.
     */
    public static final Creator<AudioMedia> CREATOR = new Creator<AudioMedia>() {
        @Override
        public AudioMedia createFromParcel(Parcel in) {
            return new AudioMedia(in);
        }

        @Override
        public AudioMedia[] newArray(int size) {
            return new AudioMedia[size];
        }
    };
}
