// Stand-in for Umeng share (com.umeng.socialize, not served): an image to share, given by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
