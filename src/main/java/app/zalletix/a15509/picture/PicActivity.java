/*
 * Presents a photo picker that lets the user select up to six device images, grouped by folder,
 * and stores the choices in the static BitmapLoader.pathList. After the storage permission is
 * answered, LoadImagesTask queries MediaStore off the UI thread. It joins thumbnails to images and
 * groups them by bucket into bucketLists, then shows the first bucket in a grid whose position 0
 * is a camera tile. The folder popup swaps the grid adapter and carries over the selection map.
 * Tapping an image opens a full-screen ViewPager preview built by initPage. The Done button merges
 * the selections into pathList and either opens EvaluateDetailActivity or finishes.
 */
package app.zalletix.a15509.picture;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.comment.EvaluateDetailActivity;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.system.CustomerCameraActivity;

import com.android.wsldy.adapter.ImageBucketAdapter;
import com.android.wsldy.model.ImageGroupModel;
import com.android.wsldy.model.ImageItem;
import com.android.wsldy.util.BitmapCache;
import com.android.wsldy.util.BitmapLoader;
import com.u1city.module.util.FileUtils;
import com.u1city.module.util.ImageCropUtil;
import com.utils.PermissionCallBack;
import com.utils.Logger;
import com.utils.PermissionManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the page listener itself so the preview pager built in initPage can update the
 * "current/total" label in tv_num.
 */
public class PicActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    private static final String TAG = "PicActivity";
    /**
     * Of these request codes, onActivityResult acts only on REQUEST_CODE_GETIMAGE_BYCAMERA;
     * TO_PHOTO has the same value 6 as REQUEST_CODE_GETIMAGE_BYCROP, so the two cannot be told
     * apart by value.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 5;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 6;
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 7;
    private RelativeLayout mBottomLy;
    private ImageBucketAdapter mLvAdapter;
    private TextView id_choose_dir;
    public TextView bt;
    private TextView tv_back;
    public GridView gridView;
    public ImageGridAdapter adapter;// 自定义的适配器
    public static final int TO_PHOTO = 6;
    /**
     * Static, so it is shared by every instance of the activity; initView overwrites it with the
     * launcher icon each time the screen is created.
     */
    public static Bitmap bitmap;
    private ContentResolver cr;
    private int mScreenHeight;
    private ProgressBar pb_loading;
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    /**
     * Index into bucketList of the folder the grid currently shows; it starts at 0 to match the
     * bucket showLoadedImages displays first and is changed only by mItemClickListener. initPage
     * reads it to build the preview pages.
     */
    private int itemPosition = 0;
    private BitmapCache cache;
    private LayoutInflater inflater;
    /**
     * Ordered list of folders with at least one image, refilled in place by loadImages; the folder
     * popup's adapter is given this same instance.
     */
    ArrayList<ImageGroupModel> bucketList = new ArrayList<ImageGroupModel>();
    /**
     * Grid data for the first folder: a copy of its images plus a leading "firest" placeholder for
     * the camera tile.
     */
    ArrayList<ImageItem> itemList = new ArrayList<ImageItem>();
    /**
     * Maps a MediaStore image _id, as a string, to its thumbnail file path; filled by
     * getThumbnailColumnData before buildImagesBucketList creates items.
     */
    HashMap<String, String> thumbnailList = new HashMap<String, String>();
    List<HashMap<String, String>> albumList = new ArrayList<HashMap<String, String>>();
    /**
     * Folders keyed by MediaStore bucket id; because this is a HashMap, the order of bucketList
     * and the folder shown first follow hash order, not names.
     */
    HashMap<String, ImageGroupModel> bucketLists = new HashMap<String, ImageGroupModel>();
    /**
     * Makes getImagesBucketList(false) run the MediaStore queries only once per activity instance.
     */
    boolean hasBuildImagesBucketList = false;
    private TextView tv_num;
    private RelativeLayout container;
    public String tagIds;
    /**
     * Grid position that was tapped; since position 0 is the camera tile, the matching preview
     * page is idposition - 1.
     */
    private int idposition;
    public String groupId;
    private Bitmap photo;
    private Uri origUri;
    private Uri cropUri;
    private String protraitPath;
    /**
     * Mode from the "photo" intent extra; the values "photo" and "sendAllPhoto" decide what the
     * Done button opens.
     */
    private String isPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because setListener and the load task use the views
        // that initView finds.
        super.onCreate(savedInstanceState, R.layout.activity_pic, 0);
        initView();
        initData();
    }

    public void initView() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The screen height sizes both popups: the folder list takes 70% of it and the preview
        // takes all of it.
        mScreenHeight = metric.heightPixels;

        // Built before any images load; its list adapter gets bucketList itself, which loadImages
        // later clears and refills, so the popup shows whatever the list holds when opened.
        popupWindows = new PopupWindows(this);
        id_choose_dir = (TextView) findViewById(R.id.id_choose_dir);
        tv_back = (TextView) findViewById(R.id.tv_back);
        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        bt = (TextView) findViewById(R.id.bt);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Hidden until showLoadedImages has data and hides the progress bar.
        gridView.setVisibility(View.INVISIBLE);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

    }

    public void initData() {
        Intent intent = getIntent();
        isPhoto = intent.getStringExtra("photo");
        pb_loading.setVisibility(View.VISIBLE);
        setListener();
        // Images are loaded once this permission is answered; without it only what the app may
        // read shows.
        PermissionManager.getInstance().requestPermission(PicActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallBack() {
            @Override
            public void onSuccess(String result) {
                new LoadImagesTask().execute();
            }

            @Override
            public void onfail(String result) {
                new LoadImagesTask().execute();
            }
        });
    }

    public void setListener() {
        tv_back.setOnClickListener(clickListener);
        id_choose_dir.setOnClickListener(clickListener);
        bt.setOnClickListener(new View.OnClickListener() // 完成按钮的监听
        {
            @Override
            public void onClick(View v) {
                // Gathers distinct selected paths from the adapter's map in insertion order; the
                // map's keys and values are the same path, so the contains check only guards
                // repeats.
                ArrayList<String> mTempList = new ArrayList<String>();
                mTempList.clear();
                for (String path : adapter.map.values()) {

                    if (!mTempList.contains(path)) {
                        mTempList.add(path);
                    }
                }
                // Appends new picks to the shared pathList only while it holds fewer than six.
                // Example: with 4 paths already stored and 3 new picks, the first two in map order
                // are added and the third is dropped.
                for (int x = 0; x < mTempList.size(); x++) {
                    if(BitmapLoader.pathList.size()<6&&!BitmapLoader.pathList.contains(mTempList.get(x))){
                        String path=mTempList.get(x);
                        BitmapLoader.pathList.add(path);
                        // Bitmaps are decoded up front only for the two modes that open
                        // EvaluateDetailActivity. A failed decode still leaves the path in
                        // pathList.
                        if (isPhoto.equals("photo")||isPhoto.equals("sendAllPhoto")) {
                            try {
                                BitmapLoader.bitmapCache.add(BitmapLoader.decodeSampledBitmap(path));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // finishAnimation runs only when BitmapLoader.cacheEnabled is set, and the flag is
                // cleared so it happens once.
                if (BitmapLoader.cacheEnabled) {
                    finishAnimation();
                    BitmapLoader.cacheEnabled = false;
                }
                // The two modes pass a different "photos" extra and a different boolean to
                // BaseActivity's startActivity overload; any other mode just finishes, leaving
                // pathList updated.
                if (isPhoto.equals("photo")) {
                    Intent it = new Intent(PicActivity.this, EvaluateDetailActivity.class);
                    it.putExtra("photos", "photopic");
                    startActivity(it, false);
                } else if (isPhoto.equals("sendAllPhoto")) {
                    Intent it = new Intent(PicActivity.this, EvaluateDetailActivity.class);
                    it.putExtra("photos", "sendAllPhoto");
                    startActivity(it, true);
                }

                // Runs in every mode, so this screen never stays open after Done.
                finish();
            }
        });

        // 照相机图片的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Logger.debug(TAG, "-----------positio###n---------" + position);
                // Position 0 is the camera tile; on approval it opens CustomerCameraActivity, and
                // a refused camera permission does nothing.
                if (position == 0) { // 如果为0则是相机按钮
                    PermissionManager.getInstance().requestPermission(PicActivity.this, Manifest.permission.CAMERA, new PermissionCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            Intent it = new Intent(PicActivity.this, CustomerCameraActivity.class);
                            it.putExtra("AddbyCamera", "addbyCamera");
                            startActivity(it, true);
                        }

                        @Override
                        public void onfail(String result) {

                        }
                    });
                } else {
                    // initPage must run before AllPopupWindows is built, because that popup's
                    // constructor uses the viewlayout that initPage inflates as its content.
                    idposition = position;
                    initPage();
                    allPopupWindows = new AllPopupWindows(getApplicationContext());
                    allPopupWindows.showDown(view);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling these collections lets loadImages, showLoadedImages and buildImagesBucketList
        // see the activity is gone and return early if the background task finishes after
        // destruction.
        bucketList = null;
        itemList = null;
        thumbnailList = null;
        albumList = null;
        bucketLists = null;
        photo = null;
        System.gc();
    }

    private AllPopupWindows allPopupWindows;// 九宫格活动界面（图片滑动页）

    /**
     * Rebuilds the preview on every tap: it inflates a new layout, copies the current folder's
     * images without the camera placeholder and makes one page view per image. Example: a folder
     * shown as placeholder plus 5 photos, tapped at position 3, gives 5 pages, current page 2 and
     * label "3/5".
     */
    private void initPage() {
        inflater = getLayoutInflater();
        viewlayout = inflater.inflate(R.layout.activity_photon, null);
        tv_num = (TextView) viewlayout.findViewById(R.id.tv_num);

        Button photo_bt_exit = (Button) viewlayout.findViewById(R.id.photo_bt_exit);

        photo_bt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allPopupWindows.dismiss();
            }
        });
        cache = new BitmapCache();
        container = (RelativeLayout) viewlayout.findViewById(R.id.container);
        viewPager = (ViewPager) viewlayout.findViewById(R.id.viewpager);
        imagesLists.clear();
        imagesLists.addAll(bucketList.get(itemPosition).images);
        // The folder's own list holds the placeholder only if mItemClickListener inserted it; the
        // first folder's placeholder lives in itemList, a copy. So removal is conditional.
        if (imagesLists.size() > 0 && imagesLists.get(0).getImageId().equals("firest")) {
            imagesLists.remove(0);
        }
        views.clear();
        for (int x = 1; x <= imagesLists.size(); x++) {
            View guideitem = inflater.inflate(R.layout.guide_item, null);
            guideitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allPopupWindows.dismiss();
                }
            });
            views.add(guideitem);
        }
        // Keeps up to three pages on each side of the current one attached, so neighbouring images
        // are not decoded again on every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(10);// 宽度
        // Forwards touches on the surrounding container to the pager, so swipes outside the page
        // area still scroll it.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return viewPager.dispatchTouchEvent(event);
            }
        });
        viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
        // 设置一个监听器
        viewPager.setOnPageChangeListener(this);
        // Converts the grid index, which counts the camera tile, into a zero-based page index.
        viewPager.setCurrentItem(idposition - 1);// 初始化当前的页面
        tv_num.setText(idposition + "/" + imagesLists.size());

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (null != viewPager) {
            viewPager.invalidate();
        }

    }

    @Override
    public void onPageSelected(int position) {
        // The pager index is zero-based, so one is added for the "n/total" label.
        tv_num.setText((position + 1) + "/" + imagesLists.size());
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    /**
     * Pages are the views prebuilt in initPage; instantiateItem decodes the image through
     * BitmapCache.revitionImageSize and attaches the view, and destroyItem detaches it.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the page view itself, so identity comparison is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View vicon = views.get(position);
            ImageView icon = (ImageView) vicon.findViewById(R.id.icon);
            icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    allPopupWindows.dismiss();
                }
            });
            icon.setBackgroundColor(Color.BLACK);

            try {
                // If decoding throws IOException, the view is returned without being added to the
                // pager.
                if (position < imagesLists.size()) {
                    String filePath = imagesLists.get(position).getImagePath();
                    Bitmap bm = cache.revitionImageSize(filePath);
                    icon.setImageBitmap(bm);

                    ((ViewPager) container).addView(vicon);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return views.get(position);

        }

    }

    /**
     * Returns the path of preview image i, or null when i is at or past the end of imagesLists.
     */
    public String getFile1(int i) {
        if (i >= imagesLists.size()) {

            return null;
        }
        return imagesLists.get(i).getImagePath();
    }

    /**
     * Folder picker dropdown whose rows call mItemClickListener; a non-null background together
     * with outside-touchable lets a tap outside dismiss it.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext) {

            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_dir, null);
            ListView lv = (ListView) view.findViewById(R.id.lv_dir);
            lv.setOnItemClickListener(mItemClickListener);
            mLvAdapter = new ImageBucketAdapter(PicActivity.this,
                    bucketList);
            lv.setAdapter(mLvAdapter);
            setAnimationStyle(R.style.anim_popup_dir);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight((int) (mScreenHeight * 0.7));
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);

        }

        public void showDown(View anchor) {
            showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * doInBackground runs the MediaStore queries on a worker thread; onPostExecute then fills the
     * grid on the UI thread.
     */
    class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return loadImages(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showLoadedImages(result);
        }

        protected Void loadImages(Void... params) {
            cr = getContentResolver();
            if (null != bucketList) {
                bucketList.clear();
                bucketList.addAll(getImagesBucketList(false));
                // Drops folders whose image count is 0; x-- makes the loop re-check the element
                // that shifted into the removed slot. Example: counts [3,0,0,2] leave [3,2].
                for (int x = 0; x < bucketList.size(); x++) {
                    if (bucketList.get(x).index == 0) {
                        bucketList.remove(x--);
                    }
                }
            }
            return null;
        }

        protected void showLoadedImages(Void result) {
            if (null == bucketList || null == itemList) {
                return;
            }
            gridView.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.GONE);
            // The grid starts with the first remaining folder, matching itemPosition's initial 0.
            if (bucketList.size() > 0) {
                itemList.addAll(bucketList.get(0).images);
            }
            // Prepends the camera placeholder once, giving it the first image's path; getView
            // draws the camera icon at position 0 whatever the item holds.
            if (itemList.size() > 0 && !itemList.get(0).getImageId().equals("firest")) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImageId("firest");
                imageItem.setImagePath(itemList.get(0).getImagePath());
                itemList.add(0, imageItem);
            }
            adapter = new ImageGridAdapter(PicActivity.this, itemList);
            gridView.setAdapter(adapter);
            // Keeps the Done label in step with the count the adapter reports.
            adapter.setTextCallback(new TextCallback() {

                @Override
                public void onListen(int count) {
                    bt.setText("完成" + "(" + count + ")");
                }
            });
        }
    }

    private PopupWindows popupWindows;
    private View viewlayout;

    /**
     * Switches the grid to another folder. Folders left in bucketList hold at least one image, so
     * get(0) exists. The placeholder check keeps reopening a folder from adding a second camera
     * tile.
     */
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Logger.debug(TAG, "position=" + position);
            itemPosition = position;
            ImageGroupModel item = mLvAdapter.getItem(position);
            if (null != item) {
                ArrayList<ImageItem> imageList = item.images;
                if (!imageList.get(0).getImageId().equals("firest")) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImageId("firest");
                    imageItem.setImagePath(imageList.get(0).getImagePath());
                    imageList.add(0, imageItem);
                }
                // Copying the previous adapter's map and isFarist keeps selections made in other
                // folders and stops the count from being seeded again.
                ImageGridAdapter previous = adapter;
                adapter = new ImageGridAdapter(PicActivity.this, imageList);
                if (null != previous) {
                    adapter.map.putAll(previous.map);
                    adapter.isFarist = previous.isFarist;
                }
                gridView.setAdapter(adapter);
                popupWindows.dismiss();
            }

        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The back button leaves through finishAnimation, and the folder label opens the
            // folder popup below the bottom bar.
            switch (v.getId()) {
                case R.id.tv_back:
                    finishAnimation();
                    break;
                case R.id.id_choose_dir: // 相册文件夹的监听
                    popupWindows.showDown(mBottomLy);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Full-screen preview holding viewlayout; outside touches don't dismiss it, so it closes
     * through the exit button or a tap on a page or its image.
     */
    public class AllPopupWindows extends PopupWindow {

        public AllPopupWindows(Context mContext) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(mScreenHeight);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(viewlayout);
        }

        public void showDown(View anchor) {
            showAtLocation(anchor, Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    private ViewPager viewPager;
    private List<View> views = new ArrayList<View>();

    private interface TextCallback {
        public abstract void onListen(int count);
    }

    private ArrayList<ImageItem> imagesLists = new ArrayList<ImageItem>();
    /**
     * Running selection count at activity level, shared by every grid adapter; it is seeded from
     * pathList plus recycledBitmaps on the first getView, then changed by checkbox clicks and
     * capped at six.
     */
    private int selectTotal = 0;

    /**
     * Grid adapter over one folder's items, with the camera placeholder at index 0. It loads
     * thumbnails asynchronously through its own BitmapCache and records selected paths in map.
     */
    class ImageGridAdapter extends BaseAdapter {
        private TextCallback textcallback = null;
        private List<ImageItem> dataList;
        private BitmapCache cache;
        private boolean isSelected;
        private Activity act;
        final String TAG = getClass().getSimpleName();
        private int positions;
        private Handler mHandler;

        public ImageGridAdapter(BaseActivity act, ArrayList<ImageItem> list) {
            this.act = act;
            dataList = list;
            cache = new BitmapCache();
        }

        public void setTextCallback(TextCallback listener) {
            textcallback = listener;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (dataList != null) {
                count = dataList.size();
            }
            return count;
        }

        @Override
        public ImageItem getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Selected paths, each stored as both key and value; LinkedHashMap keeps pick order, which
         * the Done handler relies on.
         */
        public LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        /**
         * Guard so the count from already stored paths is reported only once per selection
         * session.
         */
        boolean isFarist = true;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = View.inflate(act, R.layout.item_image_grid, null);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.cb_checkBox);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.item_image_grid_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ImageItem item = dataList.get(position);
            holder.checkBox.bringToFront();
            // Clearing the colour filter matters because a recycled view may still carry the
            // selection tint.
            if (position == 0) {
                holder.imageView.setImageResource(R.drawable.ic_phto);
                holder.imageView.setColorFilter(null);
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                // Tagging the view with its path lets the async image callback drop a bitmap that
                // arrives after the view was recycled for another item.
                holder.imageView.setTag(item.getImagePath());
                cache.displayBmp(holder.imageView, item.getThumbnailPath(),
                        item.getImagePath(), callback);
            }

            // On the first getView with paths already stored, reports their count, plus
            // BitmapLoader.recycledBitmaps, to the Done label and seeds selectTotal.
            if (BitmapLoader.pathList.size() > 0 && isFarist) {

                if (textcallback != null) {
                    textcallback.onListen(BitmapLoader.pathList.size() + BitmapLoader.recycledBitmaps.size());
                }
                selectTotal = BitmapLoader.pathList.size() + BitmapLoader.recycledBitmaps.size();
                isFarist = false;
            }
            // Marks an item selected when its path contains a stored path, and copies each stored
            // path into map so Done keeps earlier picks.
            for (int x = 0; x < BitmapLoader.pathList.size(); x++) {
                String path = BitmapLoader.pathList.get(x);
                if (item.getImagePath().contains(path)) {
                    // 选中了
                    item.setSelected(true);
                }
                if (!map.containsValue(path)) {
                    map.put(path, path);
                }
            }
            // 根据ischecked来设置checkbox的选中状况
            final ViewHolder finalHolder = holder;
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = dataList.get(position).getImagePath();
                    // Below six, a click toggles by the item's own flag. At six, the checkbox has
                    // already toggled: if it became checked it is reverted and the limit dialog
                    // shows, and if it became unchecked the item is deselected. Example: 6
                    // selected, then an unselected tile is tapped, so the dialog shows and the
                    // count stays 6.
                    if (selectTotal < 6) {
                        if (!item.isSelected()) {
                            item.setSelected(true);
                            finalHolder.imageView.setColorFilter(Color.parseColor("#77000000"));
                            map.put(path, path);
                            selectTotal++;
                        } else {
                            item.setSelected(false);
                            finalHolder.imageView.setColorFilter(null);
                            finalHolder.textView.setBackgroundColor(
                                    0x00000000);
                            map.remove(path);
                            // Removing it from the shared pathList as well stops Done and later
                            // getView calls from restoring the deselected image.
                            BitmapLoader.pathList.remove(path);
                            selectTotal--;
                        }
                    } else {
                        if (finalHolder.checkBox.isChecked()) {
                            // 最多只能上传6张照片，不能再选择图片
                            showTipDialog();
                            finalHolder.checkBox.setChecked(false);
                        } else {
                            item.setSelected(false);
                            finalHolder.imageView.setColorFilter(null);
                            finalHolder.textView.setBackgroundColor(
                                    0x00000000);
                            map.remove(path);
                            BitmapLoader.pathList.remove(path);
                            selectTotal--;
                        }
                    }
                    if (textcallback != null) {
                        textcallback.onListen(selectTotal);
                    }
                    bt.setText("完成" + "(" + selectTotal + ")");
                }
            });
            // The translucent dark tint marks selected tiles; the else branch resets recycled
            // views, and position 0 keeps the camera icon untouched.
            if (position != 0 && item.isSelected()) {
                holder.imageView.setColorFilter(Color.parseColor("#77000000"));
            } else if (position != 0) {
                holder.imageView.setColorFilter(null);
            }
            // setChecked does not fire the click listener, so syncing the box to the item's flag
            // here changes no counts.
            holder.checkBox.setChecked(item.isSelected());
            return convertView;
        }

        /**
         * Shows a loaded thumbnail only if the view's tag still equals the requested path; when
         * BitmapCache.readPictureDegree reports a positive angle, the bitmap is rotated by it
         * first.
         */
        BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
            @Override
            public void imageLoad(ImageView imageView, Bitmap bitmap,
                                  Object... params) {
                if (imageView != null && bitmap != null) {
                    String url = (String) params[0];
                    if (url != null && url.equals((String) imageView.getTag())) {
                        int degree = BitmapCache
                                .readPictureDegree((String) params[0]);
                        if (degree > 0) {
                            imageView.setImageBitmap(BitmapCache.rotateBitmap(
                                    bitmap, degree));
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }

                    } else {
                        Logger.debug(TAG, "callback, bmp not match");
                    }
                } else {
                    Logger.debug(TAG, "callback, bmp null");
                }
            }
        };

        class ViewHolder {
            private ImageView imageView;
            private CheckBox checkBox;
            private TextView textView;
        }
    }

    private void showTipDialog() {
        // The dialog is shown before its window content is replaced, because AlertDialog sets up
        // its own layout when shown.
        final AlertDialog dialog = new AlertDialog.Builder(PicActivity.this).create();
        dialog.show();
        View view = LayoutInflater.from(PicActivity.this).inflate(R.layout.dialog_common_tip, null);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView message = (TextView) view.findViewById(R.id.tvmsg);
        message.setText("最多只能上传6张照片哦~");
        ok.setTextColor(Color.parseColor("#0072FE"));
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera result with fewer than six stored paths is handled. It starts
        // the crop, appends protraitPath to pathList and leaves through finishAnimation.
        switch (requestCode) {
            case REQUEST_CODE_GETIMAGE_BYCAMERA:
                if (resultCode == RESULT_OK) {
                    if (BitmapLoader.pathList.size() < 6) {
                        // 拍照
                        ImageCropUtil.cropImage(this, origUri, cropUri, 3);
                        String filePath = protraitPath;
                        BitmapLoader.pathList.add(new File(filePath).getPath());
                        finishAnimation();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * getThumbnail runs first so thumbnailList is ready when items are created. Zero-length files
     * are skipped. A folder entry is created for any non-empty file, but only image files add
     * items and raise its count, which is why loadImages drops folders with count 0.
     */
    void buildImagesBucketList() {
        long startTime = System.currentTimeMillis();
        getThumbnail();
        String columns[] = new String[]{Media._ID, Media.BUCKET_ID, Media.PICASA_ID, Media.DATA,
                Media.DISPLAY_NAME, Media.TITLE, Media.SIZE, Media.BUCKET_DISPLAY_NAME};
        Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI, columns, null, null, null);

        if (cur.moveToFirst()) {
            int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
            int bucketDisplayNameIndex = cur
                    .getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);

            do {
                String _id = cur.getString(photoIDIndex);
                String path = cur.getString(photoPathIndex);
                String bucketName = cur.getString(bucketDisplayNameIndex);
                String bucketId = cur.getString(bucketIdIndex);
                // Rechecked on every row so a query still running after onDestroy closes the
                // cursor and stops.
                if (null == bucketLists) {
                    cur.close();
                    return;
                }
                ImageGroupModel bucket = bucketLists.get(bucketId);
                File file = new File(path);
                if (file.length() != 0) {
                    if (bucket == null) {
                        bucket = new ImageGroupModel();
                        bucketLists.put(bucketId, bucket);
                        bucket.images = new ArrayList<ImageItem>();
                        bucket.title = bucketName;
                    }
                    if (FileUtils.isImageFile(path)) {
                        bucket.index++;
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImageId(_id);
                        imageItem.setImagePath(path);
                        imageItem.setThumbnailPath(thumbnailList.get(_id));
                        bucket.images.add(imageItem);
                    }
                }
            } while (cur.moveToNext());
        }
        cur.close();
        if (null == bucketLists) {
            return;
        }

        Iterator<Map.Entry<String, ImageGroupModel>> itr = bucketLists.entrySet()
                .iterator();
        while (itr.hasNext()) {
            Map.Entry<String, ImageGroupModel> entry = (Map.Entry<String, ImageGroupModel>) itr
                    .next();
            ImageGroupModel bucket = (ImageGroupModel) entry.getValue();


            for (int i = 0; i < bucket.images.size(); i++) {
                ImageItem image = bucket.images.get(i);
            }
        }

        // Set only after a full pass; an early return leaves it false.
        hasBuildImagesBucketList = true;
    }

    private void getThumbnail() {
        // MediaStore.Audio.AudioColumns.DATA names the same _data column that
        // getThumbnailColumnData reads through Thumbnails.DATA.
        String[] projection = {
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Audio.AudioColumns.DATA};
        Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        getThumbnailColumnData(cursor);
        cursor.close();
    }

    /**
     * Builds the image-id to thumbnail-path map; the id is turned into a string to match the _id
     * strings read from the images cursor, and a later row for the same image replaces an earlier
     * one.
     */
    private void getThumbnailColumnData(Cursor cur) {
        if (cur.moveToFirst()) {
            int image_id;
            String image_path;
            int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                // Get the field values
                image_id = cur.getInt(image_idColumn);
                image_path = cur.getString(dataColumn);
                thumbnailList.put("" + image_id, image_path);
            } while (cur.moveToNext());
        }
    }

    /**
     * The condition reduces to refresh or not yet built, so without refresh the queries run once.
     * Returns a new list of the folder objects themselves, in hash order, or an empty list after
     * onDestroy.
     */
    public ArrayList<ImageGroupModel> getImagesBucketList(boolean refresh) {
        if (refresh || (!refresh && !hasBuildImagesBucketList)) {
            buildImagesBucketList();
        }
        ArrayList<ImageGroupModel> tmpList = new ArrayList<ImageGroupModel>();
        if (null == bucketLists) {
            return tmpList;
        }
        Iterator<Map.Entry<String, ImageGroupModel>> itr = bucketLists.entrySet()
                .iterator();
        while (itr.hasNext()) {
            Map.Entry<String, ImageGroupModel> entry = (Map.Entry<String, ImageGroupModel>) itr
                    .next();
            tmpList.add(entry.getValue());
        }
        return tmpList;
    }
}
