/*
 * Plans routes from the customer to a store. onCreate reads the RouteSearchInfo extra, resets the
 * static results and step lists, and starts a location request. onLocation stops the locator,
 * stores the fix in that info and fires the bus, drive and walk searches together, from the fix to
 * the store point. Each search callback keeps a successful result and its step texts in the
 * statics, then reports to answered. The third report picks the first path of the route type named
 * in the info and opens SubbranchRouteMapActivity with it; if that type has no path, the screen
 * just finishes.
 */
package app.zalletix.a15509.activity;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteStep;
import com.amap.api.services.route.WalkRouteResult;
import com.android.wsldy.common.OnceLocation;
import com.android.wsldy.model.RouteInfo;
import com.android.wsldy.model.RouteSearchInfo;
import com.android.wsldy.model.StepInfo;
import com.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划: searches the bus, drive and walk routes from the located place to the store point that
 * its intent's "routeSearchInfo" gives, keeps the results in these statics, then opens
 * SubbranchRouteMapActivity on the route type asked for.
 */
public class SubbranchRouteActivity extends BaseAppCompatActivity
        implements RouteSearch.OnRouteSearchListener, OnceLocation.OnLocationListener {
    /**
     * The results are shared with the map screen through these statics. onCreate nulls them and
     * gives new step lists, so a new search does not show the previous one's routes.
     */
    public static BusRouteResult busRouteResult;
    public static DriveRouteResult driveRouteResult;
    public static WalkRouteResult walkRouteResult;
    /**
     * Holds one step list per bus path, in the order of result.getPaths(). Drive and walk keep
     * only the steps of their first path.
     */
    public static List<List<StepInfo>> busStepInfos;
    public static List<StepInfo> driveStepInfos;
    public static List<StepInfo> walkStepInfos;

    private RouteSearchInfo rsInfo;
    private OnceLocation onceLocation = new OnceLocation();
    /**
     * Counts how many of the three searches have called back. answered does its work only when the
     * count reaches 3.
     */
    private int answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rsInfo = (RouteSearchInfo) getIntent().getSerializableExtra("routeSearchInfo");
        busRouteResult = null;
        driveRouteResult = null;
        walkRouteResult = null;
        busStepInfos = new ArrayList<List<StepInfo>>();
        driveStepInfos = new ArrayList<StepInfo>();
        walkStepInfos = new ArrayList<StepInfo>();
        onceLocation.setOnLocationListener(this);
        onceLocation.start(this);
    }

    @Override
    public void onLocation(double latitude, double longitude, String city) {
        // The locator is stopped before searching, because each fix that reached this method would
        // start three more searches and add three more answers.
        onceLocation.stop();
        rsInfo.setCurrentLatitude(latitude);
        rsInfo.setCurrentLongitude(longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(latitude, longitude),
                new LatLonPoint(rsInfo.getShopLatitude(), rsInfo.getShopLongitude()));
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Only the bus query is given the city from the fix.
        routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, 0, city));
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 0));
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, 0));
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // On an error code or a null result nothing is kept, but answered still runs so the count
        // can reach 3. A bus result is kept even when it has no paths.
        if (errorCode == 0 && result != null) {
            busRouteResult = result;
            for (Path path : result.getPaths()) {
                busStepInfos.add(steps(path, 1));
            }
        }
        answered();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Drive and walk keep a result only if it has a path, so a non-null drive or walk result
        // always has a first path for answered to take.
        if (errorCode == 0 && result != null && !result.getPaths().isEmpty()) {
            driveRouteResult = result;
            driveStepInfos = steps(result.getPaths().get(0), 2);
        }
        answered();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        if (errorCode == 0 && result != null && !result.getPaths().isEmpty()) {
            walkRouteResult = result;
            walkStepInfos = steps(result.getPaths().get(0), 3);
        }
        answered();
    }

    /**
     * Turns each step of a path into a StepInfo holding only the step's instruction and the given
     * route type. The callbacks pass 1 for bus, 2 for drive and 3 for walk.
     */
    private static List<StepInfo> steps(Path path, int routeType) {
        List<StepInfo> steps = new ArrayList<StepInfo>();
        for (RouteStep step : path.getSteps()) {
            StepInfo info = new StepInfo();
            info.setRouteDes(step.getInstruction());
            info.setRouteType(routeType);
            steps.add(info);
        }
        return steps;
    }

    /** Once the three searches have answered, the map opens on the first path of the type asked for. */
    private void answered() {
        // Pre-increments the count. Whatever order bus, drive and walk answer in, the third call
        // sees 3 and goes on; the first two return here.
        if (++answers < 3) {
            return;
        }
        Path path = null;
        // Type 1 takes bus, 2 takes drive, and any other value takes walk. Only bus needs the
        // emptiness check, because onBusRouteSearched keeps results that have no paths.
        if (rsInfo.getRouteType() == 1) {
            if (busRouteResult != null && !busRouteResult.getPaths().isEmpty()) {
                path = busRouteResult.getPaths().get(0);
            }
        } else if (rsInfo.getRouteType() == 2) {
            if (driveRouteResult != null) {
                path = driveRouteResult.getPaths().get(0);
            }
        } else {
            if (walkRouteResult != null) {
                path = walkRouteResult.getPaths().get(0);
            }
        }
        // If the asked-for type has no usable path, the screen closes without opening the map.
        if (path == null) {
            finish();
            return;
        }
        StringBuilder description = new StringBuilder();
        for (RouteStep step : path.getSteps()) {
            // Joins the instructions with " > " between them, skipping the separator while nothing
            // has been appended yet. For example, steps A, B and C give "A > B > C".
            description.append(description.length() > 0 ? " > " : "").append(step.getInstruction());
        }
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.setPath(description.toString());
        routeInfo.setDistance(path.getDistance());
        Intent intent = new Intent(this, SubbranchRouteMapActivity.class);
        intent.putExtra("routeSearchInfo", rsInfo);
        intent.putExtra("RouteInfo", routeInfo);
        // Index 0 matches the bus path taken above, which is always the first one.
        intent.putExtra("busRouteIndex", 0);
        startActivity(intent);
        // Finishes after starting the map, so going back from the map skips this screen.
        finish();
    }
}
