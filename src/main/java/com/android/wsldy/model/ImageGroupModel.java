/*
 * Groups a title with a list of image items and an int index that starts at 0.
 */
package com.android.wsldy.model;

import java.util.ArrayList;

public class ImageGroupModel {
    public String title;// 主标题
    public ArrayList<ImageItem> images;// 图片列表数据
    public int index = 0;
}
