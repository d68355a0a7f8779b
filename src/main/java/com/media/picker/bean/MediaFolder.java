/*
 * Describes one media folder by name, file count and cover Uri, parcels those three fields, and
 * turns the name into a label for display. writeToParcel and the Parcel constructor must keep
 * folderName, fileCount and coverUri in the same order. Equality and hashing use only the name and
 * count.
 */
package com.media.picker.bean;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.media.picker.R;

import java.util.Objects;

/**
 * 媒体文件夹信息类
 */
public class MediaFolder implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.folderName);
        dest.writeInt(this.fileCount);
        dest.writeParcelable(this.coverUri, flags);
    }

    public MediaFolder(Parcel in) {
        this.folderName = in.readString();
        this.fileCount = in.readInt();
        // Uri's class loader lets the Uri written by writeParcelable be recreated; a coverUri
        // written as null comes back as null.
        this.coverUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<MediaFolder> CREATOR = new Creator<MediaFolder>() {
        @Override
        public MediaFolder createFromParcel(Parcel in) {
            return new MediaFolder(in);
        }

        @Override
        public MediaFolder[] newArray(int size) {
            return new MediaFolder[size];
        }
    };

    public MediaFolder() {
        // 无参构造函数
    }

    /**
     * 文件夹名称
     */
    public String folderName;

    /**
     * 文件数量
     */
    public int fileCount;

    /**
     * 封面文件图片文件
     */
    public Uri coverUri;

    /**
     * 获取显示名称
     *
     * @return 文件夹名称
     */
    public final String getDisplayName(Context context) {
        // Matching is exact and case-sensitive: "Camera" gets the mp_string_camera text, while
        // "camera" falls through to the raw name.
        if (TextUtils.equals(folderName, "Camera")) {
            return context.getResources().getString(R.string.mp_string_camera);
        } else if (TextUtils.equals(folderName, "Screenshots")) {
            return context.getResources().getString(R.string.mp_string_screenshots);
        } else if (TextUtils.equals(folderName, "Pictures")) {
            return context.getResources().getString(R.string.mp_string_pictures);
        } else {
            // Any other name, null included, is returned as it is, so callers can get null here.
            return folderName;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaFolder that = (MediaFolder) o;
        // coverUri is ignored. Example: two "Camera" folders with 10 and 11 files are unequal,
        // while two with 10 files and different covers are equal.
        return fileCount == that.fileCount && TextUtils.equals(folderName, that.folderName);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(folderName, fileCount);
    }

    @NonNull
    @Override
    public final String toString() {
        return "MediaFolder{" +
                "folderName='" + folderName + '\'' +
                ", fileCount=" + fileCount +
                '}';
    }
}
