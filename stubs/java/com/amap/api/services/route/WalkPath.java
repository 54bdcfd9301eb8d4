// Stand-in for the AMap search SDK (not served): a path of a walk route.
package com.amap.api.services.route;

public class WalkPath extends Path {

    WalkPath(RouteStep step) {
        super(step);
    }
}
