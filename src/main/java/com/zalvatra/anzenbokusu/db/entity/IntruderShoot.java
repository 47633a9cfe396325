/*
 * Carries one record of an image file path, its shoot time as text, an error message, the owner
 * account and a seen flag. It can be passed between Android components as a Parcelable.
 * writeToParcel writes the six fields in a fixed order, and the Parcel constructor, called through
 * CREATOR, reads them back in that same order, so the two must change together.
 */
package com.zalvatra.anzenbokusu.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IntruderShoot implements Parcelable {
    private Long id;
    private String imagePath;
    private String shootTime;
    private String errorMsg;
    private String account;
    private boolean isSee;
    
    public IntruderShoot() {
    
    }
    
    protected IntruderShoot(Parcel in) {
        // readValue pairs with writeValue, which records null, so an id that was null stays null;
        // the class loader argument lets it rebuild the Long.
        id = (Long) in.readValue(Long.class.getClassLoader());
        imagePath = in.readString();
        shootTime = in.readString();
        errorMsg = in.readString();
        account = in.readString();
        // One byte holds the boolean: 0 reads as false and any other value as true.
        isSee = in.readByte() != 0;
    }
    
    public IntruderShoot(Long id, String imagePath, String shootTime, String errorMsg, String account, boolean isSee) {
        this.id = id;
        this.imagePath = imagePath;
        this.shootTime = shootTime;
        this.errorMsg = errorMsg;
        this.account = account;
        this.isSee = isSee;
    }
    
    /**
     * Android looks up this static CREATOR field by name to rebuild single objects and arrays from
     * a parcel.
     */
    public static final Creator<IntruderShoot> CREATOR = new Creator<IntruderShoot>() {
        @Override
        public IntruderShoot createFromParcel(Parcel in) {
            return new IntruderShoot(in);
        }
        
        @Override
        public IntruderShoot[] newArray(int size) {
            return new IntruderShoot[size];
        }
    };
    
    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor: id, imagePath, shootTime, errorMsg,
        // account, isSee. A mismatch makes every later field read the wrong data.
        dest.writeValue(id);
        dest.writeString(imagePath);
        dest.writeString(shootTime);
        dest.writeString(errorMsg);
        dest.writeString(account);
        dest.writeByte((byte) (isSee ? 1 : 0));
    }
    
    public String getAccount() {
        return account;
    }
    
    public String getErrorMsg() {
        return errorMsg;
    }
    
    public Long getId() {
        return id;
    }
    
    public String getImagePath() {
        return imagePath;
    }
    
    public String getShootTime() {
        return shootTime;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    
    public void setShootTime(String shootTime) {
        this.shootTime = shootTime;
    }
    
    /**
     * getIsSee() and isSee() both read the same field.
     */
    public boolean getIsSee() {
        return this.isSee;
    }
    
    public void setIsSee(boolean isSee) {
        this.isSee = isSee;
    }
    
    public boolean isSee() {
        return isSee;
    }
    
    @Override
    public String toString() {
        return "IntruderShoot{" +
                       "id=" + id +
                       ", imagePath='" + imagePath + '\'' +
                       ", shootTime='" + shootTime + '\'' +
                       ", errorMsg='" + errorMsg + '\'' +
                       ", account='" + account + '\'' +
                       ", isSee=" + isSee +
                       '}';
    }
}
