/*
 * Read-only holder of another dynamic by the same guider: its id, its title and an array of
 * picture URLs, exposed only through getters.
 */
package app.zalletix.a15509.guider.model;

import java.io.Serializable;

/**
 * Another dynamic of the guider, shown under a dynamic.
 */
public class GuideDynamicModel implements Serializable {

    private String dynamicId;
    private String dynamicTitle;
    private String[] dynamicPicUrl;

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public String[] getDynamicPicUrl() {
        return dynamicPicUrl;
    }
}
