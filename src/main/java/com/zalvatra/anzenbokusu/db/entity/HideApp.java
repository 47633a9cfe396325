/*
 * Holds one app entry's row data for the HIDE_APP table, as read and written by HideAppDao: name,
 * package, icon bytes, hidden flag, owner account, sort position and several optional flags and
 * levels. Fields use wrapper types where the column may be NULL. The getters for star level and
 * mode turn a missing value into a default, so callers and the DAO never get null from them.
 * Several setters come in primitive and wrapper pairs, so a cursor read can pass null through
 * unchanged.
 */
package com.zalvatra.anzenbokusu.db.entity;

public class HideApp {
    private Long id;
    private String appName;
    private String packageName;
    private byte[] icon;
    private boolean isHided;
    private String account;
    private int sortIndex; // 排序
    private boolean isDeviceOwnerMode; // 是否是Device Owner模式隐藏应用
    /**
     * A null here means the column was NULL, which is a third state apart from false; keeping it
     * as a Boolean lets the DAO store NULL.
     */
    private Boolean isMockSpacePremium;
    private Integer starLevel;
    private String rankLetter;
    private Integer mode; // null or 0 is reported as 2 by getMode()
    
    public HideApp() {
    
    }
    
    /**
     * Argument order matches the column order of HideAppDao.Properties, which
     * HideAppDao.readEntity relies on when it passes cursor values by position.
     */
    public HideApp(Long id, String appName, String packageName, byte[] icon, boolean isHided, String account, int sortIndex, boolean isDeviceOwnerMode, Boolean isMockSpacePremium, Integer starLevel, String rankLetter, Integer mode) {
        this.id = id;
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
        this.isHided = isHided;
        this.account = account;
        this.sortIndex = sortIndex;
        this.isDeviceOwnerMode = isDeviceOwnerMode;
        this.isMockSpacePremium = isMockSpacePremium;
        this.starLevel = starLevel;
        this.rankLetter = rankLetter;
        this.mode = mode;
    }
    
    public String getAccount() {
        return account;
    }
    
    public String getAppName() {
        return appName;
    }
    
    public byte[] getIcon() {
        return icon;
    }
    
    public Long getId() {
        return id;
    }
    
    public boolean getIsDeviceOwnerMode() {
        return isDeviceOwnerMode;
    }
    
    public boolean getIsHided() {
        return isHided;
    }
    
    public Boolean getIsMockSpacePremium() {
        return isMockSpacePremium;
    }
    
    /**
     * Any nonzero value comes back unchanged, so 3 gives 3. Because the result is an int and never
     * null, HideAppDao always binds the MODE column. A null or 0 field is therefore saved as 2.
     */
    public int getMode() {
        if (mode == null || mode == 0) {
            return 2;
        }
        return mode;
    }
    
    public String getPackageName() {
        return packageName;
    }
    
    public String getRankLetter() {
        return rankLetter;
    }
    
    public int getSortIndex() {
        return sortIndex;
    }
    
    /**
     * A null level reads as 0, so a row whose STAR_LEVEL is NULL yields 0. Since the DAO binds
     * this result, re-saving such an entity writes 0 rather than NULL.
     */
    public int getStarLevel() {
        if (starLevel == null) {
            return 0;
        }
        return starLevel;
    }
    
    /**
     * Returns the same field as getIsDeviceOwnerMode(); both accessor styles read one value.
     */
    public boolean isDeviceOwnerMode() {
        return isDeviceOwnerMode;
    }
    
    /**
     * Same field as getIsHided().
     */
    public boolean isHided() {
        return isHided;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setAppName(String appName) {
        this.appName = appName;
    }
    
    public void setIcon(byte[] icon) {
        this.icon = icon;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public void setIsDeviceOwnerMode(boolean is_device_owner_mode) {
        this.isDeviceOwnerMode = is_device_owner_mode;
    }
    
    public void setIsHided(boolean isHided) {
        this.isHided = isHided;
    }
    
    public void setIsMockSpacePremium(Boolean is_mock_space_premium) {
        this.isMockSpacePremium = is_mock_space_premium;
    }
    
    /**
     * Takes a plain int; the setMode(Integer) overload below is the one that accepts null, which
     * HideAppDao.readEntity passes when MODE is NULL.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
    
    public void setMode(Integer mode) {
        this.mode = mode;
    }
    
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    
    public void setRankLetter(String rankLetter) {
        this.rankLetter = rankLetter;
    }
    
    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
    
    /**
     * Plain-int form; the Integer overload below accepts the null that HideAppDao.readEntity
     * passes for a NULL STAR_LEVEL column.
     */
    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }
    
    public void setStarLevel(Integer starLevel) {
        this.starLevel = starLevel;
    }
    
    /**
     * Every field except the icon bytes and mode appears, with string values in single quotes.
     */
    @Override
    public String toString() {
        return "HideApp{" +
                       "id=" + id +
                       ", appName='" + appName + '\'' +
                       ", packageName='" + packageName + '\'' +
                       ", isHided=" + isHided +
                       ", account='" + account + '\'' +
                       ", sortIndex=" + sortIndex +
                       ", isDeviceOwnerMode=" + isDeviceOwnerMode +
                       ", isMockSpacePremium=" + isMockSpacePremium +
                       ", starLevel=" + starLevel +
                       ", rankLetter='" + rankLetter + '\'' +
                       '}';
    }
}
