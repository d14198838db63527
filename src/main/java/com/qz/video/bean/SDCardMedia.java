/*
 * Wraps a local video's path and duration as a Parcelable, so it can travel in an Intent.
 */
package com.qz.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地视频, 随 Intent 返回
 */
public class SDCardMedia implements Parcelable {
    public String mediaPath;
    // 毫秒
    public long mediaDuration;

    public SDCardMedia() {
    }

    protected SDCardMedia(Parcel in) {
        // Reads must follow writeToParcel's order, string then long. Swapping either side would
        // misread the fields.
        mediaPath = in.readString();
        mediaDuration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaPath);
        dest.writeLong(mediaDuration);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild single objects and arrays on the
     * receiving side.
     */
    public static final Creator<SDCardMedia> CREATOR = new Creator<SDCardMedia>() {
        @Override
        public SDCardMedia createFromParcel(Parcel in) {
            return new SDCardMedia(in);
        }

        @Override
        public SDCardMedia[] newArray(int size) {
            return new SDCardMedia[size];
        }
    };
}
