// Stand-in for the maker's helper library interface com.utils.PermissionCallBack, which no
// registry serves: the answer to PermissionManager.requestPermission.
package com.utils;

public interface PermissionCallBack {

    /** The permission is granted. */
    void onSuccess(String permission);

    /** The permission is refused. */
    void onfail(String permission);
}
