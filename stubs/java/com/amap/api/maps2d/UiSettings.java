// Stand-in for the AMap 2D map SDK (not served): the map's control switches.
package com.amap.api.maps2d;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
