/*
 * Renders a list of strings, each row as a dot label followed by the text, both drawn in one
 * configurable color.
 */
package com.android.wsldy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.StringUtils2;

import java.util.List;

/**
 * 说明：简单的文本列表
 */
public class SimpleTextViewAdapter extends U1CityAdapter<String> {

	/**
	 * Parsed with Color.parseColor on every bind, so any value set here must be in a format it
	 * accepts, such as "#RRGGBB"; otherwise getView throws IllegalArgumentException.
	 */
	private String textColor = "#444444";

	public SimpleTextViewAdapter(Context context, List<String> datas) {
		super(context, datas);
	}

	/**
	 * Only rows bound after this call use the new color.
	 */
	public void setTextColor(String tab_btn_normal_textcolor_aa) {
		this.textColor = tab_btn_normal_textcolor_aa;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String data = (String) this.getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_simple_textview, null);
		}
		TextView tvDot = (TextView) ViewHolderUtil.get(convertView, R.id.item_simple_textview_dot_tv);
		TextView tvContent = (TextView) ViewHolderUtil.get(convertView, R.id.item_simple_textview_content_tv);
		tvDot.setTextColor(Color.parseColor(textColor));
		tvContent.setTextColor(Color.parseColor(textColor));
		// The dot label is rebuilt on each bind as a dot plus two spaces, and the span helper is
		// applied over characters 0 to 2.
		SpannableStringBuilder builder = new SpannableStringBuilder("·  ");
		StringUtils2.applySpan(builder, 0, 2);
		tvDot.setText(builder);
		StringUtils2.setText(tvContent, data);
		return convertView;
	}
}
