// Stand-in for the maker's widget library class com.u1city.module.widget.MagnifyImageSaveTool,
// which no registry serves: shows pictures full screen in a pager dialog (setDatas, then
// setShowDown), with "n/total" under them; a tap closes the pager and a long press offers to
// save the picture. setSaveDialog offers "保存图片" for one URL and saves it, loaded by Universal
// Image Loader, into the device's picture gallery. Built in code.
package com.u1city.module.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.model.BaseModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MagnifyImageSaveTool {

    private Context context;
    private final List<String> urls = new ArrayList<String>();
    private int position;

    /** The pictures to show (their picUrl) and the one to open on. */
    public void setDatas(Context context, List<? extends BaseModel> datas, int position) {
        this.context = context;
        urls.clear();
        if (datas != null) {
            for (BaseModel model : datas) {
                urls.add(model != null ? model.getPicUrl() : null);
            }
        }
        this.position = position;
    }

    /** Opens the pager of the pictures given to setDatas; the tapped view is where it came from. */
    public void setShowDown(View view) {
        if (context == null || urls.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indexTv = new TextView(context);
        indexTv.setTextColor(Color.WHITE);
        indexTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indexLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexLp.bottomMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.addView(indexTv, indexLp);
        dialog.setContentView(root);

        pager.setAdapter(new PicturePagerAdapter(dialog));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                indexTv.setText((page + 1) + "/" + urls.size());
            }
        });
        int start = Math.max(0, Math.min(position, urls.size() - 1));
        pager.setCurrentItem(start, false);
        indexTv.setText((start + 1) + "/" + urls.size());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    /** Asks whether to save the picture at url and, if so, saves it to the gallery. */
    public void setSaveDialog(final Activity activity, final String url) {
        if (activity == null || activity.isFinishing() || url == null || url.length() == 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"保存图片", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            savePicture(activity, url);
                        }
                    }
                })
                .show();
    }

    private static void savePicture(final Context context, String url) {
        final Context appContext = context.getApplicationContext();
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                String saved = null;
                if (loadedImage != null) {
                    try {
                        saved = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), loadedImage,
                                "IMG_" + System.currentTimeMillis(), null);
                    } catch (RuntimeException e) {
                        saved = null;
                    }
                }
                Toast.makeText(appContext, saved != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Toast.makeText(appContext, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class PicturePagerAdapter extends PagerAdapter {

        private final Dialog dialog;

        PicturePagerAdapter(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String url = urls.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (context instanceof Activity) {
                        setSaveDialog((Activity) context, url);
                    }
                    return true;
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(url, imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
