// Stand-in for the Tencent QQ SDK (not served): hears how a QQ action ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
