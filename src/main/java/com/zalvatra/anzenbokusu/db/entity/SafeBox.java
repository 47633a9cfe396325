/*
 * Holds one box row plus a list item type. The full constructor sets every field, the
 * four-argument one starts a new box, and the Parcel constructor and writeToParcel carry all
 * fourteen fields in one fixed order. The defaults isCoverAlwaysFirst true, coverType -1 and
 * rotate 0 hold only after the no-arg and four-argument constructors; the full and Parcel
 * constructors overwrite them, and rotate may then be null. getItemType fulfils MultiItemEntity.
 */
package com.zalvatra.anzenbokusu.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the SAFE_BOX table: one box (folder) of an account, with its sort place, file count and
 * cover.
 */
public class SafeBox implements Parcelable, MultiItemEntity {
    private Long id;
    private String account;
    private boolean isMockSpace;
    private String folderName;
    private int sortIndex;
    private int sortType;
    private int fileCount;
    /**
     * Raw bytes, parcelled with writeByteArray and createByteArray, which carry a null array as
     * null.
     */
    private byte[] thumbnail;
    /**
     * Initialised here so that only the constructors that skip it keep true. The full and Parcel
     * constructors overwrite it.
     */
    private boolean isCoverAlwaysFirst = true;
    private String coverFileName;
    private int coverType = -1;
    private String coverSuffix;
    /**
     * Boxed, so it may be null. It is parcelled with writeValue and readValue, which keep null, as
     * writeInt could not.
     */
    private Integer rotate = 0;
    /**
     * Returned by getItemType for MultiItemEntity. The four-argument constructor leaves it 0.
     */
    private int itemType;

    public SafeBox() {
    }

    /**
     * Replaces every field default with the given value. Passing null for rotate stores null.
     */
    public SafeBox(Long id, String account, boolean isMockSpace, String folderName, int sortIndex, int sortType, int fileCount, byte[] thumbnail, boolean isCoverAlwaysFirst, String coverFileName, int coverType, String coverSuffix, Integer rotate, int itemType) {
        this.id = id;
        this.account = account;
        this.isMockSpace = isMockSpace;
        this.folderName = folderName;
        this.sortIndex = sortIndex;
        this.sortType = sortType;
        this.fileCount = fileCount;
        this.thumbnail = thumbnail;
        this.isCoverAlwaysFirst = isCoverAlwaysFirst;
        this.coverFileName = coverFileName;
        this.coverType = coverType;
        this.coverSuffix = coverSuffix;
        this.rotate = rotate;
        this.itemType = itemType;
    }

    /**
     * A new box: cover follows the box's first file, default cover type -1.
     */
    public SafeBox(String folderName, int sortIndex, String account, boolean isMockSpace) {
        // id stays null until the box is stored. sortType, fileCount and itemType stay 0,
        // thumbnail and the cover name and suffix stay null.
        this.folderName = folderName;
        this.sortIndex = sortIndex;
        this.account = account;
        this.isMockSpace = isMockSpace;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value. Booleans travel as one byte and read as true when nonzero.
     */
    protected SafeBox(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        account = in.readString();
        isMockSpace = in.readByte() != 0;
        folderName = in.readString();
        sortIndex = in.readInt();
        sortType = in.readInt();
        fileCount = in.readInt();
        thumbnail = in.createByteArray();
        isCoverAlwaysFirst = in.readByte() != 0;
        coverFileName = in.readString();
        coverType = in.readInt();
        coverSuffix = in.readString();
        rotate = (Integer) in.readValue(Integer.class.getClassLoader());
        itemType = in.readInt();
    }

    public static final Creator<SafeBox> CREATOR = new Creator<SafeBox>() {
        @Override
        public SafeBox createFromParcel(Parcel in) {
            return new SafeBox(in);
        }

        @Override
        public SafeBox[] newArray(int size) {
            return new SafeBox[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id uses writeValue because it is a boxed Long that may be null, which writeLong could
        // not carry.
        dest.writeValue(id);
        dest.writeString(account);
        // Writes 1 for true and 0 for false, matching the nonzero test in the Parcel constructor.
        dest.writeByte((byte) (isMockSpace ? 1 : 0));
        dest.writeString(folderName);
        dest.writeInt(sortIndex);
        dest.writeInt(sortType);
        dest.writeInt(fileCount);
        dest.writeByteArray(thumbnail);
        dest.writeByte((byte) (isCoverAlwaysFirst ? 1 : 0));
        dest.writeString(coverFileName);
        dest.writeInt(coverType);
        dest.writeString(coverSuffix);
        dest.writeValue(rotate);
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

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean getIsCoverAlwaysFirst() {
        return isCoverAlwaysFirst;
    }

    public void setIsCoverAlwaysFirst(boolean isCoverAlwaysFirst) {
        this.isCoverAlwaysFirst = isCoverAlwaysFirst;
    }

    public String getCoverFileName() {
        return coverFileName;
    }

    public void setCoverFileName(String coverFileName) {
        this.coverFileName = coverFileName;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCoverSuffix() {
        return coverSuffix;
    }

    public void setCoverSuffix(String coverSuffix) {
        this.coverSuffix = coverSuffix;
    }

    public Integer getRotate() {
        return rotate;
    }

    public void setRotate(Integer rotate) {
        this.rotate = rotate;
    }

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

    public void setMockSpace(boolean isMockSpace) {
        this.isMockSpace = isMockSpace;
    }

    /**
     * Same field as getIsCoverAlwaysFirst().
     */
    public boolean isCoverAlwaysFirst() {
        return isCoverAlwaysFirst;
    }

    public void setCoverAlwaysFirst(boolean coverAlwaysFirst) {
        this.isCoverAlwaysFirst = coverAlwaysFirst;
    }
}
