// Stand-in for AMap location SDK 1.x (not served in this API): a location fix with its city and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String city;
    private final String address;
    private final AMapLocException exception;

    public AMapLocation(String provider, double latitude, double longitude, String city, String address,
            AMapLocException exception) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.city = city;
        this.address = address;
        this.exception = exception;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
