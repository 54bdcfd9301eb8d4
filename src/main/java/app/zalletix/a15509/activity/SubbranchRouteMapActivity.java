/*
 * Displays an already computed bus, driving or walking route on an AMap map, together with a list
 * of its steps. onCreate copies the route results and step lists from static fields of
 * SubbranchRouteActivity and reads the plan index, RouteInfo and RouteSearchInfo from the intent.
 * initMap then feeds the stored result of the chosen type into the matching route-search callback
 * with error code 0, so drawing runs through the same code a live search would use. loadStepInfo
 * fills the header and the step list, and the activity forwards its lifecycle events to the
 * MapView.
 */
package app.zalletix.a15509.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.android.wsldy.adapter.BrandShopStepAdapter;
import com.android.wsldy.model.RouteInfo;
import com.android.wsldy.model.RouteSearchInfo;
import com.android.wsldy.model.StepInfo;
import com.android.wsldy.util.LatLonPointConverter;
import com.android.wsldy.util.OfflineMapPathUtil;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SubbranchRouteMapActivity extends RealBaseActivity implements View.OnClickListener,
		AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
		AMap.OnMapClickListener, PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {
	
	private AMap aMap;
	private MapView mapView;
	private RouteSearch routeSearch;
	private DriveRouteResult driveRouteResult;// 驾车模式查询结果
	private BusRouteResult busRouteResult;// 公交模式查询结果
	private WalkRouteResult walkRouteResult;// 步行模式查询结果
	/**
	 * Set from RouteSearchInfo in onCreate; it selects both which stored result initMap draws and
	 * which step list loadStepInfo shows, and any value other than 1 or 2 is treated as walking.
	 */
	private int routeType = 1;// 1代表公交模式，2代表驾车模式，3代表步行模式
	/**
	 * Read from the busRouteIndex intent extra; it indexes both the bus result's paths and the
	 * outer busStepInfos list, so it must be in range for both.
	 */
	private int busRouteIndex = 0;// 公交路线方案index值

	private Marker startMk;
	private Marker targetMk;
	private PoiSearch.Query startSearchQuery;
	private PoiSearch.Query endSearchQuery;
	private LatLonPoint startPoint = null;
	private LatLonPoint endPoint = null;
	private RouteInfo routeInfo = null;
	private RouteSearchInfo rsInfo;
	/**
	 * Holds one inner step list per bus plan; only the list at busRouteIndex is shown.
	 */
	public List<List<StepInfo>> busStepInfos = new ArrayList<List<StepInfo>>();
	public List<StepInfo> driveStepInfos = new ArrayList<StepInfo>();
	public List<StepInfo> walkStepInfos = new ArrayList<StepInfo>();
	public ArrayAdapter<String> aAdapter;
	private ProgressDialog progDialog = null;// 搜索时进度条
	private int busMode = 0;// 公交默认模式
	private int drivingMode = 0;// 驾车默认模式
	private int walkMode = 0;// 步行默认模式
	private BrandShopStepAdapter stepAdapter;
	public PullToRefreshListView listview;

	private ImageView backImageView;
	private TextView pathTxt, distanceTxt;
	private boolean isClickStart = false;// 是否是要设置起点
	private boolean isClickTarget = false;// 是否是要设置终点
	private boolean isOpen = true;
	private ImageView locationImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subbranch_route_map);
		
		// Each copy happens only when the static field is set; otherwise the field keeps its
		// default, a null result or an empty list.
		if(SubbranchRouteActivity.busRouteResult != null){
			busRouteResult = SubbranchRouteActivity.busRouteResult;
		}
		if(SubbranchRouteActivity.driveRouteResult != null){
			driveRouteResult = SubbranchRouteActivity.driveRouteResult;
		}
		if(SubbranchRouteActivity.walkRouteResult != null){
			walkRouteResult = SubbranchRouteActivity.walkRouteResult;
		}
		if(SubbranchRouteActivity.busStepInfos != null){
			busStepInfos = SubbranchRouteActivity.busStepInfos;
		}
		if(SubbranchRouteActivity.driveStepInfos != null){
			driveStepInfos = SubbranchRouteActivity.driveStepInfos;
		}
		if(SubbranchRouteActivity.walkStepInfos != null){
			walkStepInfos = SubbranchRouteActivity.walkStepInfos;
		}

		Intent intent = this.getIntent();
		
		// Defaults to 0, the first bus plan, when the extra is missing.
		busRouteIndex = intent.getIntExtra("busRouteIndex", 0);

		routeInfo = (RouteInfo) intent.getSerializableExtra("RouteInfo");

		// The next lines use rsInfo directly, so the launching intent must carry a RouteSearchInfo
		// under the key routeSearchInfo; it also supplies the current location later used by
		// moveCamera.
		rsInfo = (RouteSearchInfo) intent
				.getSerializableExtra("routeSearchInfo");

		routeType = rsInfo.getRouteType();

		startPoint = new LatLonPoint(rsInfo.getCurrentLatitude(), rsInfo
				.getCurrentLongitude());

		endPoint = new LatLonPoint(rsInfo.getShopLatitude(), rsInfo
				.getShopLongitude());

		// Points the AMap SDK at the offline map directory before the MapView is looked up and
		// created.
		MapsInitializer.sdcardDir = OfflineMapPathUtil.getOfflinePath(this);

		mapView = (MapView) findViewById(R.id.map);
		// MapView must receive onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			registerListener();
		}
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		initMap();
		loadStepInfo();
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// Passing the stored result with error code 0 reuses the callbacks' drawing code; a null
		// stored result fails the callback's own checks, so nothing is drawn.
		if (routeType == 1) {
			onBusRouteSearched(busRouteResult, 0);
		} else if (routeType == 2) {
			onDriveRouteSearched(driveRouteResult, 0);
		} else {
			onWalkRouteSearched(walkRouteResult, 0);
		}
		// The built-in zoom buttons are hidden; iv_location recenters the map on the current
		// position instead.
		aMap.getUiSettings().setZoomControlsEnabled(false);
	}

	public void loadStepInfo() {
		listview = (PullToRefreshListView)findViewById(R.id.list_view_route_line);
		
		pathTxt = (TextView) findViewById(R.id.tv_path);
		distanceTxt = (TextView) findViewById(R.id.tv_distance);
		backImageView = (ImageView) findViewById(R.id.iv_back);
		backImageView.setOnClickListener(this);
		
		locationImageView = (ImageView) findViewById(R.id.iv_location);
		locationImageView.setOnClickListener(this);

		if (routeInfo != null) {
			// Paths longer than 20 characters are cut to 20 characters plus an ellipsis, so a
			// 25-character path shows as 23 characters.
			String pathStr = routeInfo.getPath();
			if (pathStr.length() > 20) {
				pathStr = pathStr.substring(0, 20) + "...";
			}
			pathTxt.setText(pathStr);
			
			// getDistance is divided by 1000 and shown in kilometres with two decimals, so 1534
			// becomes 1.534 and shows as 1.53, while 500 shows as 0.50.
			float distance = routeInfo.getDistance() / 1000.0F;
			DecimalFormat df = new DecimalFormat("##0.00");
			String distanceStr = df.format(distance);
			
			// Bus routes get the walking prefix before the distance; driving and walking routes
			// show the bare distance.
			if (routeType == 1) {
				distanceTxt.setText("步行" + distanceStr + "公里");
			} else {
				distanceTxt.setText(distanceStr + "公里");
			}
		}
		
		// The adapter's list follows routeType the same way initMap does; for bus routes,
		// get(busRouteIndex) throws if the index is outside busStepInfos.
		if (routeType == 1) {
			stepAdapter = new BrandShopStepAdapter(SubbranchRouteMapActivity.this, busStepInfos
					.get(busRouteIndex),routeType);
		} else if (routeType == 2) {
			stepAdapter = new BrandShopStepAdapter(SubbranchRouteMapActivity.this, driveStepInfos,routeType);
		} else {
			stepAdapter = new BrandShopStepAdapter(SubbranchRouteMapActivity.this, walkStepInfos,routeType);
		}
		
		listview.setAdapter(stepAdapter);
		stepAdapter.notifyDataSetChanged();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishAnimation();
			break;
		case R.id.iv_location:
			moveCamera(false);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Centers the camera on the current location from rsInfo; with isLevel true it also sets zoom
	 * level 14. The route callbacks call it after zoomToSpan, so the final view is the current
	 * location at that zoom, not the fitted span.
	 */
	public void moveCamera(boolean isLevel){
		LatLng latLng = new LatLng(rsInfo.getCurrentLatitude(), rsInfo.getCurrentLongitude());  
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));  
        if(isLevel){
        	aMap.moveCamera(CameraUpdateFactory.zoomTo(14));  
        }
	}

	
	
	@Override
	public void onBackPressed() {
		finishAnimation();
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		// The dialog is dismissed first on every call, whatever the result.
		dissmissProgressDialog();
		// Only error code 0 with at least one path redraws the map; any other case leaves the map
		// and the stored result unchanged.
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					busRouteResult = result;
					// Bus routes draw the plan at busRouteIndex, while driving and walking routes
					// always draw the first path.
					BusPath busPath = (BusPath) busRouteResult.getPaths().get(
							busRouteIndex);
					aMap.clear();// 清理地图上的所有覆盖物
					BusRouteOverlay routeOverlay = new BusRouteOverlay(this,
							aMap, busPath, busRouteResult.getStartPos(),
							busRouteResult.getTargetPos());
					routeOverlay.removeFromMap();
					routeOverlay.addToMap();
					routeOverlay.zoomToSpan();
					moveCamera(true);
				}
			}
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		dissmissProgressDialog();
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					driveRouteResult = result;
					DrivePath drivePath = (DrivePath) driveRouteResult.getPaths().get(0);
					aMap.clear();// 清理地图上的所有覆盖物
					DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(
							this, aMap, drivePath,
							driveRouteResult.getStartPos(),
							driveRouteResult.getTargetPos());
					routeOverlay.removeFromMap();
					routeOverlay.addToMap();
					routeOverlay.zoomToSpan();
					moveCamera(true);
				}
			}
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
		dissmissProgressDialog();
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					walkRouteResult = result;
					WalkPath walkPath = (WalkPath) walkRouteResult.getPaths().get(0);
					aMap.clear();// 清理地图上的所有覆盖物
					WalkRouteOverlay routeOverlay = new WalkRouteOverlay(this,
							aMap, walkPath, walkRouteResult.getStartPos(),
							walkRouteResult.getTargetPos());
					routeOverlay.removeFromMap();
					routeOverlay.addToMap();
					routeOverlay.zoomToSpan();
					moveCamera(true);
				}
			}
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int errorCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int errorCode) {

	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		isClickStart = false;
		isClickTarget = false;
		if (marker.equals(startMk)) {
			startPoint = LatLonPointConverter.toLatLonPoint(startMk.getPosition());
			startMk.hideInfoWindow();
			startMk.remove();
		} else if (marker.equals(targetMk)) {
			endPoint = LatLonPointConverter.toLatLonPoint(targetMk.getPosition());
			targetMk.hideInfoWindow();
			targetMk.remove();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		return false;
	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	private void registerListener() {
	}

	/**
	 * 显示进度框
	 */
	private void showProgressDialog() {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
		progDialog.show();
	}

	/**
	 * 隐藏进度框
	 */
	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * The MapView needs each activity lifecycle event forwarded so it can manage its map state and
	 * resources.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
