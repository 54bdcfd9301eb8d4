/*
 * Customizes chat-page behaviour for the IM SDK. Custom messages are decoded by IMMessageConverter
 * into an IMMessageModel, and its type code picks both the bubble layout and the screen opened on
 * tap. A one-shot locator started in the constructor keeps the latest latitude, longitude and
 * address in fields. The single reply-bar item restarts the locator and sends those stored values
 * as a geo message 200 ms later. URL taps open an external viewer and geo taps open the map
 * screen, while the fast-reply, record and most other hooks are switched off by returning 0, false
 * or null.
 */
package com.android.wsldy.sdk.im;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.coupon.CouponDetailsActivity;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.system.BasicMapActivity;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.OnceLocation;
import com.android.wsldy.model.ArticleInfoModel;
import com.android.wsldy.model.IMMessageModel;
import com.android.wsldy.util.PageNavigator;
import com.android.wsldy.widget.ReimbursedDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ImageOptionsFactory;
import com.utils.Logger;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IMChatOperationCustomHelper extends IMChattingPageOperateion {

	private static final String TAG = IMChatOperationCustomHelper.class.getSimpleName();

	// 优惠券
	private static final int MODEL_TYPE_COUPON = 0;
	// 代金券
	private static final int MODEL_TYPE_VOUCHER = 1;
	// 文章
	private static final int MODEL_TYPE_ARTICLE = 2;
	// 商品
	private static final int MODEL_TYPE_GOODS = 3;
	// 文本
	private static final int MODEL_TYPE_TEXT = 4;
	// 图片
	private static final int MODEL_TYPE_IMAGE = 5;
	/**
	 * Goods being viewed; rendered and opened exactly like MODEL_TYPE_GOODS. The codes 0 to 6 are
	 * compared against IMMessageModel.getType() in both getCustomMessageView and
	 * onCustomMessageClick.
	 */
	private static final int MODEL_TYPE_GOODS_LOOKING = 6;

	/**
	 * Id of the only reply-bar item; getReplybarItems assigns it and onReplyBarItemClick matches
	 * on it, so both must keep using this field.
	 */
	private static int ITEM_ID_1 = 1;

	public IMChatOperationCustomHelper(Pointcut pointcut) {
		super(pointcut);
		// Field initializers run before this body, so onceLocation already exists here; the
		// listener only overwrites the three location fields, which keep their last fix until a
		// new one arrives.
		onceLocation.setOnLocationListener2(new OnceLocation.OnLocationListener2() {
			@Override
			public void onLocation(double lat, double lng, String add, String city) {
				IMChatOperationCustomHelper.this.lat = lat;
				IMChatOperationCustomHelper.this.lng = lng;
				IMChatOperationCustomHelper.this.add = add;
			}
		});
		// Starts locating at construction so that a fix may already be stored before the user taps
		// the address item.
		onceLocation.start(App.getContext());
	}

	/**
	 * 自定义Url消息的获取商品信息的接口
	 */
	@Override
	public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage msg, String url, YWConversation conversation) {
		return null;
	}

	/**
	 * 自定义点击url消息的行为,返回true表示需要进行处理,为false不会对url进行点击处理
	 */
	@Override
	public boolean onUrlClick(Fragment fragment, YWMessage msg, String url, YWConversation conversation) {
		// Any URL is handed to ACTION_VIEW; if no activity can handle it, the failure is only
		// logged, and true is returned in both cases.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			fragment.getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.e(TAG, "no activity for url:" + url);
		}
		return true;
	}

	/**
	 * 接口方法：自定义Url消息的视图
	 */
	@Override
	public View getCustomUrlView(Fragment fragment, YWMessage msg, String url, YWConversation conversation) {
		return null;
	}

	/**
	 * 自定义新消息回复栏菜单项，这里添加一个发送地址的项
	 */
	@Override
	public List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation conversation) {
		// A fresh list is built on each call, holding just the address item.
		List<ReplyBarItem> items = new ArrayList<ReplyBarItem>();
		// item1是发送地址
		ReplyBarItem item = new ReplyBarItem();
		item.setItemId(ITEM_ID_1);
		item.setItemImageRes(R.drawable.ic_im_location);
		item.setItemLabel("地址");
		items.add(item);

		return items;
	}

	/**
	 * 当自定义回复栏时，选中菜单项时处理点击事件
	 */
	@Override
	public void onReplyBarItemClick(Fragment fragment, ReplyBarItem clickedItem, final YWConversation conversation) {
		// Taps on any other item id are ignored.
		if (clickedItem.getItemId() == ITEM_ID_1) {
			onceLocation.start(App.getContext());
			// Restarts locating, then sends whatever lat, lng and add hold 200 ms later; the
			// runnable runs on the looper of the thread that created this Handler, and if no new
			// fix has arrived by then the previous values, or the initial zeros and null, are
			// sent.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					sendGeoMessage(conversation, lat, lng, add);
				}
			}, 200);
		}
	}

	/**
	 * Latest fix from onceLocation; written by the location listener and read by the delayed send
	 * in onReplyBarItemClick.
	 */
	private double lat;
	private double lng;

	private String add;
	private DecimalFormat df = new DecimalFormat("0.00");
	private OnceLocation onceLocation = new OnceLocation();

	@Override
	public int getFastReplyResId(YWConversation arg0) {
		// 取消快捷回复项
		return 0;
	}

	@Override
	public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
		return false;
	}

	@Override
	public int getRecordResId(YWConversation arg0) {
		// 取消录音项
		return 0;
	}

	@Override
	public boolean onRecordItemClick(Fragment fragment, YWConversation arg1) {
		return false;
	}

	/**
	 * 发送地理位置消息
	 */
	public static void sendGeoMessage(YWConversation conversation, double longi, double lati, String address) {
		// Sends nothing only when both numbers are exactly 0 and the address is empty; for example
		// (0, 0, "") returns here, while (0, 0, "Somewhere") is still sent.
		if (longi == 0 && lati == 0 && StringUtils2.isEmpty(address)) {
			return;
		}
		YWMessage message = YWMessageChannel.createGeoMessage(longi, lati, address);
		// Passes 60 * 2 = 120 to the sender together with a null callback, so the outcome of the
		// send is not observed here.
		conversation.getMessageSender().sendMessage(message, 60 * 2, null);
	}

	@Override
	public View getCustomGeoMessageView(Fragment paramFragment, YWMessage paramYWMessage) {
		// Assumes the message body is a YWGeoMessageBody; the cast fails for any other body type.
		YWGeoMessageBody locBody = (YWGeoMessageBody) paramYWMessage.getMessageBody();
		String address = locBody.getAddress();
		YWLog.i("test", address);
		// Inflated with the application context and no parent, and shows only the address text,
		// not the coordinates.
		LinearLayout vw = (LinearLayout) View.inflate(App.getContext(), R.layout.im_geo_message_layout, null);
		TextView content = (TextView) vw.findViewById(R.id.content);
		content.setText(address);

		return vw;
	}

	@Override
	public View getCustomMessageView(Fragment fragment, YWMessage message) {
		// 可根据实际需要,返回自定义消息的view
		IMMessageModel model = IMMessageConverter.fromCustomMessage(message);
		// Messages the converter cannot turn into a model get no custom view.
		if (model == null) {
			return null;
		}
		// The author id is compared below against the guide, the customer service nick and the
		// current user to choose the bubble side for goods messages.
		String userId = message.getAuthorUserId();
		ContactInfo guideContact = ContactManager.getInstance().getGuideContact();
		ContactInfo selfContact = ContactManager.getInstance().getSelfContact();
		String nick = CustomerServiceStore.getCustomerServiceNick();
		ViewGroup conn = null;

		// Coupon and voucher share one layout and differ only in the icon drawable.
		if (model.getType() == MODEL_TYPE_COUPON) {
			conn = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_coupon, null);
			ImageView iv = (ImageView) conn.findViewById(R.id.iv_coupon);
			iv.setBackgroundResource(R.drawable.ic_costomer_cash_coupon);

		} else if (model.getType() == MODEL_TYPE_VOUCHER) {

			conn = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_coupon, null);
			ImageView iv = (ImageView) conn.findViewById(R.id.iv_coupon);
			iv.setBackgroundResource(R.drawable.ic_costomer_discount_coupon);

		} else if (model.getType() == MODEL_TYPE_ARTICLE) {
			conn = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_article, null);
			ImageView iv_article_pic = (ImageView) conn.findViewById(R.id.iv_article_pic);
			ImageLoader.getInstance().displayImage(model.getPicUrl(), iv_article_pic);

			TextView tv_article_title = (TextView) conn.findViewById(R.id.tv_article_title);
			tv_article_title.setText(model.getTitle());

		} else if (model.getType() == MODEL_TYPE_GOODS || model.getType() == MODEL_TYPE_GOODS_LOOKING) {
			// 当前消息由导购或客服发出
			if (guideContact != null && (userId.equals(guideContact.getUserId()) || userId.equals(nick))) {
				// Messages from the guide or from customer service use the left-aligned layout; an
				// author matching none of the three ids leaves conn null.
				conn = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_goods_left, null);
				getGoodsView(model, conn);
			}
			// 当前消息由自己发出
			else if (selfContact != null && userId.equals(selfContact.getUserId())) {
				// The current user's own goods message uses the right-aligned layout.
				conn = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_goods_right, null);
				getGoodsView(model, conn);
			}
		} else if (model.getType() == MODEL_TYPE_TEXT) {
			conn = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_text, null);
			TextView tv_text = (TextView) conn.findViewById(R.id.item_im_message_text_tv);
			tv_text.setText(model.getTitle());
		} else if (model.getType() == MODEL_TYPE_IMAGE) {
			conn = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_image, null);
			ImageView iv_text = (ImageView) conn.findViewById(R.id.im_imageview);
			ImageLoader.getInstance().displayImage(model.getPicUrl(), iv_text, ImageOptionsFactory.create(R.drawable.ic_default_square));
		}

		// conn is null for any type code outside 0 to 6 and for goods messages from an unknown
		// author.
		return conn;
	}

	/**
	 * 将商品转成view
	 */
	private void getGoodsView(IMMessageModel model, ViewGroup conn) {
		// Fills a goods layout the caller already inflated: picture from picUrl, a shortened title
		// and the price prefixed with ￥; the item type is only logged.
		Logger.e(TAG, "itemType:" + model.getItemType());
		ImageView iv_goods_pic = (ImageView) conn.findViewById(R.id.iv_goods_pic);
		ImageLoader.getInstance().displayImage(model.getPicUrl(), iv_goods_pic);

		TextView tv_goods_name = (TextView) conn.findViewById(R.id.tv_goods_name);
		String content = model.getTitle();
		// Titles longer than 26 characters are cut to 26 plus "...": a 30-character title shows
		// its first 26 characters then "...", while a 26-character title is kept whole.
		String substring = content.length() > 26 ? content.substring(0, 26) + "..." : content;
		tv_goods_name.setText(substring);

		TextView tv_goods_price = (TextView) conn.findViewById(R.id.tv_goods_price);
		tv_goods_price.setText("￥" + model.getPrice());
	}

	@Override
	public View getCustomMessageViewWithoutHead(Fragment arg0, YWMessage arg1, final YWConversation conversation) {
		return null;
	}

	@Override
	public void onCustomMessageClick(Fragment fragment, YWMessage message) {
		// Decodes the message the same way as getCustomMessageView; messages that do not decode
		// are ignored.
		IMMessageModel model = IMMessageConverter.fromCustomMessage(message);
		if (model == null) {
			return;
		}
		Logger.e(TAG, "model:" + model);
		if (model.getType() == MODEL_TYPE_COUPON || model.getType() == MODEL_TYPE_VOUCHER) {
			String linkId = model.getRecordId();
			// Coupon maps to 1 and voucher to 3; this value is only used when there is no record
			// id, to open the coupon list filtered by that type.
			int couponType = model.getType() == MODEL_TYPE_COUPON ? 1 : 3;

			// A non-empty record id opens that coupon's details screen instead of the list.
			if (!StringUtils2.isEmpty(linkId)) {
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), CouponDetailsActivity.class);
				intent.putExtra("EXTRA_COUPON_ID", linkId);
				fragment.getActivity().startActivity(intent);
			} else {
				Intent intent = new Intent(fragment.getActivity(), CouponMainActivity.class);
				intent.putExtra("CouponType", couponType);
				fragment.getActivity().startActivity(intent);
			}

		} else if (model.getType() == MODEL_TYPE_ARTICLE) {
			// Only the id, title and picture URL are copied into the article model.
			PageNavigator.openArticle(fragment.getActivity(), trasferToArticleInfoModel(model));
		} else if (model.getType() == MODEL_TYPE_GOODS || model.getType() == MODEL_TYPE_GOODS_LOOKING) {
			// The store id stays 0 for a guest; for a logged-in customer it is the guide's store
			// id converted with NumberUtils.toInt.
			int storeId = 0;
			if (AppSession.isLoggedIn()) {
				storeId = NumberUtils.toInt(AppSession.customer.getGuideModel().getStoreId());
			}
			PageNavigator.openProductDetail(fragment.getActivity(), model.getId(), model.getItemType(), storeId);

		} else if (model.getType() == MODEL_TYPE_IMAGE) {
			// Images without a URL are not opened; otherwise the URL is passed to a
			// ReimbursedDialog through setQRString.
			if (!StringUtils2.isEmpty(model.getPicUrl())) {
				new ReimbursedDialog(fragment.getActivity()).setQRString(model.getPicUrl()).show();
			}

		}
	}

	private ArticleInfoModel trasferToArticleInfoModel(IMMessageModel model) {
		ArticleInfoModel articleInfoModel = new ArticleInfoModel();
		articleInfoModel.setArticleId(model.getId());
		articleInfoModel.setTitle(model.getTitle());
		articleInfoModel.setPicUrl(model.getPicUrl());
		return articleInfoModel;
	}

	@Override
	public void onCustomMessageLongClick(Fragment arg0, YWMessage arg1) {

	}

	@Override
	public void onGeoMessageClick(Fragment paramFragment,
                                  YWMessage paramYWMessage) {
		// Hands the message's latitude, longitude and address to the map screen as extras,
		// starting it from the fragment rather than its activity.
		Intent intent = new Intent(paramFragment.getActivity(), BasicMapActivity.class);
		YWGeoMessageBody locBody = (YWGeoMessageBody) paramYWMessage.getMessageBody();
		intent.putExtra("AMAP_LAT", locBody.getLatitude());
		intent.putExtra("AMAP_LNG", locBody.getLongitude());
		intent.putExtra("AMAP_ADDRESS", locBody.getAddress());
		paramFragment.startActivity(intent);
	}

	@Override
	public void onGeoMessageLongClick(Fragment arg0, YWMessage arg1) {

	}

	@Override
	public boolean onMessageClick(Fragment arg0, YWMessage arg1) {
		return false;
	}

	@Override
	public boolean onMessageLongClick(Fragment arg0, YWMessage arg1) {
		return false;
	}

	@Override
	public boolean useInCallMode(Fragment arg0, YWMessage arg1) {
		return false;
	}

	@Override
	public String messageToSendWhenOpenChatting(Fragment arg0, YWConversation arg1) {
		return null;
	}

	@Override
	public YWMessage ywMessageToSendWhenOpenChatting(Fragment arg0, YWConversation arg1) {
		return null;
	}
}
