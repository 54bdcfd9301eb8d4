/*
 * Shows one group of cart products as a vertical RecyclerView. Each row binds picture, title,
 * price, quantity, stock and purchase-limit hints, a coupon sublist and a checkbox. Checked rows
 * are tracked as cart item ids in a list the caller passes to setData, together with a parent
 * "select all" checkbox that is kept in step. The + and − buttons send the new quantity through
 * the presenter with this view as the callback. The success and failure callbacks then update the
 * row that sent the request and post CartChangedEvent on EventBus, so setPresenter and setData
 * must run before the rows are used.
 */
package app.zalletix.a15509.shoppingcart.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.CartChangedEvent;
import app.zalletix.a15509.shoppingcart.ShoppingCartContract;
import app.zalletix.a15509.shoppingcart.ShoppingCartPresenter;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartCouponModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartProductInfoModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.ExactlyListView;
import com.utils.DebouncedClickListener;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartProducListView extends LinearLayout implements ShoppingCartContract.CartProductItemView {

    /**
     * Cast to BaseAppCompatActivity when a row is tapped and to Activity when the disabled-product
     * dialog opens, so it must be such an activity.
     */
    private Context mContext;
    /**
     * Row model of the latest quantity request; the presenter callbacks update this model.
     */
    private ShoppingCartProductInfoModel mCurrentModel;

    @BindView(R.id.mRCVShoppingCartProList)
    RecyclerView mRCVShoppingCartProList;

    /**
     * Placeholder options for product pictures loaded by ImageLoader.
     */
    private DisplayImageOptions goodsOptions = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);

    /**
     * In edit mode each row shows the +/− quantity editor in place of the static "X n" count.
     */
    private boolean mIsEdit = false;
    private ShoppingCartPresenter mPrsenter;

    // 1 商品数量减，2 商品数量加
    private int mOperatorType;
    /**
     * This field and the widgets below hold the row of the latest quantity request, so a callback
     * always refers to whichever row asked last.
     */
    private TextView mTvEditProNum;
    private TextView mTvProPrice;
    private CheckBox parentCkBox;
    private ImageView mIvOperator;
    private RecycleBaseAdapter adapter;
    /**
     * The same list object passed to setData, so checks made here are seen by the caller; it stays
     * null until setData is called.
     */
    private List<String> checkedIdList;
    /**
     * Sent with quantity updates and used when opening product detail.
     */
    private int mStoreId;

    public ShoppingCartProducListView(Context context) {
        super(context);
    }

    /**
     * Only the XML-style constructors inflate the layout and set up the list.
     */
    public ShoppingCartProducListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        iniView();
    }

    public ShoppingCartProducListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        iniView();
    }

    private void iniView() {
        // Inflating with attachToRoot true makes the layout children of this view, so
        // ButterKnife.bind can then find the RecyclerView.
        LayoutInflater.from(mContext).inflate(R.layout.item_shoppingcart_productlist, this, true);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRCVShoppingCartProList.setLayoutManager(linearLayoutManager);
        // Runs after binding because the adapter is attached to the bound RecyclerView.
        initAdapter();
    }

    public void setPresenter(ShoppingCartPresenter presenter) {
        mPrsenter = presenter;
    }

    private void initAdapter() {
        // Binds each row; checkedIdList and parentCkBox from setData are read on every bind.
        adapter = new RecycleBaseAdapter(mContext, R.layout.item_shopping_cart_goods_info) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, Object item) {
                // Every item handed to this adapter must be a ShoppingCartProductInfoModel.
                final ShoppingCartProductInfoModel model = (ShoppingCartProductInfoModel) item;
                ShoppingCartCouponModel[] couponData = model.getCouponList();
                ImageView ivGoodsPic = holder.getView(R.id.iv_goods_pic);
                TextView tvGoodsTitle = holder.getView(R.id.tv_goods_title);
                TextView tvGoodsModel = holder.getView(R.id.tv_goods_model);
                TextView tvGoodsPrice = holder.getView(R.id.tv_goods_price);
                TextView tvGoodsNum = holder.getView(R.id.tv_goods_num);
                LinearLayout llEditGoodsNum = holder.getView(R.id.ll_edit_goods_num);
                ImageView ivGoodsNumJian = holder.getView(R.id.iv_goods_num_jian);
                ImageView ivGoodsNumJia = holder.getView(R.id.iv_goods_num_jia);
                TextView tvEditGoodsNum = holder.getView(R.id.tv_edit_goods_num);
                ExactlyListView elvVouchersList = holder.getView(R.id.elv_vouchers_list);
                TextView tvOverLayer = holder.getView(R.id.tv_over_layer);
                //购物车商品限购提示文本
                TextView tvLimitTip = holder.getView(R.id.tvLiimitNumTip);
                // Tapping the row opens product detail; the business item id is parsed to int by
                // NumberUtils.toInt.
                holder.setOnClickListener(R.id.ll_shopping_cart_goods_info, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openProDetail((BaseAppCompatActivity) mContext, NumberUtils.toInt(model.getBusinessItemId()), mStoreId);
                    }
                });
                // A new coupon adapter is made on every bind; its getCount reads the array length,
                // so the coupon list must not be null.
                elvVouchersList.setAdapter(new ShoppingCartVoucherListAdapter(couponData));
                //设置限购数文本
                if (model.getLimitItemNum() > 0) {
                    StringUtils2.setText(tvLimitTip, String.format("限购%s件", model.getLimitItemNum()));
                    if (NumberUtils.toInt(model.getItemNum()) >= model.getLimitItemNum()) {
                        tvLimitTip.setVisibility(View.VISIBLE);
                    } else {
                        tvLimitTip.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvLimitTip.setVisibility(View.INVISIBLE);
                }
                // Example: stock "2" and quantity "5" show the overlay with 2 as the remaining
                // count; stock equal to or above the quantity hides it.
                if (NumberUtils.toInt(model.getStoreCount()) < NumberUtils.toInt(model.getItemNum())) {
                    tvOverLayer.setVisibility(View.VISIBLE);
                    tvOverLayer.setText("仅剩" + model.getStoreCount() + "件");
                } else {
                    tvOverLayer.setVisibility(View.GONE);
                }

                if (mIsEdit) {
                    llEditGoodsNum.setVisibility(View.VISIBLE);
                    tvGoodsNum.setVisibility(GONE);
                } else {
                    llEditGoodsNum.setVisibility(View.GONE);
                    tvGoodsNum.setVisibility(View.VISIBLE);
                }
                // Empty fields are skipped, so a recycled row keeps its earlier picture, title,
                // price or count; only the model line is cleared explicitly.
                if (!StringUtils2.isEmpty(model.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(model.getPicUrl(), ivGoodsPic, goodsOptions);
                }
                if (!StringUtils2.isEmpty(model.getTitle())) {
                    tvGoodsTitle.setText(model.getTitle());
                }
                if (!StringUtils2.isEmpty(model.getSkuProperty())) {
                    tvGoodsModel.setText(model.getSkuProperty());
                } else {
                    tvGoodsModel.setText("");
                }
                if (!StringUtils2.isEmpty(model.getMemberPrice())) {
                    tvGoodsPrice.setText("￥" + model.getMemberPrice());
                }
                if (!StringUtils2.isEmpty(model.getItemNum())) {
                    tvGoodsNum.setText("X" + model.getItemNum());
                }
                if (!StringUtils2.isEmpty(model.getItemNum())) {
                    tvEditGoodsNum.setText(model.getItemNum() + "");
                }
                final CheckBox cbBox = holder.getView(R.id.cb_goods_info_check_box);
                // Debounced so a rapid double tap is not handled twice. The model and shared id
                // list follow the box, the parent box is re-synced, and the cart is told to
                // recalculate.
                cbBox.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        boolean isChecked = ((CheckBox) v).isChecked();
                        model.setIsChecked(isChecked);
                        if (isChecked) {
                            checkedIdList.add(model.getItemCartId());
                        } else {
                            checkedIdList.remove(model.getItemCartId());
                        }
                        // The parent box is checked only when every row is checked, e.g. 3 ids for
                        // 3 rows.
                        if (checkedIdList.size() == adapter.getItemCount()) {
                            parentCkBox.setChecked(true);
                        } else {
                            parentCkBox.setChecked(false);
                        }
                        EventBus.getDefault().post(new CartChangedEvent());
                    }
                });
                // Re-synced on each bind so the parent box matches the shared list even without a
                // click.
                if (checkedIdList.size() == adapter.getItemCount()) {
                    parentCkBox.setChecked(true);
                } else {
                    parentCkBox.setChecked(false);
                }
                // The shared id list, not the model flag, decides the box state, and the model is
                // overwritten to match it.
                if (checkedIdList.contains(model.getItemCartId())) {
                    model.setIsChecked(true);
                    cbBox.setChecked(true);
                } else {
                    model.setIsChecked(false);
                    cbBox.setChecked(false);
                }

                // Sends current − 1 as the new total. Example: shown 1 gives 0, so only the toast
                // appears and no request is sent. The shown number changes only when the success
                // callback runs.
                ivGoodsNumJian.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //-1
                        int num = NumberUtils.toInt(tvEditGoodsNum.getText().toString()) - 1;
                        // Reaching exactly the limit on the way down shows the limit tip.
                        if (model.getLimitItemNum() != 0 && num == model.getLimitItemNum()) {
                            StringUtils2.setText(tvLimitTip, String.format("限购%s件", model.getLimitItemNum()));
                            tvLimitTip.setVisibility(View.VISIBLE);
                        }
                        if (num > 0) {
                            operatorModifiedNum(num, 1, model, tvGoodsPrice, tvEditGoodsNum, ivGoodsNumJian);
                        } else {
                            ToastUtils.showMessage(mContext, "亲，宝贝不能再减了哦");
                        }
                    }
                });
                // Sends current + 1 as the new total. Example: limit 3 and shown 3 stop with a
                // toast; shown 2 sends 3 and shows the limit tip.
                ivGoodsNumJia.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int itemNum = NumberUtils.toInt(tvEditGoodsNum.getText().toString());
                        // 未达到限定值则可以增加数量，否则，不可以增加数量
                        if (model.getLimitItemNum() != 0 && itemNum >= model.getLimitItemNum()) {
                            ToastUtils.showToast(mContext, "已达到限购数量，不能购买更多了哦");
                            return;
                        }
                        itemNum = itemNum + 1;
                        if (itemNum == model.getLimitItemNum()) {
                            StringUtils2.setText(tvLimitTip, String.format("限购%s件", model.getLimitItemNum()));
                            tvLimitTip.setVisibility(View.VISIBLE);
                        }
                        if (itemNum > 0) {
                            operatorModifiedNum(itemNum, 2, model, tvGoodsPrice, tvEditGoodsNum, ivGoodsNumJia);
                        } else {
                            ToastUtils.showMessage(mContext, "亲，该商品不能购买更多了");
                        }
                    }
                });

            }
        };
        mRCVShoppingCartProList.setAdapter(adapter);
    }

    /**
     * The id list is kept by reference, and parentCkBox and mStoreId are read during binding, so
     * all three are set before the rows are handed over.
     */
    public void setData(List<ShoppingCartProductInfoModel> data, CheckBox parentCkBox, int storeId, List<String> mSelectIds) {
        this.parentCkBox = parentCkBox;
        this.mStoreId = storeId;
        this.checkedIdList = mSelectIds;
        adapter.setData(data);
    }

    /**
     * Returns false also when setData was never called.
     */
    public boolean isItemCheck() {
        if (checkedIdList != null && checkedIdList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the shared list but does not redraw rows; boxes update on the next bind.
     */
    public void reset() {
        checkedIdList.clear();
    }

    /**
     * Rebinds every row so each switches between the count text and the quantity editor.
     */
    public void editChange(boolean isEdit) {
        mIsEdit = isEdit;
        adapter.notifyDataSetChanged();
    }

    /**
     * Select-all or deselect-all: the shared list is rebuilt from scratch, so it holds every row's
     * id when checked and is empty otherwise. A row-by-row redraw then syncs the boxes.
     */
    public void checkChange(boolean isChecked) {
        checkedIdList.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ShoppingCartProductInfoModel model = (ShoppingCartProductInfoModel) adapter.get(i);
            model.setIsChecked(isChecked);
            if (isChecked) {
                checkedIdList.add(model.getItemCartId());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 修改数量后商品促销状态的改变
     */
    private void setModifiedNumPromotionState(ShoppingCartProductInfoModel oldModel, ShoppingCartProductInfoModel promotionStateModifiyNewModel) {
        // Only a change from promotion (1) to none (0) with a non-empty new price is handled. It
        // updates the shown price and the stored model, then warns the user; other cases change
        // nothing.
        if (oldModel.getIsPromotion() == 1 && promotionStateModifiyNewModel.getIsPromotion() == 0) {
            //促销失效，更新界面价格为普通价格
            if (!StringUtils2.isEmpty(promotionStateModifiyNewModel.getMemberPrice())) {
                StringUtils2.setText(mTvProPrice, "￥" + promotionStateModifiyNewModel.getMemberPrice());
                oldModel.setMemberPrice(promotionStateModifiyNewModel.getMemberPrice());
                oldModel.setisPromotion(0);
                ToastUtils.showToast(mContext, "该商品的限时折扣已失效");
            }
        }
    }

    /**
     * ItemNum is the new total, not a difference: a row showing 2 with + pressed sends "3". The
     * row's widgets and model are stored first so the asynchronous callbacks can update them.
     */
    private void operatorModifiedNum(int operatorNum, int operatorType, ShoppingCartProductInfoModel currentModel, TextView tvGoodsPrice, TextView tvEditGoodsNum, ImageView ivOperator) {
        this.mOperatorType = operatorType;
        this.mTvEditProNum = tvEditGoodsNum;
        this.mTvProPrice = tvGoodsPrice;
        this.mIvOperator = ivOperator;
        this.mCurrentModel = currentModel;
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        params.put("ItemCartId", currentModel.getItemCartId());
        params.put("ItemNum", "" + operatorNum);
        params.put("StoreId", "" + mStoreId);
        mPrsenter.updateCartItemNum(params, this);
    }

    /**
     * Loading callbacks are required by the contract and do nothing here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoding() {

    }

    /**
     * The promotion check runs before the quantity update. The returned count is applied only when
     * it lies between 1 and the returned stock. Example: count 4 with stock 3 shows a toast and
     * leaves the editor as it was. The static "X n" text updates on the next bind.
     */
    @Override
    public void onUpdateCartItemNumSuccess(ShoppingCartProductInfoModel data) {
        //判断商品促销是否已经结束
        setModifiedNumPromotionState(mCurrentModel, data);
        if (!StringUtils2.isEmpty(data.getItemNum())) {
            int num = NumberUtils.toInt(data.getItemNum());
            if (num > 0 && num <= NumberUtils.toInt(data.getStoreCount())) {
                mTvEditProNum.setText(data.getItemNum());
                mCurrentModel.setItemNum(data.getItemNum());
                EventBus.getDefault().post(new CartChangedEvent());
            } else {
                ToastUtils.showMessage(mContext, "亲，该商品不能购买更多了");
            }
        }
    }

    @Override
    public void onUpdateCartItemNumFailure(String errCode, int avliableStock) {
        // Code "001" is a stock problem. With some stock left, the toast depends on whether the
        // request was a decrease (1) or an increase. With none, the product is marked disabled
        // with stock "0" and shown in the invalid-products dialog. Other codes besides "002" are
        // ignored.
        if (errCode.equals("001")) {
            //库存小于1说明商品无库存
            if (avliableStock > 0) {
                if (mOperatorType == 1) {
                    ToastUtils.showMessage(mContext, "亲，该商品库存不多了哦");
                } else {
                    ToastUtils.showMessage(mContext, "亲，该商品不能购买更多了哦");
                }
            } else {
                ShopCartDisabledProDialog disabledOrderDialog = new ShopCartDisabledProDialog((Activity) mContext);
                List<ShoppingCartProductInfoModel> disabledOrderModels = new ArrayList<>();
                mCurrentModel.setDisabledType(1);
                mCurrentModel.setStoreCount("0");
                disabledOrderModels.add(mCurrentModel);
                disabledOrderDialog.setTitle("以下商品信息已失效");
                disabledOrderDialog.setData(disabledOrderModels);
                disabledOrderDialog.show();
                EventBus.getDefault().post(new CartChangedEvent());
            }
            //商品已失效的情况
        } else if (errCode.equals("002")) {
            ToastUtils.showMessage(mContext, "亲，该商品已失效");
            EventBus.getDefault().post(new CartChangedEvent());
        }
    }

    /**
     * ListView adapter for one product's coupons; getItem returns the position, not the coupon.
     */
    private class ShoppingCartVoucherListAdapter extends BaseAdapter {
        private ShoppingCartCouponModel[] shoppingCartCouponModels;

        public ShoppingCartVoucherListAdapter(ShoppingCartCouponModel[] couponData) {
            shoppingCartCouponModels = couponData;
        }

        @Override
        public int getCount() {
            // Returns the array length in both branches.
            return shoppingCartCouponModels.length == 0 ? 0 : shoppingCartCouponModels.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given; empty coupon fields leave the reused view's old text
            // in place.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart_voucher, null);
            }
            TextView tvVoucherTitle = ViewHolderUtil.get(convertView, R.id.tv_voucher_title);
            TextView tvVoucherNum = ViewHolderUtil.get(convertView, R.id.tv_voucher_num);

            ShoppingCartCouponModel couponModel = shoppingCartCouponModels[position];
            if (!StringUtils2.isEmpty(couponModel.getCouponName())) {
                tvVoucherTitle.setText(couponModel.getCouponName());
            }

            if (!StringUtils2.isEmpty(couponModel.getCouponNum())) {
                tvVoucherNum.setText("X" + couponModel.getCouponNum());
            }

            return convertView;
        }
    }
}
