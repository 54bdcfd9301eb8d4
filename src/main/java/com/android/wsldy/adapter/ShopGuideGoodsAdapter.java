/*
 * Shows up to five goods as image tiles and opens a product's detail page when an image is tapped.
 * getView binds each tile's picture and stores the row position as a view tag. One shared click
 * listener reads that tag back, looks the item up in datas and navigates.
 */
package com.android.wsldy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.model.GoodsModel;

import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.PageNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.ImageOptionsFactory;
import com.utils.Logger;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

import java.util.List;

public class ShopGuideGoodsAdapter extends U1CityAdapter<GoodsModel> {
	private String TAG = ShopGuideGoodsAdapter.class.getSimpleName();
	private boolean isHomeFragment = false ;
	/**
	 * Display options are built once per adapter from the default square drawable and reused for
	 * every tile load.
	 */
	private DisplayImageOptions imagesOption = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);
	
	public ShopGuideGoodsAdapter() {
	}

	public ShopGuideGoodsAdapter(Context context) {
		super(context);
	}

	public ShopGuideGoodsAdapter(Context context, List<GoodsModel> list) {
		super(context, list);
	}

	public boolean isHomeFragment() {
		return isHomeFragment;
	}

	public void setIsHomeFragment(boolean isHomeFragment) {
		this.isHomeFragment = isHomeFragment;
	}

	@Override
	public int getCount() {
		// Caps the row count at five, so 8 items give 5 and 3 give 3, and getView is never asked
		// for a position past 4.
		int count = super.getCount();
		// 最多显示5个商品
		return count <= 5 ? count : 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent; a recycled row skips this and only rebinds its image,
			// listener and tag.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_guide_goods, null);
		}
		ImageView ivGoods = (ImageView) ViewHolderUtil.get(convertView, R.id.item_home_shop_guide_goods_iv);
		GoodsModel model = (GoodsModel) datas.get(position);

		if (model != null) {
			// The picture URL goes through the sized-URL helper with 100 before loading.
			String url = ImageUrlHelper.toSizedImageUrl(model.getPicUrl(), 100);
			ImageLoader.getInstance().displayImage(url, ivGoods, imagesOption);
			
			ivGoods.setOnClickListener(onClickListener);
			// The shared listener finds the item again through this position tag, so the tag must
			// be reset each time a recycled view is bound.
			ivGoods.setTag(R.id.tag_position, position);
		}
		return convertView;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Logger.e(TAG, "onclick");
			// Reads back the position set in getView and fetches the tapped item from the current
			// datas list.
			int index = (Integer) v.getTag(R.id.tag_position);
			GoodsModel shop = datas.get(index);
			Logger.e(TAG, "getBusinessItemId:"+shop.getLocalItemId());
			// Navigation happens only for an item with a non-empty local item id, which is
			// converted to int. The context is cast to BaseActivity, so the adapter must be built
			// with one.
			if (shop != null && !StringUtils2.isEmpty(shop.getLocalItemId())) {
				PageNavigator.openProductDetailWithDefaultStore((BaseActivity) getContext(),
						NumberUtils.toInt(shop.getLocalItemId()), shop.getItemType());
			}
		}

	};
}
