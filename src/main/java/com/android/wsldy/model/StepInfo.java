/*
 * Serializable route step holding a description string and an int route type, with a no-arg
 * constructor and plain get and set pairs.
 */
package com.android.wsldy.model;

import java.io.Serializable;

public class StepInfo implements Serializable {
    private String routeDes;
    /**
     * A bare int; no meaning for its values is defined here.
     */
    private int routeType;

    public StepInfo() {
    }

    public void setRouteDes(String routeDes) {
        this.routeDes = routeDes;
    }

    public String getRouteDes() {
        return routeDes;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public int getRouteType() {
        return routeType;
    }
}
