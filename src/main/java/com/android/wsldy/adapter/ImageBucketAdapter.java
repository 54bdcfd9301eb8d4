/*
 * Shows local image folders as list rows, each with the folder title, a count taken from the
 * group's index field, and a thumbnail of its first image. Thumbnails load through BitmapCache,
 * which later calls back with the bitmap. Rows are recycled, so each request is tied to its row by
 * storing the image path as the view's tag, and the callback draws the bitmap only while that tag
 * still matches.
 */
package com.android.wsldy.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.android.wsldy.model.ImageGroupModel;
import com.android.wsldy.util.BitmapCache;
import com.u1city.module.util.ViewHolderUtil;

import java.util.List;

/**
 * 加载本地图片目录的Adapter
 */
public class ImageBucketAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    Activity act;
    List<ImageGroupModel> dataList;
    BitmapCache cache;

    /**
     * A bitmap whose path (the first extra parameter) no longer equals the view's tag is dropped;
     * this happens when the row was reused for another folder before loading finished.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                              Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                String path = (String) imageView.getTag();
                if (url != null && url.equals(path)) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };

    public ImageBucketAdapter(Activity act,
                              List<ImageGroupModel> list) {
        this.act = act;
        dataList = list;
        cache = new BitmapCache();
    }

    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public ImageGroupModel getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.list_dir_item, null);
        }
        ImageView iv = ViewHolderUtil.get(convertView, R.id.id_dir_item_image);
        TextView nametv = ViewHolderUtil.get(convertView,R.id.id_dir_item_name);
        TextView counttv = ViewHolderUtil.get(convertView, R.id.id_dir_item_count);
        ImageGroupModel item = getItem(position);
        counttv.setText("" + item.index);
        nametv.setText(item.title);

        // A folder with no images clears the thumbnail, so a recycled row does not keep another
        // folder's picture.
        if (item.images != null && item.images.size() > 0) {
            String thumb = item.images.get(0).getThumbnailPath();
            String url = item.images.get(0).getImagePath();
            if (url != null) {
                // The tag must be set before displayBmp because the callback compares the loaded
                // path against it.
                iv.setTag(url);
                cache.displayBmp(iv, thumb, url, callback);
            }
        } else {
            iv.setImageBitmap(null);
        }

        return convertView;
    }
}
