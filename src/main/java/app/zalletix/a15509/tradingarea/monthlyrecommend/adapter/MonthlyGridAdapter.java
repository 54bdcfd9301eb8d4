/*
 * Adapter for a grid of recommended merchants that binds each SalerModel to a card with a
 * background image, a rounded logo and a name. The background is resized on every bind to fill one
 * of two columns, with a height of half its width. Tapping the background shows a store dialog,
 * which the adapter creates once and reuses for every card.
 */
package app.zalletix.a15509.tradingarea.monthlyrecommend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.tradingarea.monthlyrecommend.SalerModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import com.base.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ScreenUtil;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.widget.RoundedImageView;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

/**
 * @desc 每月推荐适配器
 */

public class MonthlyGridAdapter extends RecycleBaseAdapter<SalerModel> {
    /**
     * The rounded logo falls back to a no-picture placeholder, and the background to a store
     * placeholder.
     */
    private DisplayImageOptions roundOption = ImageOptionsFactory.createOptions(R.drawable.ic_no_picture);
    private DisplayImageOptions option = ImageOptionsFactory.createOptions(R.drawable.store_with_logo_iv_bg);
    private OpenStoreDailog mOpenStoreDailog;

    public MonthlyGridAdapter(Context mContext) {
        super(mContext, R.layout.item_tradingarea_grid_store);
    }


    @Override
    public void convertViewHolder(final BaseViewHolder helper, final SalerModel item) {
        ImageView mIvStoreBg = helper.getView(R.id.mIvStoreBg);
        RoundedImageView mRivStoreLogo = helper.getView(R.id.mRivStoreLogo);
        TextView mTvStoreTitle = helper.getView(R.id.mTvStoreTitle);

        // A missing name is cleared explicitly so a recycled holder does not keep the previous
        // merchant's name.
        if (!StringUtils2.isEmpty(item.getStoreName())) {
            mTvStoreTitle.setText(item.getStoreName());
        } else {
            mTvStoreTitle.setText("");
        }

        // 两列布局, 背景图高度为宽度的一半
        int w = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 45F)) / 2;
        ViewGroup.LayoutParams params = mIvStoreBg.getLayoutParams();
        params.height = w / 2;
        params.width = w;
        mIvStoreBg.setLayoutParams(params);

        ImageLoader.getInstance().displayImage(item.getStoreUrl(), mIvStoreBg, option);
        ImageLoader.getInstance().displayImage(item.getStoreLogo(), mRivStoreLogo, roundOption);

        mIvStoreBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One dialog is shared by all items in this adapter.
                if (mOpenStoreDailog == null)
                    mOpenStoreDailog = new OpenStoreDailog((BaseAppCompatActivity) mContext);
                // Each click sets this item's store id on the shared dialog before showing it.
                mOpenStoreDailog.setStoreId(NumberUtils.toInt(item.getStoreId()));
                mOpenStoreDailog.show();
            }
        });
    }
}
