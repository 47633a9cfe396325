/*
 * Holds one bookmark's id, name, url, icon url and icon bytes, which BookmarkDao stores and
 * Android components pass around as a Parcelable. The parcel constructor reads fields in exactly
 * the order writeToParcel writes them: the nullable id, then three strings, then the byte array.
 * The order matters because a Parcel carries no field names. Any field may be null, and id stays
 * null until BookmarkDao's updateKeyAfterInsert sets the row id.
 */
package com.zalvatra.anzenbokusu.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of the BOOKMARK table: one bookmark of the private browser.
 */
public class Bookmark implements Parcelable {
    private Long id;
    private String name;
    private String url;
    private String iconUrl;
    /**
     * The getter and setter hand over this array itself, not a copy, so a change to a returned
     * array also changes the Bookmark.
     */
    private byte[] icon;

    public Bookmark() {
    }

    public Bookmark(Long id, String name, String url, String iconUrl, byte[] icon) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.iconUrl = iconUrl;
        this.icon = icon;
    }

    protected Bookmark(Parcel in) {
        // readValue pairs with writeValue, so a null id comes back as null, which readLong could
        // not express.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        url = in.readString();
        iconUrl = in.readString();
        icon = in.createByteArray();
    }

    /**
     * Android looks up this static field by name to rebuild Bookmarks, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>() {
        @Override
        public Bookmark createFromParcel(Parcel in) {
            return new Bookmark(in);
        }

        @Override
        public Bookmark[] newArray(int size) {
            return new Bookmark[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(iconUrl);
        dest.writeByteArray(icon);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }
}
