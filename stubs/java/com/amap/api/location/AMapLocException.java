// Stand-in for AMap location SDK 1.x (not served in this API): the error of a location fix, 0 when it is good.
package com.amap.api.location;

public class AMapLocException extends Exception {

    public static final int ERROR_CODE_NONE = 0;
    /** No place is set (neither by LocationManagerProxy.setPlace nor in the location_* resources). */
    public static final int ERROR_CODE_NO_PLACE = 12;

    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
