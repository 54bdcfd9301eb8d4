/*
 * Builds one quick-entry tile. The Builder collects a title, image URL, context, click listener,
 * model and type code. build() then inflates the layout, sets the title, starts an image load with
 * default display options, and makes a tap on the whole tile pass the model to the listener.
 * getView() squares the image to a size taken from the type, converts it from dp to pixels, and
 * returns the same inflated layout on every call. A context must be set before build(), because
 * the constructor inflates with it and initializes the image loader with it.
 */
package app.zalletix.a15509.tradingarea.quickentry.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.tradingarea.quickentry.QuickEntryItemModel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.DensityUtil;
import com.utils.ImageLoaderManager;
import com.utils.ImageOptionsFactory;

/**
 * 快捷入口view
 */

public class QuickEntryItemView {

    private String title;
    private String imageUrl;
    private Context context;
    private LinearLayout itemLayout;
    private OnQuickEntryItemCLickListener listener;
    /**
     * Display options built from the round integration drawable; they are the only options passed
     * to displayImage for this tile.
     */
    private DisplayImageOptions defaultImageOptions = ImageOptionsFactory.create(R.drawable.ic_integration_round);

    private QuickEntryItemModel model;
    private int type;
    private ImageView imageView;
    private TextView titleView;

    public interface OnQuickEntryItemCLickListener{
         void onQuickItemClick(QuickEntryItemModel model);
    }

    private QuickEntryItemView(Builder builder) {
        title = builder.title;
        imageUrl = builder.imageUrl;
        context = builder.context;
        listener=builder.listener;
        model = builder.model;
        type = builder.type;
        // Prepares the shared image loader with this context before the displayImage call below
        // uses it.
        ImageLoaderManager.getInstance().init(context);

        // Inflated with no parent, so the root's own layout params are not applied until a caller
        // adds the returned view to a container.
        itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.qiuck_entry_item_layout, null);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the listener the model captured when the tile was built, not any later
                // value.
                builder.listener.onQuickItemClick(model);
            }
        });
        titleView=(TextView) itemLayout.findViewById(R.id.mEntryTextView);
        imageView=(ImageView) itemLayout.findViewById(R.id.mEntryImageView);
        titleView.setText(title);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, defaultImageOptions);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call re-applies the size and returns the single layout built in the constructor, so
     * callers must not add it to two parents.
     */
    public View getView() {
        // For example, type 5 maps to 40 dp, which dip2px turns into the pixel edge length for
        // this context's screen.
        int size = DensityUtil.dip2px(context, getImageSize());
        ImageView imageView = (ImageView) itemLayout.findViewById(R.id.mEntryImageView);
        // The cast requires the image's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = size;
        params.height = size;
        imageView.requestLayout();
        return itemLayout;
    }

    /**
     * 获取图片尺寸（dp）
     *
     * @return 图片边长
     */
    public int getImageSize() {
        // Types 3 and 6 give 50 dp, and types 5, 9 and 10 give 40 dp. Any other type, including 0
        // when setType was never called, falls to 45 dp.
        int size = 0;
        switch (type) {
            case 3:
                size = 50;
                break;
            case 6:
                size = 50;
                break;
            case 5:
                size = 40;
                break;
            case 9:
                size = 40;
                break;
            case 10:
                size = 40;
                break;
            default:
                size = 45;
                break;
        }
        return size;
    }

    /**
     * Unset fields stay null or 0. Every setter returns the same builder for chaining, and each
     * build() call creates a new, separate tile.
     */
    public static final class Builder {
        private String title;
        private String imageUrl;
        private Context context;
        private OnQuickEntryItemCLickListener listener;
        private QuickEntryItemModel model;
        private int type;

        private Builder() {
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setModel(QuickEntryItemModel model) {
            this.model = model;
            return this;
        }

        public Builder setListener(OnQuickEntryItemCLickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public QuickEntryItemView build() {
            return new QuickEntryItemView(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
    }
}
