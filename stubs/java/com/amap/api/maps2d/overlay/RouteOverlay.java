/*
 * Stand-in for the AMap 2D map SDK's route overlays (not served). A route is drawn as markers on the
 * AMap (no renderer here): one at the start, one at the end and one at each step's end between;
 * zoomToSpan centres the camera on the middle of the route's bounds.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RouteStep;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {

    private final AMap map;
    private final Path path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<Marker> markers = new ArrayList<Marker>();

    public RouteOverlay(Context context, AMap map, Path path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    public void addToMap() {
        // The route is only markers in this stub, unlike the AMap overlay, which also draws the
        // route's lines and uses its own marker icons.
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点")));
        List<RouteStep> steps = path.getSteps();
        for (int i = 0; i < steps.size() - 1; i++) {
            List<LatLonPoint> line = steps.get(i).getPolyline();
            markers.add(map.addMarker(new MarkerOptions().position(toLatLng(line.get(line.size() - 1)))
                    .title(steps.get(i).getInstruction())));
        }
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(end)).title("终点")));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void zoomToSpan() {
        double minLat = Math.min(start.getLatitude(), end.getLatitude());
        double maxLat = Math.max(start.getLatitude(), end.getLatitude());
        double minLng = Math.min(start.getLongitude(), end.getLongitude());
        double maxLng = Math.max(start.getLongitude(), end.getLongitude());
        for (RouteStep step : path.getSteps()) {
            for (LatLonPoint p : step.getPolyline()) {
                minLat = Math.min(minLat, p.getLatitude());
                maxLat = Math.max(maxLat, p.getLatitude());
                minLng = Math.min(minLng, p.getLongitude());
                maxLng = Math.max(maxLng, p.getLongitude());
            }
        }
        // Only the centre moves in this stub; the AMap overlay fits the camera to the route's
        // bounds, zoom included.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
