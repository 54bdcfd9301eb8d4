/*
 * Read-only record of one member level: its number and name, a picture URL, the growth value and
 * consumption points needed to reach it, an update flag, and the privileges it grants. There are
 * no setters, so the fields keep their defaults unless they are filled outside these methods, for
 * example by deserialization.
 */
package com.android.wsldy.model;

import app.zalletix.a15509.customer.model.CurrentPrivilegeModel;

import java.io.Serializable;

/**
 * One member level with its privileges.
 */
public class AllPrivilegeModel implements Serializable {

    private int privilegeVIPLevel;
    private String privilegeVIPLevelName;
    private String picUrl;
    private int reachGrowthValue;
    private int reachConsumptionPoint;
    private int isEnabledUpdate;
    /**
     * This is null unless filled, and the getter returns the array itself, not a copy.
     */
    private CurrentPrivilegeModel[] privilegeList;

    public int getPrivilegeVIPLevel() {
        return privilegeVIPLevel;
    }

    public String getPrivilegeVIPLevelName() {
        return privilegeVIPLevelName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getReachGrowthValue() {
        return reachGrowthValue;
    }

    public int getReachConsumptionPoint() {
        return reachConsumptionPoint;
    }

    public int getIsEnabledUpdate() {
        return isEnabledUpdate;
    }

    public CurrentPrivilegeModel[] getPrivilegeList() {
        return privilegeList;
    }
}
