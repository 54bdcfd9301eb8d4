// Stand-in for the AMap search SDK (not served): a path of a bus route.
package com.amap.api.services.route;

public class BusPath extends Path {

    BusPath(RouteStep step) {
        super(step);
    }
}
