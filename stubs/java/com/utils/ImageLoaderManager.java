// Stand-in for the maker's helper library class com.utils.ImageLoaderManager, which no registry
// serves: configures Universal Image Loader once and remembers the screen width.
package com.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderManager {

    private static final int DISK_CACHE_BYTES = 50 * 1024 * 1024;

    private static ImageLoaderManager instance;

    private int screenWidth;

    public static synchronized ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    /** Configures the image loader unless that has been done, and reads the screen width. */
    public void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (ImageLoaderManager.class) {
            if (!loader.isInited()) {
                ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(appContext)
                        .denyCacheImageMultipleSizesInMemory()
                        .diskCacheSize(DISK_CACHE_BYTES)
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                                .cacheInMemory(true).cacheOnDisk(true).build())
                        .build();
                loader.init(configuration);
            }
        }
    }

    /** Width in pixels of the screen read by the last init(), 0 before it. */
    public int getScreenWidth() {
        return screenWidth;
    }
}
