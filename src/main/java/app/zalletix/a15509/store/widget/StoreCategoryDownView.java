/*
 * Lays out a category picker. A white panel is inflated from a layout and filled with rows of
 * three cells, each one third of the screen width, followed by a one-pixel divider and a trailing
 * image. The cell at index cId is coloured red as the current choice. Tapping a cell posts the
 * shared CategorySelectEvent through EventBusHelper, with the cell's index read from its tag.
 * Listeners therefore get the position in items, not a category id.
 */
package app.zalletix.a15509.store.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.CategorySelectEvent;
import app.zalletix.a15509.store.model.StoreCategoryModel;

import com.utils.DensityUtil;
import com.utils.ImageLoaderManager;

import java.util.List;

/**
 * 分类展示popupwindow
 */

public class StoreCategoryDownView extends LinearLayout {
    /**
     * One event instance is reused for every click, and each post only overwrites its position. A
     * subscriber that keeps a reference to it will see later changes.
     */
    CategorySelectEvent event = new CategorySelectEvent();
    public StoreCategoryDownView(Context context, List<StoreCategoryModel> items, int cId) {
        super(context);
        initView(context, items, cId);
    }

    private void initView(Context context, List<StoreCategoryModel> items, int cId) {

        // In the layout editor nothing is built, so the preview shows an empty view.
        if (isInEditMode()) {
            return;
        }
        // 取得悬浮窗口布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it and returns this same
        // LinearLayout.
        LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.popupwindow, this);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout mAllCateContain = (LinearLayout) view.findViewById(R.id.mLlPopupwindow);
        mAllCateContain.setOrientation(VERTICAL);

        final ImageLoaderManager mgr = new ImageLoaderManager();
        mgr.init(context);
        // This is integer division: a 1080 px screen gives 360 px per cell. Leftover pixels, such
        // as 1 px on a 1081 px screen, stay empty.
        int ww = mgr.getScreenWidth() / 3;
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ww, LayoutParams.WRAP_CONTENT, 0);
        // line1 is shared by every row, so all rows get the same 15 dp top and 14 dp bottom
        // margins.
        LinearLayout.LayoutParams line1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
        line1.setMargins(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 14));
        LinearLayout layout1 = new LinearLayout(context);
        layout1.setLayoutParams(line1);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.removeAllViews();

        mAllCateContain.setGravity(Gravity.CENTER);
        mAllCateContain.removeAllViews();

        // If items is empty the loop never runs. No row, divider or image is added, and the panel
        // stays empty.
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(context);
            StoreCategoryModel entity = (StoreCategoryModel) items.get(i);
            tv.setText(entity.getName());
            // The index stored as the tag is what the click listener later posts as the position.
            tv.setTag(i);
            tv.setLayoutParams(itemParams);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(14f);
            tv.setOnClickListener(new CategoryClickListener(tv));
            layout1.addView(tv);
            // cId is compared with the list index, so it must be a position, not a category id. A
            // value outside 0..size-1 highlights nothing.
            if(i==cId){
                tv.setTextColor(Color.parseColor("#FF5252"));
            }
            // The last item closes the current row however full it is. For example, 7 items give
            // rows of 3, 3 and 1, then the divider and image are added once. With 6 items, the
            // second row is added here rather than by the row-full branch, so no empty row
            // appears.
            if (i == items.size() - 1) {
                mAllCateContain.addView(layout1);
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#d2d2d2"));
                line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, 1));
                mAllCateContain.addView(line);
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.ic_vouchers_type_pic);
                // The image has its own params, so these 11 dp margins apply to it alone and the
                // rows keep the 15/14 dp set above.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
                imageParams.setMargins(0, DensityUtil.dip2px(context, 11), 0, DensityUtil.dip2px(context, 11));
                imageView.setLayoutParams(imageParams);
                mAllCateContain.addView(imageView);
                // This branch is only reached on the final index, so the break only ends a loop
                // that was finishing anyway.
                break;
            } else {
                // 每行三个，满一行后换新行
                if (i % 3 == 2) {
                    mAllCateContain.addView(layout1);
                    LinearLayout layout = new LinearLayout(context);
                    layout.setLayoutParams(line1);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.removeAllViews();
                    layout1 = layout;
                }
            }
        }
    }

    public class CategoryClickListener implements OnClickListener {
        TextView textView;

        public CategoryClickListener(TextView vi) {
            textView = vi;
        }

        @Override
        public void onClick(View v) {
            // The tag holds the cell's Integer index, so the cast unboxes it. textView is the same
            // view as v.
            event.setPosition((int) textView.getTag());
            EventBusHelper.post(event);
        }
    }
}
