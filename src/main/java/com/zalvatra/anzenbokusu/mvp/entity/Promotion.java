/*
 * Holds one promotion's texts as a Parcelable: a flag and id, then title, message, SKU,
 * call-to-action, saving and detail strings. Message, SKU and detail each have a second Vault
 * variant stored beside the plain value. This class never chooses between the two; it only stores
 * both. Objects are built empty and filled through setters, or rebuilt from a Parcel. The parcel
 * constructor must read fields in the same order writeToParcel writes them.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Promotion implements Parcelable {
    private String flag;
    private int id;

    private String title;
    private String msg;
    /**
     * msgVault, skuIdVault and detailVault run in parallel with msg, skuId and detail; each pair
     * is set and read on its own.
     */
    private String msgVault;

    private String skuId;
    private String skuIdVault;

    private String cta;
    private String saved;
    private String detail;
    private String detailVault;

    /**
     * Leaves every string null and id at 0 until the setters run.
     */
    public Promotion() {
    }

    /**
     * Reads flag, then the int id, then nine strings in the order writeToParcel wrote them. Adding
     * a field means adding it at the same position in both methods.
     */
    protected Promotion(Parcel in) {
        flag = in.readString();
        // id is the only int and sits between two strings. Reading it anywhere else would shift
        // every value after it.
        id = in.readInt();
        title = in.readString();
        msg = in.readString();
        msgVault = in.readString();
        skuId = in.readString();
        skuIdVault = in.readString();
        cta = in.readString();
        saved = in.readString();
        detail = in.readString();
        detailVault = in.readString();
    }



    public String getCta() {
        return cta;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailVault() {
        return detailVault;
    }

    public String getFlag() {
        return flag;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgVault() {
        return msgVault;
    }

    public String getSaved() {
        return saved;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuIdVault() {
        return skuIdVault;
    }

    public String getTitle() {
        return title;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailVault(String detailVault) {
        this.detailVault = detailVault;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgVault(String msgVault) {
        this.msgVault = msgVault;
    }

    public void setSaved(String saved) {
        this.saved = saved;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuIdVault(String skuIdVault) {
        this.skuIdVault = skuIdVault;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the layout the parcel constructor expects: flag, id, title,
        // msg, msgVault, skuId, skuIdVault, cta, saved, detail, detailVault.
        dest.writeString(flag);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(msg);
        dest.writeString(msgVault);
        dest.writeString(skuId);
        dest.writeString(skuIdVault);
        dest.writeString(cta);
        dest.writeString(saved);
        dest.writeString(detail);
        dest.writeString(detailVault);
    }
}
