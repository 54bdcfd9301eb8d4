/*
 * Read-only, serializable summary of the customer's membership: the current level number and name,
 * the growth value, the point total, the privileges held now, and one AllPrivilegeModel per level.
 */
package com.android.wsldy.model;

import app.zalletix.a15509.customer.model.CurrentPrivilegeModel;

import java.io.Serializable;

/**
 * The customer's member level, growth and points, with the privileges of each level.
 */
public class CustomerPrivilegeModel implements Serializable {

    private int currentVIPLevel;
    private String currentVIPLevelName;
    private int currentGrowthValue;
    private int totalPointNum;
    private CurrentPrivilegeModel[] currentPrivilegeList;
    /**
     * Nothing here orders the levels or links currentVIPLevel to an entry; finding the entry for
     * the current level means matching its privilegeVIPLevel.
     */
    private AllPrivilegeModel[] allPrivilegeList;

    public int getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public String getCurrentVIPLevelName() {
        return currentVIPLevelName;
    }

    public int getCurrentGrowthValue() {
        return currentGrowthValue;
    }

    public int getTotalPointNum() {
        return totalPointNum;
    }

    public CurrentPrivilegeModel[] getCurrentPrivilegeList() {
        return currentPrivilegeList;
    }

    public AllPrivilegeModel[] getAllPrivilegeList() {
        return allPrivilegeList;
    }
}
