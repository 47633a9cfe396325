/*
 * Carries one activation code as read from Bmob: the code text, its type and whether it has been
 * used. Only used has a setter, so marking a code redeemed is the one change made on the object.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import cn.bmob.v3.BmobObject;

/**
 * Activation code kept by Bmob (table ActivateCode). Type 2 and 3 codes give a lifetime account,
 * other types 30 days; a code can be redeemed once.
 */
public class ActivateCode extends BmobObject {
    private String code;
    private int type;
    private boolean used;

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    @Override
    public String toString() {
        return "ActivateCode{code='" + code + "', type=" + type + ", used=" + used + "}";
    }
}
