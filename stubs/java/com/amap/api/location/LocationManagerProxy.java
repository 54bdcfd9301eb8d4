/*
 * Stand-in for AMap location SDK 1.x (LocationManagerProxy; the served AMap location 3.8+ has another
 * API). There is no positioning here: a request answers the place given in a setting. That place is
 * the one set with setPlace, else the app's string resources location_lat, location_lng,
 * location_city and location_address. The fix is delivered on the main looper. The place does not
 * move, so one fix is all a request gets (a new one would need the minimum distance to be covered).
 */
package com.amap.api.location;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private static Double placeLat;
    private static Double placeLng;
    private static String placeCity;
    private static String placeAddress;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** Sets the place that requests answer, in place of the location_* resources. */
    public static void setPlace(double latitude, double longitude, String city, String address) {
        placeLat = latitude;
        placeLng = longitude;
        placeCity = city;
        placeAddress = address;
    }

    /** Goes back to the place in the location_* resources. */
    public static void clearPlace() {
        placeLat = null;
        placeLng = null;
        placeCity = null;
        placeAddress = null;
    }

    public void requestLocationData(final String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        removeUpdates(listener);
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                pending.remove(listener);
                listener.onLocationChanged(currentFix(provider));
            }
        };
        pending.put(listener, delivery);
        handler.post(delivery);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable delivery = pending.remove(listener);
        if (delivery != null) {
            handler.removeCallbacks(delivery);
        }
    }

    public void destroy() {
        for (Runnable delivery : pending.values()) {
            handler.removeCallbacks(delivery);
        }
        pending.clear();
    }

    private AMapLocation currentFix(String provider) {
        Double lat = placeLat;
        Double lng = placeLng;
        String city = placeCity;
        String address = placeAddress;
        if (lat == null || lng == null) {
            try {
                lat = Double.valueOf(resourceText("location_lat"));
                lng = Double.valueOf(resourceText("location_lng"));
                city = resourceText("location_city");
                address = resourceText("location_address");
            } catch (RuntimeException e) {
                return new AMapLocation(provider, 0, 0, "", "",
                        new AMapLocException(AMapLocException.ERROR_CODE_NO_PLACE, "no place is set"));
            }
        }
        return new AMapLocation(provider, lat, lng, city, address,
                new AMapLocException(AMapLocException.ERROR_CODE_NONE, ""));
    }

    private String resourceText(String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return res.getString(id);
    }
}
