/*
 * Shows the cart's unavailable products in a vertical RecyclerView, with a clear button that, once
 * the user confirms, asks the presenter to delete all of them. Each constructor inflates the
 * layout into this LinearLayout, binds the annotated views, then builds the adapter and the layout
 * manager. setPresenter and setData are called from outside to supply the presenter and the rows.
 * The confirm dialog's sure callback joins every listed cart-item id into one request and passes
 * this view to the presenter as its DisableProductView. onDeleteSuccess then posts a cart refresh
 * event.
 */
package app.zalletix.a15509.shoppingcart.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.shoppingcart.ShoppingCartContract;
import app.zalletix.a15509.shoppingcart.ShoppingCartPresenter;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartProductInfoModel;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车失效商品列表
 */

public class ShoppingCartDisableItemView extends LinearLayout implements ShoppingCartContract.DisableProductView{
    @BindView(R.id.mRCVShoppingCartDisableProList)
    RecyclerView mRCVShoppingCartDisableProList;

    @BindView(R.id.mTvClear)
    TextView mTvClear;
    /**
     * setPresenter must be called before the user confirms a clear, because sure() calls this
     * presenter without checking it for null.
     */
    private ShoppingCartPresenter mPrsenter;
    private RecycleBaseAdapter<ShoppingCartProductInfoModel> adapter;
    private Context mContext;
    private DisplayImageOptions goodsOptions = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);
    /**
     * The dialog is created on the first tap and reused on later taps.
     */
    private ConfirmOrTipDialog mConfirmDialog;


    public ShoppingCartDisableItemView(Context context) {
        super(context);
        mContext = context;
        iniView();
    }

    public ShoppingCartDisableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        iniView();
    }

    public ShoppingCartDisableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        iniView();
    }

    private void iniView() {
        // With attachToRoot set to true, the layout's children sit directly under this view.
        // ButterKnife.bind must follow so the @BindView fields find them, and must precede
        // initAdapter, which uses the RecyclerView.
        LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart_disabled_products,
                this,true);
        ButterKnife.bind(this);
        initAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRCVShoppingCartDisableProList.setLayoutManager(linearLayoutManager);

    }

    public void setPresenter(ShoppingCartPresenter presenter) {
        mPrsenter = presenter;
    }

    public void setData(List<ShoppingCartProductInfoModel> products) {
        adapter.setData(products);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoding() {

    }

    private void initAdapter() {
        adapter = new RecycleBaseAdapter<ShoppingCartProductInfoModel>(mContext,
                R.layout.item_shopping_cart_disabled_product_info) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, ShoppingCartProductInfoModel item) {
                ImageView ivPro = (ImageView) holder.getView(R.id.mIvPro);
                TextView tvProName = (TextView) holder.getView(R.id.mTvProName);
                TextView tvProSkuInfo = (TextView) holder.getView(R.id.mTvProSkuInfo);


                // With no picture URL, any pending load into this reused ImageView is cancelled
                // and the placeholder is set, so a recycled row never shows an earlier product's
                // picture.
                if (!StringUtils2.isEmpty(item.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(item.getPicUrl(), ivPro, goodsOptions);
                }else {
                    ImageLoader.getInstance().cancelDisplayTask(ivPro);
                    ivPro.setImageResource(R.drawable.ic_default_square);
                }
                // Empty titles and SKU texts are set to "" for the same reason: a reused holder
                // must not keep the previous item's text.
                if (!StringUtils2.isEmpty(item.getTitle())) {
                    tvProName.setText(item.getTitle());
                }else {
                    tvProName.setText("");
                }
                if (!StringUtils2.isEmpty(item.getSkuProperty())) {
                    tvProSkuInfo.setText(item.getSkuProperty());
                }else {
                    tvProSkuInfo.setText("");
                }
            }
        };
        mRCVShoppingCartDisableProList.setAdapter(adapter);
    }

    @OnClick(R.id.mTvClear)
    public void onClick() {
        // The cast requires this view to have been created with an Activity context; any other
        // context throws ClassCastException here.
        if (mConfirmDialog == null){
            mConfirmDialog = new ConfirmOrTipDialog((Activity) mContext, ConfirmOrTipDialog.EnumDialogType.CONFIRM);
            mConfirmDialog.setTipContent("确定要删除商品吗?");
            mConfirmDialog.setListener(new ConfirmOrTipDialog.Listener() {
                @Override
                public void sure() {
                    final StringBuffer buffer = new StringBuffer();
                    // Ids are separated by commas with none trailing: ids 11, 12 and 13 give
                    // "11,12,13", one item gives "11", and an empty list sends "".
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        buffer.append(adapter.get(i).getItemCartId());
                        if (adapter.getItemCount() > 1 && i < adapter.getItemCount() - 1) {
                            buffer.append(",");
                        }
                    }
                    //清空失效商品
                    RequestParams paramsEntity = new RequestParams();
                    Map<String, String> params = new HashMap<>();
                    // The customer id goes in the request params, and the joined cart ids go in
                    // the body.
                    params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
                    paramsEntity.setParams(params);
                    Map<String, String> body = new HashMap<>();
                    body.put("ItemCartIds", buffer.toString());
                    paramsEntity.setBody(body);
                    // Passing this view lets the presenter report back through the
                    // DisableProductView callbacks.
                    mPrsenter.clearDisableShoppingCartItem(paramsEntity,ShoppingCartDisableItemView.this);
                }

                @Override
                public void cancle() {

                }
            });
        }
        mConfirmDialog.show();
    }

    @Override
    public void onDeleteSuccess() {
        // This view does not remove its own rows; it only broadcasts a shopping-cart refresh
        // through EventBusHelper.
        EventBusHelper.refreshShoppingCart();
    }
}
