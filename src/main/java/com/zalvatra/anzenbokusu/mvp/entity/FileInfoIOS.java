/*
 * Plain data record with public fields, so a JSON library can fill and write it field by field;
 * the getters give read access to the same values. Primitive fields with no value in the JSON stay
 * 0 or false. getDeleteTime turns a 0 delete time into null, so a delete time of 1500 comes back
 * as 1500 and 0 comes back as null.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

/**
 * One vault file as the two devices describe it to each other while moving the vault: the
 * FileInfo record without its thumbnail, plus the display name and, for videos, the length in
 * seconds and as text. It travels as JSON inside TransferFileInfos.
 */
public class FileInfoIOS {
    public String addTime;
    public String createTime;
    /**
     * A primitive long, so a missing value reads as 0, the same as an explicit 0.
     */
    public long deleteTime;
    public String displayName;
    public int encryptType;
    public long fileLength;
    public String folderName;
    public String fromFolderName;
    public String imageSize;
    public boolean isMockSpace;
    public int itemType;
    public String originName;
    public int rotate;
    /**
     * size, seconds and duration have no getters and are read through the public fields. seconds
     * is a Long and may be null.
     */
    public String size;
    public String suffix;
    public int type;
    public String encryptName;
    public String encryptPath;
    public Long seconds;
    public String duration;

    public String getAddTime() {
        return addTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The sender writes 0 for a file that has no delete time; that comes back as null.
     */
    public Long getDeleteTime() {
        return deleteTime == 0 ? null : deleteTime;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFromFolderName() {
        return fromFolderName;
    }

    public String getImageSize() {
        return imageSize;
    }

    public boolean isMockSpace() {
        return isMockSpace;
    }

    public int getItemType() {
        return itemType;
    }

    public String getOriginName() {
        return originName;
    }

    public int getRotate() {
        return rotate;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getType() {
        return type;
    }

    public String getEncryptName() {
        return encryptName;
    }

    public String getEncryptPath() {
        return encryptPath;
    }
}
