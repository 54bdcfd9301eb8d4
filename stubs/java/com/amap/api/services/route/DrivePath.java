// Stand-in for the AMap search SDK (not served): a path of a drive route.
package com.amap.api.services.route;

public class DrivePath extends Path {

    DrivePath(RouteStep step) {
        super(step);
    }
}
