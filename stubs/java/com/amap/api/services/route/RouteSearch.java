/*
 * Stand-in for the AMap search SDK (not served). No route service can be had: a search answers one
 * path of one straight step from its start to its end, its distance the great-circle distance
 * between the two points, delivered on the main looper with error code 0.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;
import java.util.Collections;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    /** The two ends of a route. */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * mode and city here, like mode in the drive and walk queries, are ignored in this stub,
         * unlike the AMap SDK, which plans routes by them.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private static final double EARTH_RADIUS_M = 6371008.8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * No request is sent in this stub: the result is built at once from the two ends, where the
     * SDK asks its route service.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        final BusRouteResult result = new BusRouteResult(ft.getFrom(), ft.getTo(),
                Collections.singletonList(new BusPath(straightStep(ft))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusRouteSearched(result, 0);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        final DriveRouteResult result = new DriveRouteResult(ft.getFrom(), ft.getTo(),
                Collections.singletonList(new DrivePath(straightStep(ft))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, 0);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        final WalkRouteResult result = new WalkRouteResult(ft.getFrom(), ft.getTo(),
                Collections.singletonList(new WalkPath(straightStep(ft))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(result, 0);
                }
            }
        });
    }

    private static RouteStep straightStep(FromAndTo ft) {
        // One straight step whose text and distance are made here, unlike the SDK's steps, which
        // follow roads and come from the service.
        float distance = (float) distanceMetres(ft.getFrom(), ft.getTo());
        String instruction = "直行" + new DecimalFormat("0").format(distance) + "米到达终点";
        return new RouteStep(instruction, distance, ft.getFrom(), ft.getTo());
    }

    /** Great-circle (haversine) distance in metres. */
    static double distanceMetres(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
