/*
 * Holds one FILE_INFO row for FileInfoDao and is also passed between Android components as a
 * Parcelable. Through MultiItemEntity it appears in adapter lists, where getItemType chooses the
 * view type. The same 22 fields, in the same order, appear in the full constructor, the parcel
 * constructor, writeToParcel and the table columns. That shared order is what lets each of these
 * paths rebuild the object. checked is the one extra field, so it reverts to false after a
 * database reload or a parcel round trip.
 */
package com.zalvatra.anzenbokusu.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the FILE_INFO table: one file kept in a box (folderName), with where it came from, where
 * its encrypted copy lies and how it shows in the lists.
 */
public class FileInfo implements Parcelable, MultiItemEntity {
    private Long id;
    private String account;
    /**
     * Stored as INTEGER 0 or 1 and parcelled as a byte. Two getter and setter pairs,
     * getIsMockSpace/setIsMockSpace and isMockSpace/setMockSpace, both reach this field.
     */
    private boolean isMockSpace;
    private String folderName;
    private String fromFolderName;
    private String originName;
    private String originPath;
    private String encryptName;
    private String encryptPath;
    /**
     * encryptType and type are primitive ints in NOT NULL columns, so they are always written and
     * are 0 on an object from the no-argument constructor.
     */
    private int encryptType;
    private int type;
    private String suffix;
    /**
     * A text size, kept apart from the numeric fileLength and never computed from it here.
     */
    private String size;
    /**
     * A boxed Long, so an unknown length is stored as NULL rather than 0.
     */
    private Long fileLength;
    private String imageSize;
    /**
     * createTime and addTime are kept as strings, while deleteTime is a nullable Long.
     */
    private String createTime;
    private String addTime;
    /**
     * Null means the DELETE_TIME column is NULL; a number is stored as an INTEGER.
     */
    private Long deleteTime;
    /**
     * Stored as a BLOB; the getter returns this array itself, not a copy.
     */
    private byte[] thumbnail;
    /**
     * Starts at 0 only on the no-argument path. The full constructor, setRotate, and a NULL ROTATE
     * column can all leave it null.
     */
    private Integer rotate = 0;
    private String imageId;
    private int itemType;
    /** Selection state in the lists; not stored and not parcelled. */
    private boolean checked;

    public FileInfo() {
    }

    /**
     * Parameters follow FileInfoDao's column order 0 to 21, and readEntity passes cursor values
     * positionally. Reordering same-typed parameters, such as the many Strings, would swap values
     * silently without any compile error.
     */
    public FileInfo(Long id, String account, boolean isMockSpace, String folderName, String fromFolderName, String originName, String originPath, String encryptName, String encryptPath, int encryptType, int type, String suffix, String size, Long fileLength, String imageSize, String createTime, String addTime, Long deleteTime, byte[] thumbnail, Integer rotate, String imageId, int itemType) {
        this.id = id;
        this.account = account;
        this.isMockSpace = isMockSpace;
        this.folderName = folderName;
        this.fromFolderName = fromFolderName;
        this.originName = originName;
        this.originPath = originPath;
        this.encryptName = encryptName;
        this.encryptPath = encryptPath;
        this.encryptType = encryptType;
        this.type = type;
        this.suffix = suffix;
        this.size = size;
        this.fileLength = fileLength;
        this.imageSize = imageSize;
        this.createTime = createTime;
        this.addTime = addTime;
        this.deleteTime = deleteTime;
        this.thumbnail = thumbnail;
        this.rotate = rotate;
        this.imageId = imageId;
        this.itemType = itemType;
    }

    protected FileInfo(Parcel in) {
        // Each read must match the write at the same position in writeToParcel, because a Parcel
        // carries no field names.
        id = (Long) in.readValue(Long.class.getClassLoader());
        account = in.readString();
        // Reads the single byte written for isMockSpace; any nonzero byte is taken as true.
        isMockSpace = in.readByte() != 0;
        folderName = in.readString();
        fromFolderName = in.readString();
        originName = in.readString();
        originPath = in.readString();
        encryptName = in.readString();
        encryptPath = in.readString();
        encryptType = in.readInt();
        type = in.readInt();
        suffix = in.readString();
        size = in.readString();
        // readValue returns null where writeValue wrote null, which readLong could not do;
        // deleteTime and rotate use the same approach.
        fileLength = (Long) in.readValue(Long.class.getClassLoader());
        imageSize = in.readString();
        createTime = in.readString();
        addTime = in.readString();
        deleteTime = (Long) in.readValue(Long.class.getClassLoader());
        // createByteArray returns null when writeByteArray was given null, so a missing thumbnail
        // stays null.
        thumbnail = in.createByteArray();
        rotate = (Integer) in.readValue(Integer.class.getClassLoader());
        imageId = in.readString();
        // itemType is the last value read; checked is not in the parcel, so a copy always starts
        // unchecked.
        itemType = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild FileInfo objects, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, which is what lets a null id come back as
        // null.
        dest.writeValue(id);
        dest.writeString(account);
        // true becomes byte 1 and false becomes byte 0, matching the reader's != 0 test.
        dest.writeByte((byte) (isMockSpace ? 1 : 0));
        dest.writeString(folderName);
        dest.writeString(fromFolderName);
        dest.writeString(originName);
        dest.writeString(originPath);
        dest.writeString(encryptName);
        dest.writeString(encryptPath);
        dest.writeInt(encryptType);
        dest.writeInt(type);
        dest.writeString(suffix);
        dest.writeString(size);
        dest.writeValue(fileLength);
        dest.writeString(imageSize);
        dest.writeString(createTime);
        dest.writeString(addTime);
        dest.writeValue(deleteTime);
        dest.writeByteArray(thumbnail);
        dest.writeValue(rotate);
        dest.writeString(imageId);
        dest.writeInt(itemType);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * FileInfoDao reads and writes the flag through this getter and setIsMockSpace. isMockSpace()
     * and setMockSpace below reach the same field.
     */
    public boolean getIsMockSpace() {
        return isMockSpace;
    }

    public void setIsMockSpace(boolean isMockSpace) {
        this.isMockSpace = isMockSpace;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFromFolderName() {
        return fromFolderName;
    }

    public void setFromFolderName(String fromFolderName) {
        this.fromFolderName = fromFolderName;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getEncryptName() {
        return encryptName;
    }

    public void setEncryptName(String encryptName) {
        this.encryptName = encryptName;
    }

    public String getEncryptPath() {
        return encryptPath;
    }

    public void setEncryptPath(String encryptPath) {
        this.encryptPath = encryptPath;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Long getFileLength() {
        return fileLength;
    }

    public void setFileLength(Long fileLength) {
        this.fileLength = fileLength;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public Long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * May return null, so unboxing to int without a null check throws NullPointerException.
     */
    public Integer getRotate() {
        return rotate;
    }

    public void setRotate(Integer rotate) {
        this.rotate = rotate;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * The value that MultiItemEntity adapters read; it is also stored in the NOT NULL ITEM_TYPE
     * column.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Same field as getIsMockSpace().
     */
    public boolean isMockSpace() {
        return isMockSpace;
    }

    /**
     * Same effect as setIsMockSpace; both write the one isMockSpace field.
     */
    public void setMockSpace(boolean isMockSpace) {
        this.isMockSpace = isMockSpace;
    }

    /**
     * Held only in memory; a FileInfo loaded by FileInfoDao's new-object readEntity starts with
     * false.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
