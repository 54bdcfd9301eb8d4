/*
 * Sets up process-wide state when the application starts. onCreate stores the instance for
 * getContext, initialises the session and loads the saved customer, then starts image loading, IM
 * with its advice bindings, and push registration with its message and click handlers. It ends by
 * asking for a location fix, whose latitude, longitude and city are written into the public
 * customer fields. Until that fix arrives, the coordinates stay 0 and the city stays empty. The
 * static first-entry flag and the foreground flag are plain values, changed only through their
 * setters.
 */
package app.zalletix.a15509;

import android.app.Application;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.OnceLocation;
import com.android.wsldy.sdk.im.ChattingAdviceBinder;
import com.android.wsldy.sdk.im.IMManager;
import com.android.wsldy.sdk.push.CustomMessageHandler;
import com.android.wsldy.sdk.push.PushHelper;
import com.android.wsldy.sdk.push.PushNotificationClickHandler;
import com.utils.ImageLoaderManager;

/**
 * 应用入口：配置、图片加载、IM 与推送、定位
 */
public class App extends Application {
    /**
     * Set at the top of onCreate, so getContext returns null until the application object has been
     * created.
     */
    private static App instance;
    /** 首页店铺是否为登录后第一次进入（MiscUtils.getCurrentStoreId 读取） */
    private static boolean firstLoginHomeStore = true;

    /** 会员当前位置，定位成功后写入 */
    public double customerLat;
    public double customerLng;
    public String customerCity = "";
    /** Whether the app is in the foreground (PayActivity clears it when the app leaves it). */
    private boolean isActive = true;

    public static App getContext() {
        return instance;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public static boolean isFirstLoginHomeStore() {
        return firstLoginHomeStore;
    }

    public static void setFirstLoginHomeStore(boolean first) {
        firstLoginHomeStore = first;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initialisers below, so anything they call that goes through
        // getContext already finds the application.
        instance = this;
        AppSession.init(this);
        AppSession.loadCustomer(this);
        ImageLoaderManager.getInstance().init(this);
        IMManager.getInstance().init(this);
        ChattingAdviceBinder.bindAdvices();
        new PushHelper(this).register(new CustomMessageHandler(this), new PushNotificationClickHandler(this));
        startLocation();
    }

    /**
     * Asks for one fix. The listener copies the fix into the customer fields and then stops the
     * locator itself, which is why the locator is final and captured by the listener.
     */
    private void startLocation() {
        final OnceLocation location = new OnceLocation();
        location.setOnLocationListener(new OnceLocation.OnLocationListener() {
            @Override
            public void onLocation(double latitude, double longitude, String city) {
                customerLat = latitude;
                customerLng = longitude;
                customerCity = city;
                location.stop();
            }
        });
        location.start(this);
    }
}
