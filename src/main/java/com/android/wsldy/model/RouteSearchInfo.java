/*
 * Carries one route search: a route type code plus two latitude and longitude pairs, one for the
 * current position and one for the shop. Each field has a plain getter and setter, and being
 * Serializable the whole request can travel as one value.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * The two points and the kind of route the route map searches.
 */
public class RouteSearchInfo implements Serializable {

    /**
     * Starts at 0 when never set. Nothing here checks the code against any list of route kinds.
     */
    private int routeType;
    /**
     * All four coordinates start at 0.0. An unset pair therefore reads as the point (0, 0) rather
     * than as missing.
     */
    private double currentLatitude;
    private double currentLongitude;
    private double shopLatitude;
    private double shopLongitude;

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public double getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(double shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public double getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(double shopLongitude) {
        this.shopLongitude = shopLongitude;
    }
}
