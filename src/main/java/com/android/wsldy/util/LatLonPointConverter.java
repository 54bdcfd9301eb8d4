/*
 * Copies the latitude and longitude of a map LatLng into the LatLonPoint type used by the AMap
 * search services.
 */
package com.android.wsldy.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class LatLonPointConverter {

    /**
     * 转换LatLng->LatLonPoint
     */
    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

}
