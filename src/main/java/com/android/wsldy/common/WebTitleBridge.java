package com.android.wsldy.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * Hands the title of the page a web view has loaded to a loader, when one is set.
 */
public class WebTitleBridge {

    private WebView webView;
    private WebSourceLoader loader;

    /** The context is the screen that shows the web view. */
    public WebTitleBridge(WebView webView, Context context) {
        this.webView = webView;
    }

    public void setLoader(WebSourceLoader loader) {
        this.loader = loader;
    }

    /** Called once a page has finished loading. */
    public void requestPageTitle() {
        if (loader != null && webView != null) {
            loader.loadTitle(webView.getTitle());
        }
    }
}
