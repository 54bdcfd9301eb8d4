package app.zalletix.a15509.guider.model;

import java.io.Serializable;

/**
 * A picture of a guider's dynamic; the half URL is the smaller copy.
 */
public class GuideImageModel implements Serializable {

    private String halfUrl;
    private String url;
    private double width;
    private double height;

    public String getHalfUrl() {
        return halfUrl;
    }

    public void setHalfUrl(String halfUrl) {
        this.halfUrl = halfUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
