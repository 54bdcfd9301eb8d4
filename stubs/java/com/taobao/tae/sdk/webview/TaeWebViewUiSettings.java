// Stand-in for the Taobao TAE SDK (not served): the trade page's looks.
package com.taobao.tae.sdk.webview;

public class TaeWebViewUiSettings {

    public String title;
}
