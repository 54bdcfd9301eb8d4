// Stand-in for the Sina Weibo SDK (not served): an image to share, as the Base64 text the app gives.
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {

    public String imageData;

    public void setImageObject(String base64Image) {
        imageData = base64Image;
    }
}
