/*
 * Renders one group of shopping-cart products that share a trade type, with a group check box, the
 * product rows, tax and total rows, and a button that either settles or deletes. setData fills the
 * labels for the current edit state and trade type, then passes the products to the embedded list
 * view. A settle-button click collects the checked products into goodSettleList and either
 * confirms a delete or submits them through the presenter. The presenter answers through
 * onSubmitSuccess, onSubmitError or onDeleteSuccess. The view sits on the default EventBus to
 * follow EditStateEvent, and setData and setPresenter must run before the first click.
 */
package app.zalletix.a15509.shoppingcart.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.CartChangedEvent;
import app.zalletix.a15509.common.event.EditStateEvent;
import app.zalletix.a15509.shoppingcart.ShoppingCartContract;
import app.zalletix.a15509.shoppingcart.ShoppingCartPresenter;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartItemModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartProductInfoModel;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;
import com.remote.RequestParams;
import com.utils.DebouncedClickListener;
import com.utils.FastClickAvoider;
import com.utils.ListUtils;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShoppingCartItemView extends LinearLayout implements ShoppingCartContract.CartItemView {
	/**
	 * Trade-type codes matched against mData.getCartItemTradeType() in setData: 0 hides every tax
	 * row, 1 to 3 show the tax and goods-total rows, and 4 leaves the rows as the previous binding
	 * set them.
	 */
	public static final int CARTITEMTRADETPE_COMMON = 0;
	public static final int CARTITEMTRADETPE_BCHAIWAI = 1;
	public static final int CARTITEMTRADETPE_HAIWAI = 2;
	public static final int CARTITEMTRADETPE_BAOSHUI = 3;
	public static final int CARTITEMTRADETPE_DISABLED = 4; //失效商品

	private Context mContext;
	@BindView(R.id.linearLayout)
    LinearLayout linearLayout;
	@BindView(R.id.checkBox)
	CheckBox checkBox;
	@BindView(R.id.mShoppingCartProducListView)
	ShoppingCartProducListView mShoppingCartProducListView;
	@BindView(R.id.tvSettlement)
	TextView tvSettlement;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tvSelectProNum)
	TextView tvSelectProNum;
	@BindView(R.id.tvTotalPrice)
	TextView tvTotalPrice;
	@BindView(R.id.tvBondedTip)
	TextView tvBondedTip;

	@BindView(R.id.llytLable)
	LinearLayout llytLable;
	@BindView(R.id.viewDivider)
	View viewDivider;
	@BindView(R.id.tvCrossBorderBusiness)
	TextView tvCrossBorderBusiness;

	@BindView(R.id.mLlytCartType)
	LinearLayout mLlytCartType;
	@BindView(R.id.tvTariffLable)
	TextView tvTariffLable;
	@BindView(R.id.tvTariffLableNotDrable)
	TextView tvTariffLableNotDrable;
	@BindView(R.id.tvTariff)
	TextView tvTariff;
	@BindView(R.id.tvTariffTip)
	TextView tvTariffTip;

	@BindView(R.id.tvTotalProPrice) //商品总价
	TextView tvTotalProPrice;
	@BindView(R.id.tvTotalProPriceLable) //商品总价 标签
	TextView tvTotalProPriceLable;

	private String mExemptionAmount;
	/**
	 * Used by submitShoppingCartCalc and by the delete confirmation, so setPresenter must be
	 * called before the settle button can be pressed.
	 */
	private ShoppingCartPresenter mPrsenter;
	private ConfirmOrTipDialog mConfirmDialog;
	private ShoppingCartItemModel mData;
	/**
	 * Written by setData and by EditStateEvent; settlement() reads it to choose between deleting
	 * and settling.
	 */
	private boolean mIsEdit = false;
	private int mStoreId;
	/**
	 * The check box that selects the whole group: the header box passed in for adapter position 0,
	 * otherwise this view's own checkBox. It is also handed to the product list.
	 */
	private CheckBox mParentCb;
	private ConfirmOrTipDialog mOverTariffTipDialog;
	/**
	 * 保存要结算商品的信息，用于分析计算是否订单税费超过限免
	 */
	private List<ShoppingCartProductInfoModel> goodSettleList = new ArrayList<>();
	private FastClickAvoider fastClickAvoider = new FastClickAvoider();
	/**
	 * Tip dialog for the tax label, created on first tap and reused with fresh content on later
	 * taps.
	 */
	private ConfirmOrTipDialog confirmOrTipDialog;

	public ShoppingCartItemView(Context context) {
		super(context);
		mContext = context;
		iniView();
	}

	public ShoppingCartItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		iniView();
	}

	public ShoppingCartItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		iniView();
	}

	private void iniView() {
		// Attaching to this view makes the inflated children its own, which is where
		// ButterKnife.bind looks for the annotated ids.
		LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_prolist,this,true);
		ButterKnife.bind(this);
		// EventBus throws if an object registers twice, so onAttachedToWindow registers again only
		// when isRegistered is false.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering on detach drops the bus's reference to this view; a later attach registers
		// it again.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}


	public void setPresenter(ShoppingCartPresenter presenter) {
		mPrsenter =  presenter;
		// The product list gets the same presenter, so both views talk to one presenter.
		mShoppingCartProducListView.setPresenter(mPrsenter);
	}

	/**
	 * @param data CartProList 所有要显示的商品
	 * @param exemptionAmount  限免额度
	 * @param adapterPosition  为0时使用传入的checkbox并隐藏类型栏
	 */
	public void setData(ShoppingCartItemModel data,String exemptionAmount,int storeId, int adapterPosition,CheckBox checkBox ,List<String> edirList,boolean isEdit) {
		// Runs first so that mParentCb is chosen before setProductData passes it to the product
		// list.
		initCheckBox(adapterPosition,checkBox);
		mData = data;
		mExemptionAmount = exemptionAmount;
		mStoreId = storeId;
		mIsEdit = isEdit;
		// Uses the model's count, so a count of 3 shows "已选3件商品".
		StringUtils2.setText(tvSelectProNum,String.format("已选%s件商品",mData.getItemTotalNum()));
		// The button is enabled only when edirList has entries. A buy-multi tip below can still
		// disable it again.
		if (edirList.size() == 0){
			setSettlementStatus(tvSettlement,false);
		}else {
			setSettlementStatus(tvSettlement,true);
		}
		// setIsEditState at the end of setData sets these same views again and has the final say
		// on the bonded tip.
		if (isEdit){
			tvSettlement.setText("删除");
			llytLable.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			tvBondedTip.setVisibility(View.GONE);
		}else {
			llytLable.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.VISIBLE);
			tvSettlement.setText("去结算");
			StringUtils2.setText(tvTitle,mData.getCartItemTradeTypeTitle());
			StringUtils2.setText(tvTotalPrice,"￥" + mData.getTotalAmount());
			// A non-empty buy-multi tip is shown and disables settling, whatever edirList held.
			if (!StringUtils2.isEmpty(mData.getBuyMultiItemTips())){
				tvBondedTip.setVisibility(View.VISIBLE);
				tvBondedTip.setText(mData.getBuyMultiItemTips());
				setSettlementStatus(tvSettlement,false);
			}else {
				tvBondedTip.setVisibility(View.GONE);
			}

			switch (mData.getCartItemTradeType()){
				case CARTITEMTRADETPE_COMMON:
					tvTariffTip.setVisibility(View.GONE);
					tvTariffLable.setVisibility(View.GONE);
					tvTariffLableNotDrable.setVisibility(View.GONE);
					tvTariff.setVisibility(View.GONE);
					tvBondedTip.setVisibility(View.GONE);
					tvTotalProPriceLable.setVisibility(View.GONE);
					tvTotalProPrice.setVisibility(View.GONE);
					break;
				case CARTITEMTRADETPE_BCHAIWAI:
				case CARTITEMTRADETPE_HAIWAI:
				case CARTITEMTRADETPE_BAOSHUI:
					StringUtils2.setText(tvTariff,"￥" + mData.getTaxAmount());
					StringUtils2.setText(tvTotalProPrice,"￥" + mData.getItemTotalAmount());
					tvTariff.setVisibility(View.VISIBLE);
					// The listener is replaced on every bind and reads mData at tap time. It shows
					// the tax tip only when there is text, so a tap with empty tips does nothing.
					tvTariffLable.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!StringUtils2.isEmpty(mData.getTaxTips())){
									if (confirmOrTipDialog == null) {
										// The cast requires this view to be built with an Activity
										// context.
										confirmOrTipDialog = new ConfirmOrTipDialog((Activity)mContext, ConfirmOrTipDialog.EnumDialogType.TIP);
									}
									confirmOrTipDialog.setTipContent(mData.getTaxTips());
									confirmOrTipDialog.show();
								}
						}
					});
					if (data.getCartItemTradeType() != CARTITEMTRADETPE_DISABLED) {
						tvTariffLable.setVisibility(View.VISIBLE);
						tvTariffLableNotDrable.setVisibility(View.GONE);
					} else {
						tvTariffLableNotDrable.setVisibility(View.VISIBLE);
						tvTariffLable.setVisibility(View.GONE);
					}
					// Example: an exemption of "50" shows "税费≤50，才能免征哦". When the amount is not
					// above zero, the tip's visibility is left as it was.
					if (NumberUtils.toDouble(mExemptionAmount) > 0) {
						tvTariffTip.setText(String.format("税费≤%s，才能免征哦", exemptionAmount));
						tvTariffTip.setVisibility(View.VISIBLE);
					}
					tvTotalProPriceLable.setVisibility(View.VISIBLE);
					tvTotalProPrice.setVisibility(View.VISIBLE);
					break;
				case CARTITEMTRADETPE_DISABLED:
					break;
			}
		}
		// The products, group check box, store id and edirList go to the list, and the edit state
		// is then applied to this view and to the list.
		setProductData(data.getCartProductList(),edirList);
		setIsEditState(isEdit);
		mShoppingCartProducListView.editChange(isEdit);

	}

	/**
	 * 按编辑状态切换界面
	 * @param tradType 是否处于编辑状态
	 */
 	private void setIsEditState(boolean tradType){
		if (tradType){
			tvSettlement.setText("删除");
			llytLable.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			tvBondedTip.setVisibility(View.GONE);
		}else {
			llytLable.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.VISIBLE);
			tvSettlement.setText("去结算");
			// Leaving edit mode re-shows the bonded tip only if the data has a buy-multi tip and the
			// type is not common, so an empty tip stays hidden.
			if (!StringUtils2.isEmpty(mData.getBuyMultiItemTips())
					&& mData.getCartItemTradeType() != CARTITEMTRADETPE_COMMON) {
				tvBondedTip.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 初始化checkbox
	 */
	private void initCheckBox(final int adapterPosition, CheckBox mHeadCb) {
		// Position 0 uses the header box and hides the type bar, and every other position shows
		// its own bar and box. Because the listener below is set on whichever box is chosen, the
		// header box ends up with the listener of the view bound last at position 0.
		if (adapterPosition == 0) {
			mParentCb = mHeadCb;
			mLlytCartType.setVisibility(GONE);
		} else {
			mParentCb = checkBox;
			mLlytCartType.setVisibility(VISIBLE);
		}
		// Reads the box's new state, stores it in the group model, pushes it to every product row
		// through checkChange, then posts CartChangedEvent so that subscribers can recount.
		mParentCb.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onSingleClick(View v) {
				boolean isChecked = ((CheckBox)v).isChecked();
				mData.setIsChecked(isChecked);
				mShoppingCartProducListView.checkChange(isChecked);
				//选中事件
				EventBus.getDefault().post(new CartChangedEvent());
			}
		});
	}
	private void setProductData(List<ShoppingCartProductInfoModel> shoppingCartProductInfoModelList,List<String> edirList) {
		mShoppingCartProducListView.setData(shoppingCartProductInfoModelList,mParentCb,mStoreId, edirList);
	}

	/**
	 * Only the flag changes here and the labels stay as they are. The next setData redraws them
	 * for the new state.
	 */
	@Subscribe
	public void onEvent(EditStateEvent event) {
		mIsEdit = event.isEdit();
	}
	/**
	 * 设置结算按钮的状态
	 *
	 * @param tvSettlement
	 * @param status       控制背景和点击状态
	 */
	private void setSettlementStatus(TextView tvSettlement, boolean status) {
		if (status) {
			tvSettlement.setBackgroundResource(R.drawable.bg_shopping_cart_settle_btn);
		} else {
			tvSettlement.setBackgroundResource(R.drawable.bg_shopping_cart_settle_btn_invalid);
		}
		// The background and the enabled state change together, so a greyed button can't be
		// tapped.
		tvSettlement.setEnabled(status);
	}

	/**
	 * Clears goodSettleList, then adds each checked product to it and appends that product's cart
	 * id followed by a comma. The last comma is cut off, so checked ids 11 and 42 give "11,42".
	 * With nothing checked the result is "" and the list stays empty.
	 */
	private String getSelectItem() {
		String unSelectItemCartIds = "";
		goodSettleList.clear();
		for (int i = 0; i < mData.getCartProductList().size(); i++) {
			ShoppingCartProductInfoModel shoppingCartProductInfoModel = mData.getCartProductList().get(i);
			if (shoppingCartProductInfoModel.getIsChecked()) {
				unSelectItemCartIds += shoppingCartProductInfoModel.getItemCartId() + ",";
				goodSettleList.add(shoppingCartProductInfoModel);
			}
		}
		if (!StringUtils2.isEmpty(unSelectItemCartIds)) {
			unSelectItemCartIds = unSelectItemCartIds.substring(0, unSelectItemCartIds.length() - 1);
		}
		return unSelectItemCartIds;
	}
	/**
	 * 结算
	 */
	private void settlement() {
		// goodSettleList filled by this call is read later by onSubmitSuccess through
		// isShowOverTariffTip and getOrderCheckH5Params.
		String unSelectItemCartIds = getSelectItem();
		if (mIsEdit) {// 编辑 删除商品
			if (StringUtils2.isEmpty(unSelectItemCartIds)) {
				ToastUtils.show(mContext,"请选择要删除的商品哦~");
			} else {
				deleteShoppingCartItem(unSelectItemCartIds);
			}
		} else { // 结算
			if (StringUtils2.isEmpty(unSelectItemCartIds)) {
				ToastUtils.show(mContext,"请选择要结算的商品哦~");
			} else {
				//提交成功判断是否显示限免弹出框
				submitShoppingCartCalc(unSelectItemCartIds);
			}
		}
	}

	/**
	 * The base params carry the customer and store ids, and the business params carry the
	 * comma-joined cart ids. Passing this view as the callback routes the reply to onSubmitSuccess
	 * or onSubmitError.
	 */
	public void submitShoppingCartCalc(String unSelectItemCartIds) {
		RequestParams requestParams = new RequestParams();
		Map<String, String> baseParams = new HashMap<>();
		baseParams.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
		baseParams.put("StoreId", String.valueOf(mStoreId));
		requestParams.setBaseParams(baseParams);
		Map<String, String> businessParams = new HashMap<>();
		businessParams.put("ItemCartIds", unSelectItemCartIds);
		requestParams.setBusinessParams(businessParams);
		mPrsenter.submitShoppingCartCalc(requestParams,this);
	}

	 /**
		  * 是否显示限免弹出框
		  */
		 private boolean isShowOverTariffTip() {
		 	// Type 0 is the common type and never shows the dialog. The tax is read back from
		 	// tvTariff, whose text setData wrote as "￥" plus the amount, and the part after the
		 	// sign is parsed: "￥63.5" gives 63.5. That text must therefore contain "￥" followed by
		 	// the number.
		 	if (mData.getCartItemTradeType() != 0){
				String tariff = tvTariff.getText().toString();
				double totalTariff = 0;
				if(!StringUtils2.isEmpty(tariff)) {
					totalTariff = NumberUtils.toDouble(tariff.split("￥")[1]);
				}
				// With an exemption of 50 and several products, the result is true as soon as one
				// product's member price times its tax rate is at most 50: 200 × 0.119 = 23.8.
				// With a single product it must also be bought more than once: 300 × 0.119 = 35.7
				// with 2 pieces gives true.
				if (NumberUtils.toDouble(mExemptionAmount) > 0
						&& totalTariff > NumberUtils.toDouble(mExemptionAmount)) {
					if (goodSettleList.size() != 1) {
						for (int i = 0; i < goodSettleList.size(); i++) {
							double totalMoney = NumberUtils.toDouble(goodSettleList.get(i).getMemberPrice()) * goodSettleList.get(i).getTaxRate();
							if (totalMoney <= NumberUtils.toDouble(mExemptionAmount)) {
								return true;
							}
						}
						return false;
					} else {
						double mulTotalMoney = NumberUtils.toDouble(goodSettleList.get(0).getMemberPrice()) * goodSettleList.get(0).getTaxRate();
						if (mulTotalMoney <= NumberUtils.toDouble(mExemptionAmount) && NumberUtils.toInt(goodSettleList.get(0).getItemNum()) > 1) {
							return true;
						} else {
							return false;
						}
					}

				}
			}
			return false;
		}

	/**
	 * 删除购物车商品
	 */
	private void deleteShoppingCartItem(final String unSelectItemCartIds) {
		// The dialog and its text are made once. The listener is set on every call so that sure()
		// deletes the ids from this call, not from an earlier one.
		if (mConfirmDialog == null) {
			mConfirmDialog = new ConfirmOrTipDialog((Activity) mContext,
					ConfirmOrTipDialog.EnumDialogType.CONFIRM);
			mConfirmDialog.setTipContent("确定要删除商品吗?");
		}
			mConfirmDialog.setListener(new ConfirmOrTipDialog.Listener() {
				@Override
				public void sure() {
					// Unlike the settle request, the delete request carries no store id.
					RequestParams requestParams = new RequestParams();
					Map<String, String> baseParams = new HashMap<>();
					baseParams.put("CustomerId", String.valueOf(AppSession
							.currentCustomerId()));
					requestParams.setBaseParams(baseParams);
					Map<String, String> businessParams = new HashMap<>();
					businessParams.put("ItemCartIds", unSelectItemCartIds);
					requestParams.setBusinessParams(businessParams);
					mPrsenter.deleteShoppingCartItem(requestParams,
							ShoppingCartItemView.this);
				}

				@Override
				public void cancle() {
				}
			});
		mConfirmDialog.show();
	}

	@Override
	public void onSubmitSuccess() {
		// Decides from goodSettleList as collected by the settlement that led to this submit.
		if (isShowOverTariffTip()) {
			// Built once and not cancelable, so the user must pick a button: "继续结算" opens the
			// order-check page, and the other button runs nothing here.
			if (mOverTariffTipDialog == null) {
				mOverTariffTipDialog = new ConfirmOrTipDialog((Activity) mContext,
						ConfirmOrTipDialog.EnumDialogType.TIP);
				mOverTariffTipDialog.setCancelable(false);
				mOverTariffTipDialog.setSureDisplayText("继续结算");
				mOverTariffTipDialog.setCancelDisplayText("分单购买");
				mOverTariffTipDialog.setListener(new ConfirmOrTipDialog.Listener() {
					@Override
					public void sure() {
						//继续结算
						String linkUrl = getOrderCheckH5Params();
						ActivityNavigator
								.openOrderCheckWebView((BaseAppCompatActivity) mContext, linkUrl);
					}

					@Override
					public void cancle() {
						//分单购买
					}
				});
			}
			// The content is set on every show so that it uses the current exemption amount.
			mOverTariffTipDialog
					.setTipContent(String
							.format("当前订单税费已超过%s元，只有小于等于%s元时才能免征哦！",
									mExemptionAmount,
									mExemptionAmount));
			mOverTariffTipDialog.show();
		}else {
			// With no over-limit case, the order-check page opens at once. The cast requires a
			// BaseAppCompatActivity context.
			String linkUrl = getOrderCheckH5Params();
			ActivityNavigator
					.openOrderCheckWebView((BaseAppCompatActivity) mContext, linkUrl);
		}
	}
	/**
	 * 获取结算H5所需的参数
	 */
	private String getOrderCheckH5Params() {
		// For each settle product at index i, appends
		// "storeCartItems[i].cartItemId=<id>&storeCartItems[i].checked=true", joined by "&", then
		// the shop id, store id and isPromotion. isPromotion is 1 if any product has
		// getIsPromotion() == 1. For ids 11 and 42, none promotional, the string starts
		// "storeCartItems[0].cartItemId=11&storeCartItems[0].checked=true&storeCartItems[1]…" and
		// ends "&isPromotion=0". An empty list gives "".
		StringBuffer stringBuffer = new StringBuffer();
		if (!ListUtils.isEmpty(goodSettleList)) {
			int isPromotion = 0;
			for (int i = 0; i < goodSettleList.size(); i++) {
				if (i > 0)
					stringBuffer.append(String.format("&"));
				stringBuffer.append(String.format(
						"storeCartItems[" + i + "].cartItemId=%s",
						goodSettleList.get(i).getItemCartId() + ""));
				stringBuffer.append(String.format(
						"&storeCartItems[" + i + "].checked=true"));
				if (goodSettleList.get(i).getIsPromotion() == 1 && isPromotion == 0) {
					isPromotion = 1;
				}
			}
			stringBuffer.append(String.format("&tmallShopId=14517"));
			stringBuffer.append(String.format("&storeId=" + mStoreId));
			stringBuffer.append(String.format("&isPromotion=" + isPromotion));
		}
		return stringBuffer.toString();
	}

	/**
	 * 提交商品提示
	 */
	@Override
	public void onSubmitError(String code, List<ShoppingCartProductInfoModel> productList) {
		ShopCartDisabledProDialog dialog = new ShopCartDisabledProDialog((BaseAppCompatActivity) mContext);

		// For "002", products whose on-sale value parses to 0 get disabled type 2, and
		// Integer.parseInt throws on non-numeric text. This check stands apart from the chain
		// below, where no branch matches "002", so the dialog keeps its default title.
		if(code.equals("002")){
			for (int i = 0; i <productList.size() ; i++) {
				ShoppingCartProductInfoModel product = productList.get(i);
				if(!StringUtils2.isEmpty(product.getOnSale())){
					if(Integer.parseInt(product.getOnSale()) == 0){
						product.setDisabledType(2);
					}
				}
		}}

		// For "001", stock below the requested quantity gives type 1, for example stock 2 against
		// 5 wanted. Otherwise a product flagged over its purchase limit gets type 3.
		if (code.equals("001")) {
			for (int i = 0; i < productList.size(); i++) {
				ShoppingCartProductInfoModel product = productList.get(i);
				if (NumberUtils.toInt(product.getStoreCount()) < NumberUtils.toInt(product.getItemNum())) {
					product.setDisabledType(1);
					if (NumberUtils.toInt(product.getStoreCount()) > 0) {

					}
				} else if (product.getIsOverLimitItemNum() == 1) {
					product.setDisabledType(3);
				}
			}
		} else if (code.equals("003")) {
			// For "003", every product gets type 4, with a price-change title and tip type 2. For
			// "004", every product gets type 5 under the business-change title.
			dialog.setTitle("部分商品金额有变化");
			dialog.setTipType(2);
			for (int i = 0; i < productList.size(); i++) {
				productList.get(i).setDisabledType(4);
			}
		} else if (code.equals("004")) {
			dialog.setTitle("以下商品业务信息变更");
			for (int i = 0; i < productList.size(); i++) {
				productList.get(i).setDisabledType(5);
			}
		}
		// Confirming resets and then refreshes the cart. The dialog is shown for any code, so an
		// unmatched code lists the products unmarked.
		dialog.setISureListener(new ShopCartDisabledProDialog.ISureListener() {
			@Override
			public void sure() {
				EventBusHelper.resetShoppingCart();
				EventBusHelper.refreshShoppingCart();
			}
		});
		dialog.setData(productList);
		dialog.show();
	}

	/**
	 * 删除条目成功
	 */
	@Override
	public void onDeleteSuccess() {
		// After a delete, clears the settle list and broadcasts the "ACTION_REFRESH_SHOP_CAR_NUM"
		// action to any registered receivers. It then resets the product list, refreshes the cart
		// and posts CartChangedEvent so that totals are recounted.
		goodSettleList.clear();
		Intent intent = new Intent();
		intent.setAction("ACTION_REFRESH_SHOP_CAR_NUM");
		mContext.sendBroadcast(intent);
		mShoppingCartProducListView.reset();
		EventBusHelper.refreshShoppingCart();
		EventBus.getDefault().post(new CartChangedEvent());
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoding() {
	}

	/**
	 * ButterKnife wires this method to tvSettlement when bind runs in iniView.
	 */
	@OnClick({R.id.tvSettlement})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvSettlement:
				settlement();
				break;
		}
	}
}
