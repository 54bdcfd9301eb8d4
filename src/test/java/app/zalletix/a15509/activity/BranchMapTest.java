/*
 * Runs two Robolectric tests against the test server. setUp points the app at the server and waits
 * until the app has its own location, since both the branch distance and the route start depend on
 * it. The first test opens the guider station as a new member, taps through to the branch detail
 * and then its map, and checks the distance format and the marker's position. The second hands a
 * route search for a fixed shop point to the route activity, then checks the map screen that the
 * route activity opens with the located start.
 */
package app.zalletix.a15509.activity;

import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.guider.GuiderStationActivity;
import app.zalletix.a15509.system.BasicMapActivity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.android.wsldy.model.RouteSearchInfo;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A branch's detail with its distance and map point; a route to it searched and drawn. */
@RunWith(RobolectricTestRunner.class)
public class BranchMapTest {

    @Before
    public void setUp() {
        // Must come first, so the location wait and every request use the test server's address.
        AppTestSupport.server();
        // The app locates itself at start (the place set in the location_* strings).
        waitUntil(() -> App.getContext().customerLat != 0);
    }

    @After
    public void tearDown() {
        // Cancels this test's pending requests and image loads, so they do not spill into the next
        // test.
        AppTestSupport.finish();
    }

    @Test
    public void theGuiderStationsBranchShowsItsDistanceAndOpensItsMapPoint() {
        // Each test run registers and logs in a fresh phone number, so the station screen opens
        // with a logged-in member.
        AppTestSupport.newMember("13577230001");
        GuiderStationActivity station = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                GuiderStationActivity.class).putExtra("EXTRA_HAS_TO_CALL_REFREASH", true));
        TextView store = station.findViewById(R.id.head_shop_name_tv);
        // The header is filled only after the server's reply arrives, so the tap waits for the
        // expected shop name.
        waitUntil(() -> "悦享生活馆·西湖店".equals(store.getText().toString()));
        AppTestSupport.tap(station, R.id.center_rl);
        SubbranchInfoActivity detail = AppTestSupport.launch(nextStarted(station));
        TextView distance = detail.findViewById(R.id.subbranch_distance);
        AppTestSupport.assertUsable(distance);
        // Requires exactly one digit, a point, one digit and then the unit; "3.4" plus the unit
        // passes, "12.3" does not.
        assertTrue(distance.getText().toString(), distance.getText().toString().matches("\\d\\.\\d公里"));
        AppTestSupport.tap(detail, R.id.subbranch_info);
        BasicMapActivity map = AppTestSupport.launch(nextStarted(detail));
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        LatLng point = aMap.getMapScreenMarkers().get(0).getPosition();
        // The tolerance of 1e-9 demands these coordinates exactly, with no rounding along the way.
        assertEquals(30.2801, point.latitude, 1e-9);
        assertEquals(120.1301, point.longitude, 1e-9);
    }

    @Test
    public void aRouteToTheBranchIsSearchedAndDrawn() {
        RouteSearchInfo search = new RouteSearchInfo();
        search.setRouteType(3);
        search.setShopLatitude(30.2081);
        search.setShopLongitude(120.2101);
        SubbranchRouteActivity route = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                SubbranchRouteActivity.class).putExtra("routeSearchInfo", search));
        // The route activity starts the map screen by itself, with no tap, and then finishes.
        Intent drawn = nextStarted(route);
        assertTrue(route.isFinishing());
        RouteSearchInfo located = (RouteSearchInfo) drawn.getSerializableExtra("routeSearchInfo");
        // The start point passed on must be the app's own located latitude, not anything set in
        // the search.
        assertEquals(App.getContext().customerLat, located.getCurrentLatitude(), 1e-9);
        // The step lists are static fields, which the map screen built next reads.
        assertEquals(1, SubbranchRouteActivity.busStepInfos.size());
        assertEquals(1, SubbranchRouteActivity.driveStepInfos.size());

        SubbranchRouteMapActivity map = AppTestSupport.launch(drawn);
        String path = ((TextView) map.findViewById(R.id.tv_path)).getText().toString();
        assertTrue(path, path.startsWith("直行"));
        assertTrue(((TextView) map.findViewById(R.id.tv_distance)).getText().toString().endsWith("公里"));
        PullToRefreshListView steps = map.findViewById(R.id.list_view_route_line);
        assertTrue(steps.getRefreshableView().getAdapter().getCount() >= 1);
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // Two or more markers must be on the map after the route is drawn.
        assertTrue(aMap.getMapScreenMarkers().size() >= 2);
    }
}
