/*
 * Displays one location on an AMap 2D map. The latitude, longitude and address come from the
 * launching intent. A marker titled with the address is placed there, and the camera is centred on
 * it at zoom 16. Each activity lifecycle call is forwarded to the MapView, which needs these calls
 * to create, pause, save and free its map.
 */
package app.zalletix.a15509.system;

import android.app.Activity;
import android.os.Bundle;

import app.zalletix.a15509.R;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

public class BasicMapActivity extends Activity {
	private MapView mapView;
	private AMap aMap;
	private double lat,lng;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basicmap_activity);
		mapView = (MapView) findViewById(R.id.map);
		// This must run before init calls getMap, which happens at the end of onCreate.
		mapView.onCreate(savedInstanceState);

		// Missing extras default to 0, so a bare intent centres the map at latitude 0, longitude
		// 0. A missing address gives the marker a null title.
		lat=this.getIntent().getDoubleExtra("AMAP_LAT", 0);
		lng=this.getIntent().getDoubleExtra("AMAP_LNG", 0);
		address = this.getIntent().getStringExtra("AMAP_ADDRESS");
		init();
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		LatLng dwLoc= new LatLng(lat,lng);
		aMap.addMarker(new MarkerOptions().position(dwLoc).title(address));
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dwLoc, 16f));
	}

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
