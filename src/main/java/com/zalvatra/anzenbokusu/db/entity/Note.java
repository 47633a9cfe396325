/*
 * Holds one note row and carries it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor move the nine stored fields in one fixed order, and CREATOR rebuilds
 * instances from that stream. NoteDao builds a Note through the nine-argument constructor or fills
 * one through the setters. Because id is a boxed Long, an unsaved note has a null id, which
 * NoteDao treats as having no key.
 */
package com.zalvatra.anzenbokusu.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of the NOTE table: one note of an account.
 */
public class Note implements Parcelable {
    private Long id;
    private String account;
    private String tag;
    private int color;
    private int top;
    private String label;
    private String content;
    private long createTime;
    private long updateTime;
    /** Selection state in the list; not stored and not parcelled. */
    private boolean checked;

    /**
     * Leaves every field at its Java default: id and the strings null, the numbers 0, checked
     * false.
     */
    public Note() {
    }

    public Note(Long id, String account, String tag, int color, int top, String label, String content, long createTime, long updateTime) {
        this.id = id;
        this.account = account;
        this.tag = tag;
        this.color = color;
        this.top = top;
        this.label = label;
        this.content = content;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Reads in the same order writeToParcel writes: id, account, tag, color, top, label, content,
     * createTime, updateTime. Reordering either side shifts later values into the wrong fields.
     * checked is not read, so a copy always starts with it false.
     */
    protected Note(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        account = in.readString();
        tag = in.readString();
        color = in.readInt();
        top = in.readInt();
        label = in.readString();
        content = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed id because it may be null, which writeLong cannot
        // carry. readValue returns that null on the other side.
        dest.writeValue(id);
        dest.writeString(account);
        dest.writeString(tag);
        dest.writeInt(color);
        dest.writeInt(top);
        dest.writeString(label);
        dest.writeString(content);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
