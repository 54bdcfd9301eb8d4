/*
 * Holds one dated album group: a photo count, the date string and its photos. WayStationHandler
 * builds one for each guiderAlbumList entry and sums their counts into its photoTotal.
 */
package com.android.wsldy.model;

import app.zalletix.a15509.guider.model.GuiderAlbumPhoto;

import java.util.ArrayList;

public class PhotoAlbumModel {

    /**
     * Comes from the group's own "total" key and is not checked against the size of albumList.
     */
    int total;
    String albumDate;
    ArrayList<GuiderAlbumPhoto> albumList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getAlbumDate() {
        return albumDate;
    }

    public void setAlbumDate(String albumDate) {
        this.albumDate = albumDate;
    }

    public ArrayList<GuiderAlbumPhoto> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(ArrayList<GuiderAlbumPhoto> albumList) {
        this.albumList = albumList;
    }

    @Override
    public String toString() {
        return "Newphotos [total=" + total + ", albumDate=" + albumDate + ", albumList=" + albumList + "]";
    }
}
