/*
 * Adds account tier, VIP period, order, trial, device, channel and activation fields to a Bmob
 * user. The copy constructor copies these fields from a given user. When given null, it copies
 * from the cached current user, and if that is also absent the object keeps default values. The
 * other methods are plain accessors plus a toString that formats both VIP times through
 * FileSizeFormatter.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import cn.bmob.v3.BmobUser;

import unnamed.FileSizeFormatter;

public class MyUser extends BmobUser {
    /**
     * Free is 0, the two negative values are probation and expired, and the three positive values
     * are paid tiers.
     */
    public static final int ACCOUNT_FREE = 0;   // 账号级别
    public static final int ACCOUNT_PROBATION = -1;
    public static final int ACCOUNT_EXPIRED = -2;
    public static final int ACCOUNT_ADVANCED_TIME = 1;
    public static final int ACCOUNT_ADVANCED_LIFELONG = 2;
    public static final int ACCOUNT_ADVANCED_LIFELONG_PLUS = 3;
    private int vipLevel;
    private long vipStartTime;
    private long vipEndTime;
    private String orderId;
    private boolean isUsedProbation;
    private String imei;
    private String channel;

    private int validAccountLevel;
    private int unbindTimes;
    private long latestActivateTime;
    private int f;

    public MyUser() {
    }

    /**
     * Copies account state from another user, or from the logged-in user when null is passed.
     */
    public MyUser(MyUser user) {
        if (user == null) {
            // getCurrentUser reads the locally cached logged-in user from the Bmob SDK. It can
            // give null when no one is logged in, which the next check handles.
            user = getCurrentUser(MyUser.class);
        }
        if (user == null) {
            // Returning here leaves every field at its default: 0, false or null.
            return;
        } else {
            // Only these ten fields are copied; f and the inherited BmobUser fields such as
            // username and objectId are not, so those must be set separately if needed.
            setVipLevel(user.getVipLevel());
            setVipStartTime(user.getVipStartTime());
            setVipEndTime(user.getVipEndTime());
            setOrderId(user.getOrderId());
            setUsedProbation(user.isUsedProbation());
            setImei(user.getImei());
            setChannel(user.getChannel());
            setLatestActivateTime(user.getLatestActivateTime());
            setValidAccountLevel(user.getValidAccountLevel());
            setUnbindTimes(user.getUnbindTimes());
        }

    }

    public String getImei() {
        return imei;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipStartTime(long vipTime) {
        this.vipStartTime = vipTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isUsedProbation() {
        return isUsedProbation;
    }

    public void setUsedProbation(boolean usedProbation) {
        isUsedProbation = usedProbation;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getLatestActivateTime() {
        return latestActivateTime;
    }

    public void setLatestActivateTime(long latestActivateTime) {
        this.latestActivateTime = latestActivateTime;
    }

    public int getValidAccountLevel() {
        return validAccountLevel;
    }

    public void setValidAccountLevel(int validAccountLevel) {
        this.validAccountLevel = validAccountLevel;
    }

    public int getUnbindTimes() {
        return unbindTimes;
    }

    public void setUnbindTimes(int unbindTimes) {
        this.unbindTimes = unbindTimes;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    @Override
    public String toString() {
        // vipStartTime and vipEndTime go through FileSizeFormatter.format, while
        // latestActivateTime is printed as its raw long.
        return "MyUser{" +
                "vipLevel=" + vipLevel +
                ", vipStartTime=" + FileSizeFormatter.format(vipStartTime) +
                ", vipEndTime=" + FileSizeFormatter.format(vipEndTime) +
                ", orderId=" + orderId +
                ", isUsedProbation=" + isUsedProbation +
                ", imei=" + imei +
                ", channel=" + channel +
                ", username=" + getUsername() +
                ", email=" + getEmail() +
                ", createAt=" + getCreatedAt() +
                ", updateAt=" + getUpdatedAt() +
                ", emailVerified=" + getEmailVerified() +

                ", latestActivateTime=" + getLatestActivateTime() +
                ", validAccountLevel=" + getValidAccountLevel() +
                ", unbindTimes=" + getUnbindTimes() +
                ", f=" + getF() +
                '}';
    }
}
