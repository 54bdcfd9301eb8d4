// Stand-in for the maker's helper library class com.utils.PermissionManager, which no registry
// serves: asks for a runtime permission and reports the answer to a PermissionCallBack. The
// request goes through a small headless support Fragment that receives the result.
package com.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

public class PermissionManager {

    private static final String FRAGMENT_TAG = "com.utils.PermissionManager";
    private static final int REQUEST_CODE = 0x7e1;

    private static PermissionManager instance;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Reports onSuccess at once when the permission is held; otherwise asks the user and reports
     * the answer. An activity that is no FragmentActivity cannot receive the answer, and is
     * told onfail.
     */
    public void requestPermission(Activity activity, String permission, PermissionCallBack callBack) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.onSuccess(permission);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            callBack.onfail(permission);
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.request(permission, callBack);
    }

    /** Headless fragment that asks for one permission at a time and hands the answer on. */
    public static class RequestFragment extends Fragment {

        private String permission;
        private PermissionCallBack callBack;

        void request(String permission, PermissionCallBack callBack) {
            this.permission = permission;
            this.callBack = callBack;
            requestPermissions(new String[]{permission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callBack == null) {
                return;
            }
            PermissionCallBack answer = callBack;
            String asked = permission;
            callBack = null;
            permission = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                answer.onSuccess(asked);
            } else {
                answer.onfail(asked);
            }
        }
    }
}
