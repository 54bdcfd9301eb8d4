// Stand-in for the AMap search SDK (not served): a path found by RouteSearch, made of steps.
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class Path {

    private final float distance;
    private final List<RouteStep> steps;

    Path(RouteStep step) {
        this.distance = step.getDistance();
        this.steps = Collections.singletonList(step);
    }

    /** In metres. */
    public float getDistance() {
        return distance;
    }

    public List<RouteStep> getSteps() {
        return steps;
    }
}
