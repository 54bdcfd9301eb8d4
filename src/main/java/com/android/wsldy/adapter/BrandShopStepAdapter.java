/*
 * Lists the steps of a route, showing for each step an icon picked from its route type next to the
 * step's description text.
 */
package com.android.wsldy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.android.wsldy.model.StepInfo;
import com.u1city.module.util.ViewHolderUtil;

import java.util.List;

public class BrandShopStepAdapter extends
		BaseAdapter {

	private LayoutInflater inflater;
	private List<StepInfo> steps;
	private int type = 1;

	public BrandShopStepAdapter(Context context, List<StepInfo> steps,int type) {
		inflater = LayoutInflater.from(context);
		this.steps = steps;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null step list gives an empty list view instead of failing.
		return steps == null?0:steps.size();
	}

	@Override
	public StepInfo getItem(int position) {
		return steps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		StepInfo step = getItem(position);
		if (convertView == null) {
			// A recycled row is reused as is; for a non-null step the icon and the text are both
			// rewritten below.
			convertView = inflater
					.inflate(R.layout.list_brand_shop_step_item,
							null);
		}
		
		if(step != null){
			ImageView ivPic = ViewHolderUtil.get(convertView, R.id.iv_step_pic);
			TextView tvDetail = ViewHolderUtil.get(convertView, R.id.tv_step_detail);
			// Route type 1 gets the bus icon and 2 the drive icon; any other value, including 0,
			// falls back to the walking icon.
			int routeType = step.getRouteType();
			if(routeType == 1){
				ivPic.setBackgroundResource(R.drawable.map_route_line_bus);
			}else if(routeType == 2){
				ivPic.setBackgroundResource(R.drawable.map_route_line_drive);
			}else{
				ivPic.setBackgroundResource(R.drawable.map_route_line_walk);
			}
			tvDetail.setText(step.getRouteDes());
		}
		return convertView;
	}
}
