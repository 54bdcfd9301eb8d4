/*
 * Shows a single store guide (avatar, nickname, signature, exclusive badge, contact button) as a
 * dynamic page item. getItemView inflates the layout once and caches the child views. setModel
 * then fills them from a GuiderModel, skipping repeat binds for the same position. setData and
 * bindModel only store the model, so display happens only through setModel. The view fields are
 * assigned only in getItemView, so it must run before setModel.
 */
package app.zalletix.a15509.store.homestore.guider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.dynamicview_handle.dynamic_view.BaseDynamicView;
import app.zalletix.a15509.dynamicview_handle.dynamic_view.IDynamicView;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.android.wsldy.common.ScanHelper;
import com.base.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ImageOptionsFactory;
import com.widget.RoundedImageView;

public class GuiderItemView extends BaseDynamicView implements IDynamicRecyleItemView {

    private View itemView;
    private RoundedImageView logoView;
    private TextView nickView;
    private TextView signView;
    private TextView exclusiveFlagView;
    private ImageView contactView;
    /**
     * -1 means nothing has been bound yet; any real index (0 or higher) will differ and trigger a
     * bind.
     */
    private int selectedPosition = -1;

    @Override
    public IDynamicView setData(TradingAreaBaseModel model) {
        // Only stores the model and returns this for chaining; nothing is drawn until setModel.
        return bindModel(model);
    }

    public GuiderItemView(Activity activity) {
        super(activity);
    }

    @Override
    public View getItemView() {
        // Inflated once and reused, unless bindData cleared itemView for a model without a valid
        // guide.
        if (itemView == null) {
            itemView = inflater.inflate(getLayoutId(), null);

            logoView = itemView.findViewById(R.id.mRivHomeStoreGuiderHeadLogo);
            nickView = itemView.findViewById(R.id.mTvHomeStoreGuidNickName);
            signView = itemView.findViewById(R.id.mTvHomeStoreGuidSign);
            exclusiveFlagView = itemView.findViewById(R.id.mTvExclusiveFlag);
            contactView = itemView.findViewById(R.id.mHomeStoreGuiderContactIv);
        }
        return itemView;
    }

    @Override
    public void setModel(TradingAreaBaseModel model, int index, boolean forceUpdate) {
        // A null model is ignored. A model at the already bound index is skipped unless
        // forceUpdate is set; for example, index 2 bound earlier and 2 again with forceUpdate
        // false returns immediately.
        if (model == null || (selectedPosition == index && !forceUpdate)) {
            return;
        }
        selectedPosition = index;
        this.model = model;
        bindData();
    }

    public GuiderItemView bindModel(TradingAreaBaseModel model) {
        this.model = model;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_store_guider;
    }

    private DisplayImageOptions defaultLogoOptions = ImageOptionsFactory.createOptions(R.drawable.img_default_guider);

    private void bindData() {
        // The cast requires a GuiderModel; any other model type throws ClassCastException here.
        final GuiderModel guiderModel = (GuiderModel) model;
        // A non-positive guide id drops the cached item view, so the next getItemView inflates a
        // fresh layout, and the current views are left unfilled.
        if (guiderModel.getGuiderId() <= 0) {
            itemView = null;
            return;
        }
        final int guiderId = guiderModel.getGuiderId();
        String guiderNick = guiderModel.getGuiderNick();
        String guiderSign = guiderModel.getGuiderSign();
        String guiderLogo = guiderModel.getGuiderLogo();
        // Any value other than 1 counts as not belonging, so unexpected values hide the badge.
        int isBelong = guiderModel.getIsBelong() == 1 ? 1 : 0;//是否属于我店    0 不属于  1 属于

        ImageLoader.getInstance().displayImage(guiderLogo, logoView, defaultLogoOptions);

        // The literal text "null" is treated like an empty value, so it is never displayed.
        if (TextUtils.isEmpty(guiderNick) || guiderNick.equals("null")) {
            guiderNick = "";
        }
        nickView.setText(guiderNick);

        if (TextUtils.isEmpty(guiderSign) || guiderSign.equals("null")) {
            guiderSign = "";
        }
        signView.setText(guiderSign);

        exclusiveFlagView.setVisibility(isBelong == 0 ? View.GONE : View.VISIBLE);

        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the model captured by this bind, so a tap always opens the
                // guide shown when the listener was set.
                ScanHelper.openGuiderInfo((BaseAppCompatActivity) activity, guiderModel.getGuiderId());
            }
        });
    }
}
