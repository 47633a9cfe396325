/*
 * Groups FileInfo entries under a bucket name and id, with a count and a modification time, and
 * moves them between components as a Parcelable. Fields are public and can be set directly or
 * through the few setters. The parcel constructor reads in the same order writeToParcel writes.
 * The list is rebuilt through FileInfo.CREATOR, so FileInfo must be Parcelable too.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageBucket implements Parcelable {
    /**
     * count is stored apart from bucketList, and nothing here keeps it equal to bucketList.size().
     */
    public int count = 0;
    public String bucketName;
    public String bucketId;
    public long dataModified;
    public ArrayList<FileInfo> bucketList;

    // 构造函数

    public ImageBucket() {
    }

    protected ImageBucket(Parcel in) {
        count = in.readInt();
        bucketName = in.readString();
        bucketId = in.readString();
        dataModified = in.readLong();
        // Builds a new ArrayList from the typed list written last; if a null list was written,
        // this yields null.
        bucketList = in.createTypedArrayList(FileInfo.CREATOR);
    }

    public static final Creator<ImageBucket> CREATOR = new Creator<ImageBucket>() {
        @Override
        public ImageBucket createFromParcel(Parcel in) {
            return new ImageBucket(in);
        }

        @Override
        public ImageBucket[] newArray(int size) {
            return new ImageBucket[size];
        }
    };

    /**
     * Returns the field itself, so changes to the returned list also change this bucket.
     */
    public List<FileInfo> getBucketList() {
        return bucketList;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getCount() {
        return count;
    }

    public void setBucketList(ArrayList<FileInfo> bucketList) {
        this.bucketList = bucketList;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // bucketId is left out here, and each FileInfo is printed through its own toString.
        return "ImageBucket{" +
                "count=" + count +
                ", bucketName='" + bucketName + '\'' +
                ", dataModified='" + dataModified + '\'' +
                ", bucketList=" + bucketList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(bucketName);
        dest.writeString(bucketId);
        dest.writeLong(dataModified);
        dest.writeTypedList(bucketList);
    }
}
