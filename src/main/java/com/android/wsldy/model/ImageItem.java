/*
 * Serializable bean for one picture in an album list, with its id and both paths held as strings
 * and a flag for whether it is selected.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * A picture of the phone's albums; the first item of a list may be the camera entry.
 */
public class ImageItem implements Serializable {

    private String imageId;
    private String imagePath;
    private String thumbnailPath;
    /**
     * Defaults to false, and nothing here limits how many items of a list may be selected.
     */
    private boolean selected;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
