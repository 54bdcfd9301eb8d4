/*
 * Fills each row of a route list with a shortened path, the duration in whole minutes and the
 * distance in kilometres. The walking label and route number are added only when the adapter was
 * built with type 1.
 */
package com.android.wsldy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.android.wsldy.model.RouteInfo;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.StringUtils2;

import java.text.DecimalFormat;
import java.util.List;

public class BrandShopRouteAdapter extends
		U1CityAdapter<RouteInfo> {

	private int type = 1;
	public BrandShopRouteAdapter(Context context, List<RouteInfo> datas,int type) {
		super(context, datas);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		RouteInfo route = (RouteInfo) getItem(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.list_brand_shop_route_item,
							null);
		}
		
		if(route != null){
			TextView tvPath = ViewHolderUtil.get(convertView, R.id.tv_path);
			TextView tvDuration = ViewHolderUtil.get(convertView, R.id.tv_duration);
			TextView tvDistance = ViewHolderUtil.get(convertView, R.id.tv_distance);
			TextView tvIndex = ViewHolderUtil.get(convertView, R.id.tv_route_index);
			
			String path = route.getPath();
			// Paths longer than 18 characters are cut to their first 18 plus an ellipsis; a null
			// or empty path shows as blank.
			if(!StringUtils2.isEmpty(path) && path.length() > 18){
				tvPath.setText(path.substring(0, 18)+"...");
			}else{
				tvPath.setText(StringUtils2.isEmpty(path) ? "" : path);
			}
			
			float time = route.getDuration();
			float distance = route.getDistance();
			
			// Duration is divided by 60 and truncated, so 150 becomes 2分钟.
			tvDuration.setText((int)(time / 60) + "分钟");

			DecimalFormat decimalFormat = new DecimalFormat("##0.00");
			// Distance is divided by 1000 and shown with two decimals, so 1234 becomes 1.23.
			String dis = decimalFormat.format(distance / 1000);
			
			if(type == 1){//步行
				tvDistance.setText("步行" + dis + "公里");
				tvIndex.setText("线路" + (position + 1));
			}else{
				tvDistance.setText(dis + "公里");
				tvIndex.setText("");
			}
		}
		return convertView;
	}
}
