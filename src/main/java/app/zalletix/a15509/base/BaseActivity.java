package app.zalletix.a15509.base;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Base of the app's screens: the shared title bar, loading dialog and EventBus registration of
 * {@link com.base.BaseAppCompatActivity}. It is also a {@link com.u1city.module.base.BaseActivity},
 * because views and adapters shown in these screens cast their context to that type.
 */
public class BaseActivity extends com.u1city.module.base.BaseActivity {

    /**
     * Whether one of this app's processes is in the foreground.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = getApplicationContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
