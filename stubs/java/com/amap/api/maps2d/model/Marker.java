// Stand-in for the AMap 2D map SDK (not served): a marker that AMap keeps in its list.
package com.amap.api.maps2d.model;

import java.util.List;

public class Marker {

    private final List<Marker> owner;
    private final LatLng position;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker; owner is the map's marker list, which remove() leaves. */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        owner.remove(this);
    }
}
