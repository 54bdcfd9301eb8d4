/*
 * Renders stores in a grid using item_tradingarea_grid_store. Each row shows the store name, a
 * background image sized from the screen width, and a rounded logo, both images loaded through
 * ImageLoader. Tapping the background opens a single OpenStoreDailog, created on the first tap and
 * shared by every row, set to that row's store id. The adapter's context must be a
 * BaseAppCompatActivity, because the dialog constructor receives it cast to that type.
 */
package app.zalletix.a15509.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.store.model.StoreListModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import com.base.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ScreenUtil;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.widget.RoundedImageView;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

public class StoreHotAdapter extends RecycleBaseAdapter<StoreListModel> {
    /**
     * roundOption is used for the logo and option for the background image; each sets its own
     * placeholder drawable.
     */
    private DisplayImageOptions roundOption,option;
    private OpenStoreDailog mOpenStoreDailog;
    public StoreHotAdapter(Context context) {
        super(context, R.layout.item_tradingarea_grid_store);

        roundOption = ImageOptionsFactory.createOptions(R.drawable.ic_no_picture);
        option = ImageOptionsFactory.createOptions(R.drawable.store_with_logo_iv_bg);
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, final StoreListModel model) {
        ImageView mIvStoreBg = (ImageView) holder.getView(R.id.mIvStoreBg);
        RoundedImageView mRivStoreLogo = (RoundedImageView) holder.getView(R.id.mRivStoreLogo);
        TextView mTvStoreTitle = (TextView) holder.getView(R.id.mTvStoreTitle);

        // An empty name clears the text so a recycled row does not keep the previous store's name.
        if(!StringUtils2.isEmpty( model.getStoreName())) mTvStoreTitle.setText(model.getStoreName());
        else mTvStoreTitle.setText("");

        // two columns: screen width minus 45dp of margins, halved
        int Width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dpToPx(mContext,45.0F)) / 2;

        // Example: on a 1080px-wide screen at density 3, 45dp is 135px, so Width = (1080 - 135) /
        // 2 = 472 after integer division, and the image becomes 472 by 236, a 2:1 ratio;
        // setLayoutParams applies the change.
        ViewGroup.LayoutParams mLayoutParams = mIvStoreBg.getLayoutParams();
        mLayoutParams.height = Width / 2;
        mLayoutParams.width = Width;
        mIvStoreBg.setLayoutParams(mLayoutParams);

        ImageLoader.getInstance().displayImage(model.getStoreUrl(),mIvStoreBg,option);
        ImageLoader.getInstance().displayImage(model.getStoreLogo(),mRivStoreLogo,roundOption);

        // A new listener replaces the old one on each bind, so a recycled row opens the store it
        // currently shows.
        mIvStoreBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created lazily on the first tap and then reused; only the store id changes
                // between taps.
                if(mOpenStoreDailog==null){
                    mOpenStoreDailog = new OpenStoreDailog((BaseAppCompatActivity)mContext);
                }
                // model is final and captured per bind, so the id is the one of the row bound in
                // this call.
                mOpenStoreDailog.setStoreId(model.getStoreId());
                mOpenStoreDailog.show();
            }
        });

    }

}
