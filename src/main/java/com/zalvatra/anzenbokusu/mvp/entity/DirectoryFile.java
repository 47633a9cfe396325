/*
 * Describes one row of a file browser list, which can be a folder, a file or a back entry, and
 * carries it between Android components as a Parcelable. Each field is plain mutable state filled
 * in through setters after construction, except itemType, which only a constructor sets.
 * getItemType hands that fixed type to a multi-item list adapter so it can tell rows apart. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DirectoryFile implements Parcelable, MultiItemEntity {
    /**
     * These values are meant for the constructor and come back from getItemType, so one list can
     * mix back, file and folder rows.
     */
    public static final int TYPE_BACK = 3;

    public static final int TYPE_FILE = 2;
    public static final int TYPE_FOLDER = 1;
    private String name;
    private String path;
    private String suffix;
    private String size;//大小
    private String createTime;//创建时间
    private boolean isDirectory;
    private int count;
    private boolean isChecked;
    private boolean isBack;

    /**
     * No setter exists, so a row's type cannot change after it is built.
     */
    private int itemType;

    public DirectoryFile(int itemType) {
        this.itemType = itemType;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Mirrors writeToParcel step by step: itemType, three strings, two flag bytes, two more
     * strings, count and the last flag byte. Swapping any two reads silently puts values in the
     * wrong fields.
     */
    protected DirectoryFile(Parcel in) {
        itemType = in.readInt();
        name = in.readString();
        path = in.readString();
        suffix = in.readString();
        // isChecked is carried across, so a row's selection survives the round trip through a
        // Parcel.
        isChecked = in.readByte() != 0;
        isDirectory = in.readByte() != 0;
        size = in.readString();
        createTime = in.readString();
        count = in.readInt();
        isBack = in.readByte() != 0;
    }

    public static final Creator<DirectoryFile> CREATOR = new Creator<DirectoryFile>() {
        @Override
        public DirectoryFile createFromParcel(Parcel in) {
            return new DirectoryFile(in);
        }

        @Override
        public DirectoryFile[] newArray(int size) {
            return new DirectoryFile[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // itemType goes first because the parcel constructor reads it first.
        dest.writeInt(itemType);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(suffix);
        // Each boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isDirectory ? 1 : 0));
        dest.writeString(size);
        dest.writeString(createTime);
        dest.writeInt(count);
        dest.writeByte((byte) (isBack ? 1 : 0));
    }
}
