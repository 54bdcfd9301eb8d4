/*
 * Lays out up to nine guide images in a grid and opens the guide dynamic detail page when one is
 * tapped. The dynamic id is set from outside and read only at click time, so it should be set
 * before the user can tap. getView sizes each image by how many items are shown, loads a sized URL
 * and tags the view with its position for the shared listener.
 */
package com.android.wsldy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.guider.model.GuideImageModel;

import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.PageNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ScreenUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.ImageOptionsFactory;

import java.util.List;

public class ShopGuideImageAdapter extends U1CityAdapter<GuideImageModel> {
	/**
	 * Passed to the detail page for every image; it stays null until setDynamicId is called.
	 */
	private String dynamicId;
	private DisplayImageOptions imagesOption = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public ShopGuideImageAdapter() {
	}

	public ShopGuideImageAdapter(Context context) {
		super(context);
	}

	public ShopGuideImageAdapter(Context context, List<GuideImageModel> list) {
		super(context, list);
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		// Shows at most nine images, so 12 items give 9.
		return count <= 9 ? count : 9;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_shop_guide_image, null);
		}
		ImageView imageView = (ImageView)ViewHolderUtil.get(convertView, R.id.item_home_shop_guide_image_iv);
		imageView.setOnClickListener(onClickListener);
		// Listener and position tag are set before the null check, so a tile stays clickable even
		// when its item is null.
		imageView.setTag(R.id.tag_position, position);
		
		GuideImageModel guideImage = (GuideImageModel) datas.get(position);

		if (guideImage != null) {
			ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
			// Uses the capped count. On a 1080 px screen at density 3, 44 dp is 132 px, so several
			// images get height (1080 - 132) / 3 = 316 px, and their width is left to the layout.
			if(getCount() != 1){
				//多张图片时按三列显示
				imageViewLayoutParams.height = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 44)) / 3;
			}else{
				//只有一张图片时显示为半个屏宽
				imageViewLayoutParams.width = ScreenUtil.getScreenWidth(getContext()) / 2;
				// A lone image becomes a square half the screen wide, for example 540 x 540 on a
				// 1080 px screen.
				imageViewLayoutParams.height = ScreenUtil.getScreenWidth(getContext()) / 2;
			}
			// The params are set again so the new size applies to a recycled view.
			imageView.setLayoutParams(imageViewLayoutParams);
			
			// Loads the model's half URL, with 200 passed to the sized-URL helper.
			String url = ImageUrlHelper.toSizedImageUrl(guideImage.getHalfUrl(),200);
			ImageLoader.getInstance().displayImage(url, imageView, imagesOption);
		}
		return convertView;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag(R.id.tag_position);
			
			// The detail page gets a 1-based image number, so position 0 becomes 1. Prefixing ""
			// turns a null id into the text "null".
			PageNavigator.openGuideDynamicDetail((BaseActivity) getContext(), ""
					+ dynamicId, index +1);
		}
	};
}
