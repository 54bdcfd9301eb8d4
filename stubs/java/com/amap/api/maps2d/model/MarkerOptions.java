// Stand-in for the AMap 2D map SDK (not served): what AMap.addMarker puts on the map.
package com.amap.api.maps2d.model;

public class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
