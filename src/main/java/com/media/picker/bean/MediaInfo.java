/*
 * Base record for one media item, with nine public fields, parcelling and identity. writeToParcel
 * writes the fields in declaration order and the Parcel constructor reads them back the same way;
 * subclasses call both and append their own fields, so changing this order shifts every subclass's
 * data too. equals and hashCode are final and use only mediaId and path.
 */
package com.media.picker.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 媒体信息基类
 */
public class MediaInfo implements Parcelable {

    /**
     * 媒体ID
     */
    public long mediaId = 0;

    /**
     * 媒体名称
     */
    public String displayName = "";

    /**
     * 媒体路径
     */
    public String path = "";

    /**
     * 媒体大小
     */
    public long size = 0;

    /**
     * 媒体类型
     */
    public String mimeType = "";

    /**
     * 媒体Uri
     */
    public Uri uri = null;

    /**
     * 媒体所属文件夹名称
     */
    public String folderName = "";

    /**
     * 媒体所属文件夹路径
     */
    public String folderPath = "";

    /**
     * 添加日期
     */
    public long addDate = 0;

    /**
     * Leaves every field at its default: strings empty, numbers 0, uri null.
     */
    public MediaInfo() {
        // 无参构造函数
    }

    /**
     * Left non-final so subclasses can override it; 0 means the parcel carries no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(this.mediaId);
        dest.writeString(this.displayName);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeString(this.mimeType);
        // A null uri is written as a null marker, and the constructor reads it back as null.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.folderName);
        dest.writeString(this.folderPath);
        dest.writeLong(this.addDate);
    }

    public MediaInfo(Parcel in) {
        this.mediaId = in.readLong();
        this.displayName = in.readString();
        this.path = in.readString();
        this.size = in.readLong();
        this.mimeType = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.folderName = in.readString();
        this.folderPath = in.readString();
        this.addDate = in.readLong();
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaInfo mediaInfo = (MediaInfo) o;
        // Example: two items with mediaId 5 and path "/a" but different displayName or size are
        // equal and hash alike; an ImageMedia and a VideoMedia with those values are not equal,
        // because getClass differs.
        return mediaId == mediaInfo.mediaId && TextUtils.equals(path, mediaInfo.path);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(mediaId, path);
    }

    @NonNull
    @Override
    public String toString() {
        return "MediaInfo{" +
                "id=" + mediaId +
                ", displayName='" + displayName + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", mimeType='" + mimeType + '\'' +
                ", uri=" + uri +
                ", folderPath='" + folderPath + '\'' +
                ", folderName='" + folderName + '\'' +
                ", addDate=" + addDate +
                '}';
    }
}
