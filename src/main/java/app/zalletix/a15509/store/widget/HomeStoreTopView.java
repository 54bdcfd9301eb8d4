/*
 * Builds and fills the header of a store home page: a banner sized to the screen width, a logo,
 * the store name and a follow icon whose drawable level shows the follow state. createView must
 * run before bindData, because bindData writes into the views that createView inflates. The header
 * stays invisible until the first non-null model is bound. Clicks on the follow icon are debounced
 * and handed to the registered OnAttentionClick with the bound store id and the current follow
 * flag. setFollowed lets the caller update that flag afterwards.
 */
package app.zalletix.a15509.store.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.model.HomeStoreModel;
import app.zalletix.a15509.store.storelist.StoreListPresenterImpl;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.DebouncedClickListener;
import com.utils.ImageLoaderManager;
import com.utils.ImageOptionsFactory;

public class HomeStoreTopView {
    private Context context;
    private StoreContract.StoreListPresenter presenter;

    private View rootView;
    private ImageView topBarImage;
    private ImageView logoImage;
    private TextView nameText;
    private ImageView attentionIcon;
    /**
     * Set from storeModel.getIsFollow() on each bind. setFollowed changes it without touching the
     * icon level, so the icon only changes on the next bindData.
     */
    private boolean isFollowed = false;
    private HomeStoreModel storeModel;

    public HomeStoreTopView(Context context) {
        this.context = context;
        presenter = new StoreListPresenterImpl(context);
    }

    private DisplayImageOptions topBarOptions = ImageOptionsFactory.create(R.drawable.img_bg);
    private DisplayImageOptions logoOptions = ImageOptionsFactory.create(R.drawable.list_loading_special_banner);
    private OnAttentionClick attentionClickListener;

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.home_store_first_show, null);
        topBarImage = (ImageView) rootView.findViewById(R.id.iv_home_store_top_bar);
        logoImage = (ImageView) rootView.findViewById(R.id.iv_home_store_logo);
        nameText = (TextView) rootView.findViewById(R.id.tv_home_store_name);
        attentionIcon = (ImageView) rootView.findViewById(R.id.mIvHomeStoreAttention);

        attentionIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (attentionClickListener != null) {
                    // This relies on bindData having stored a model first, because storeModel
                    // stays null until then.
                    attentionClickListener.onAttentionClick((ImageView) v, storeModel.getStoreId(), isFollowed);
                }
            }
        });

        ImageLoaderManager imageLoaderManager = ImageLoaderManager.getInstance();
        imageLoaderManager.init(context);
        // The banner height is the screen width divided by 2.3. For example, a 1080 px wide screen
        // gives (int)(1080 / 2.3f) = 469 px.
        int imageViewH = (int) (imageLoaderManager.getScreenWidth() / 2.3f);

        topBarImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageViewH));

        // The header is hidden until bindData supplies content, so an empty header is never shown.
        rootView.setVisibility(View.INVISIBLE);
        return rootView;
    }

    public void bindData(HomeStoreModel storeModel) {
        if (storeModel != null) {
            this.storeModel = storeModel;
            ImageLoader.getInstance().displayImage(storeModel.getStoreUrl(), topBarImage, topBarOptions);
            ImageLoader.getInstance().displayImage(storeModel.getStoreLogo(), logoImage, logoOptions);
            nameText.setText(storeModel.getStoreName());
            // Only the value 1 counts as followed; 0 or any other code clears the flag.
            if (storeModel.getIsFollow() == 1) {
                isFollowed = true;
            } else {
                isFollowed = false;
            }
            if (isFollowed) {
                // Level 1 or 0 selects the followed or unfollowed look. The icon's drawable must
                // react to levels, for example a level-list, for this to change what is shown.
                attentionIcon.getDrawable().setLevel(1);
            } else {
                attentionIcon.getDrawable().setLevel(0);
            }
            if (rootView.getVisibility() == View.INVISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    public View getView() {
        return rootView;
    }

    public void setOnAttentionClick(OnAttentionClick listener) {
        this.attentionClickListener = listener;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public interface OnAttentionClick {
        void onAttentionClick(ImageView attentionIcon, int storeId, boolean isFollowed);
    }
}
