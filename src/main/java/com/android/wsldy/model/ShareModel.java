/*
 * Holds the fields one share sends: text, image and target URLs, a remark, a type code and an id.
 * Every field has a setter, all but the id have getters, and toString prints all seven in one
 * line.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * What a share sends: title, summary, image, target URL; the remark heads the QR share.
 */
public class ShareModel implements Serializable {

    private String title;
    private String summary;
    private String imageurl;
    private String targeturl;
    private String remark;
    /**
     * An int code that is 0 unless set. The class places no range on it.
     */
    private int shareType;
    /**
     * shareId has a setter but no getter, so outside this class it is seen only through toString.
     */
    private int shareId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    @Override
    public String toString() {
        // Plain string concatenation, so null fields print as the word "null" and the method never
        // throws on them. For example, title "A" with everything else unset gives
        // ShareModel{title=A, summary=null, ..., shareType=0, shareId=0}.
        return "ShareModel{title=" + title + ", summary=" + summary + ", imageurl=" + imageurl
                + ", targeturl=" + targeturl + ", remark=" + remark + ", shareType=" + shareType
                + ", shareId=" + shareId + "}";
    }
}
