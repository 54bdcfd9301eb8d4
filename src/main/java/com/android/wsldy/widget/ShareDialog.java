/*
 * A bottom-anchored dialog at full display width that lists share platforms in a grid and reports
 * the tapped one to a listener. Each of the three constructors sets a header text, docks the
 * window to the bottom at display width and calls init(). setData then installs an Adapter over
 * the supplied list, along with the item-click listener. A tap dismisses the dialog, maps the
 * position back to its SharePlatformItem and passes that item and its media to
 * OnSharePlatformClick. The cancel button only dismisses.
 */
package com.android.wsldy.widget;

import android.app.Activity;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.android.wsldy.model.SharePlatformItem;
import com.base.BaseDialog;
import com.u1city.module.util.ViewHolderUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.utils.StringUtils2;

import java.util.List;

public class ShareDialog extends BaseDialog {
	
	private OnSharePlatformClick mListener;
	/**
	 * Assigned in initView; setData dereferences it, so it must be called only after initView has
	 * run.
	 */
	GridView gv;
	
	public ShareDialog(Activity activity,boolean hasUrl) {
		super(activity, R.layout.dialog_share);
		((TextView)this.findViewById(R.id.tv_title)).setText("分享到:");
		getWindow().setGravity(Gravity.BOTTOM);
		final Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth(); 
		getWindow().setAttributes(lp);
		init();
	}

    /**
     * An empty info falls back to the default "分享到: " title; otherwise info is shown as given.
     */
    public ShareDialog(Activity activity,boolean hasUrl,String info) {
        super(activity, R.layout.dialog_share);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (StringUtils2.isEmpty(info)){
            tv_title.setText("分享到: ");
        } else {
            tv_title.setText("" + info);
        }

        getWindow().setGravity(Gravity.BOTTOM);
        final Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        init();
    }

    /**
     * tips are parsed as HTML into share_tip_tv, which is hidden when tips is empty; this
     * constructor leaves tv_title at its layout text.
     */
    public ShareDialog(Activity activity,String tips) {
        super(activity, R.layout.dialog_share);
        TextView tv_title = ((TextView) this.findViewById(R.id.share_tip_tv));
        if (!StringUtils2.isEmpty(tips)){
            tv_title.setText(Html.fromHtml(tips));
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        getWindow().setGravity(Gravity.BOTTOM);
        final Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        init();
    }

	
	@Override
	public void initView() {
		super.initView();
		((View)findViewById(R.id.btn_no)).setOnClickListener(this);
		gv = (GridView) findViewById(R.id.gv_view);
	}

	/**
	 * Each call replaces the adapter with a new one; the adapter keeps a reference to the given
	 * list rather than a copy.
	 */
	public void setData(List<SharePlatformItem> datas){
		gv.setAdapter(new Adapter(datas));
		gv.setOnItemClickListener(mCKListener);
	}
	
	private AdapterView.OnItemClickListener mCKListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Dismissing comes first, so the dialog closes even when no listener is set or the
			// item is null.
			ShareDialog.this.dismiss();
			// The cast happens only when the grid holds this dialog's Adapter; a null or foreign
			// adapter fails the instanceof test, and no callback is made.
			if(gv.getAdapter() instanceof Adapter){
				SharePlatformItem item = ((Adapter)gv.getAdapter()).getItem(position);
				if(mListener!=null &&item!=null){
					mListener.onPlatformClick(item.getMedia(),item);
				}
			}
		}
	};

	@Override
	public void setListener() {
		super.setListener();

	}
	
	public interface OnSharePlatformClick {
		/**
		 * 第三方分享平台点击回调函数
		 * @param snsType 第三方分享平台的标识ID,具体值查看SHARE_MEDIA中定义的值,如新浪分享ID=SHARE_MEDIA.SINA
		 * @param item 当前项
		 */
		void onPlatformClick(SHARE_MEDIA snsType,SharePlatformItem item);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_no://取消
			dismiss();
			break;
		}
	}
	
	public void setOnPlatformClickListener(OnSharePlatformClick mPlatformClickListener){
		mListener = mPlatformClickListener;
	}

	/**
	 * Declared as an inner class so it can use the dialog's context to build its inflater;
	 * positions index straight into the list, and getItemId returns the position itself.
	 */
	class Adapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<SharePlatformItem> datas;

		public Adapter(List<SharePlatformItem> datas) {
			this.datas = datas;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public SharePlatformItem getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final SharePlatformItem item = getItem(position);

			View itemView = convertView;
			// A recycled convertView is reused, and grid_brand_item is inflated only when none is
			// supplied.
			if (itemView == null) {
				itemView = inflater.inflate(R.layout.grid_brand_item, null);
			}

			ImageView gvItem = ViewHolderUtil.get(itemView, R.id.imageShareView);
			TextView messageCount = ViewHolderUtil.get(itemView, R.id.iv_message_count);
			TextView btnText = ViewHolderUtil.get(itemView, R.id.textShareView);
			btnText.setText(item.getLabel());
			gvItem.setImageResource(item.getTypeId());
			// The message-count badge of the shared item layout is hidden on every call, since
			// share entries show only an icon and a label.
			messageCount.setVisibility(View.GONE);

			return itemView;
		}
	}
}
