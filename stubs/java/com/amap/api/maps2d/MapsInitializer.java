// Stand-in for the AMap 2D map SDK (not served): the offline map directory setting.
package com.amap.api.maps2d;

public final class MapsInitializer {

    public static String sdcardDir = "";

    private MapsInitializer() {
    }
}
