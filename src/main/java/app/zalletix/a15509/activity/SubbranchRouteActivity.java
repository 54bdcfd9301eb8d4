package app.zalletix.a15509.activity;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.WalkRouteResult;
import com.android.wsldy.model.StepInfo;

import java.util.List;

/**
 * The route search results that SubbranchRouteMapActivity draws: one result per mode (bus, drive,
 * walk) and the step lists of its paths, one list per bus plan. Nothing in the app searches routes
 * or starts the route map yet, so these stay null until a search stores them here.
 */
public class SubbranchRouteActivity {
    public static BusRouteResult busRouteResult;
    public static DriveRouteResult driveRouteResult;
    public static WalkRouteResult walkRouteResult;
    public static List<List<StepInfo>> busStepInfos;
    public static List<StepInfo> driveStepInfos;
    public static List<StepInfo> walkStepInfos;
}
