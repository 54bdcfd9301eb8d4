// Stand-in for the AMap search SDK (not served): one step of a path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class RouteStep {

    private final String instruction;
    private final float distance;
    private final List<LatLonPoint> polyline;

    RouteStep(String instruction, float distance, LatLonPoint from, LatLonPoint to) {
        this.instruction = instruction;
        this.distance = distance;
        this.polyline = Arrays.asList(from, to);
    }

    public String getInstruction() {
        return instruction;
    }

    /** In metres. */
    public float getDistance() {
        return distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
