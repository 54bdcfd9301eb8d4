package com.android.wsldy.model;

import java.io.Serializable;

/**
 * A route to a store: its path text, distance in metres and duration.
 */
public class RouteInfo implements Serializable {

    private String path;
    private float distance;
    private float duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
