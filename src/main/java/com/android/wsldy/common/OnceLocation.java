/*
 * Requests location updates from the AMap location proxy, passes the first successful fix to up to
 * two listeners, then stops. start does nothing while a request is active, and stop clears the
 * proxy so start can run again. Only the AMapLocation callback acts; the plain Android location
 * callbacks are empty.
 */
package com.android.wsldy.common;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class OnceLocation implements AMapLocationListener{
  
  private LocationManagerProxy locationManager;
  
  private OnLocationListener listener;

  private OnLocationListener2 listener2;
  public void setOnLocationListener(OnLocationListener listener){
    this.listener = listener;
  }

  public void setOnLocationListener2(OnLocationListener2 listener) {
		this.listener2 = listener;
	}

  public void start(Context context){
    // Repeated start calls are ignored while a request is running.
    if(null == locationManager){
      locationManager = LocationManagerProxy.getInstance(context);
      // Uses the "lbs" provider with a 20 * 1000 = 20 000 ms interval and 10 as the minimum
      // distance, with this object receiving the callbacks.
      locationManager.requestLocationData("lbs", 20 * 1000, 10, this);
    }
  }
  
  public void stop(){
    if(null != locationManager){
      locationManager.removeUpdates(this);
      locationManager.destroy();
    }
    // Nulled even when already stopped, so a later start creates a fresh proxy.
    this.locationManager = null;
  }
  
  public interface OnLocationListener {
    public void onLocation(double latitude, double longitude, String city);
  }
  
  @Override
  public void onLocationChanged(Location location) {
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
    
  }

  @Override
  public void onProviderEnabled(String provider) {
    
  }

  @Override
  public void onProviderDisabled(String provider) {
    
  }

  @Override
  public void onLocationChanged(AMapLocation location) {
		// Error code 0 counts as success. A failed fix is ignored and the request keeps running
		// until a good one arrives.
		if (null != location && location.getAMapException().getErrorCode() == 0) {
			if (listener != null) {
				listener.onLocation(location.getLatitude(), location.getLongitude(), location.getCity());
			}
			if (listener2 != null) {
				// The second listener gets getAddress() as both the short and the full address.
				listener2.onLocation(location.getLatitude(), location.getLongitude(), location.getAddress(), location.getAddress());
			}
			// 只定位一次，拿到结果后停止
			stop();
		}
  }
  public interface OnLocationListener2 {
		public void onLocation(double latitude, double longitude, String short_address, String full_address);
	}
}
