/*
 * Holds one picture from a guide shop album, with its id, upload date and two image paths, halfUrl
 * and url.
 */
package app.zalletix.a15509.guider.model;

/**
 * 导购店铺相册图片model
 */
public class GuiderAlbumPhoto {
    
    private String albumPicId;          //图片id
    private String albumDate;           //上传日期
    private String halfUrl;             //图片路径
    private String url;                 //图片路径

    
    
    /**
     * The id and date have setters but no getters, so toString is the only place here that reads
     * them back.
     */
    public void setAlbumPicId(String albumPicId) {
        this.albumPicId = albumPicId;
    }


    public void setAlbumDate(String albumDate) {
        this.albumDate = albumDate;
    }


    public String getHalfUrl() {
        return halfUrl;
    }


    public void setHalfUrl(String halfUrl) {
        this.halfUrl = halfUrl;
    }


    public String getUrl() {
        return url;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public String toString() {
        return "PhotosModel [albumPicId=" + albumPicId + ", albumDate="
                + albumDate + ", halfUrl=" + halfUrl + ", url=" + url + "]";
    }


}
