/*
 * Shows one store in the cart: its name, a store checkbox and a list of its cart items.
 * setStoreData takes the store's item list from JsonUtils.copyList, turns each item's trade type
 * into its view type and hands the list to a multi-type adapter. Types 0–3 render as
 * ShoppingCartItemView and type 4 as ShoppingCartDisableItemView. Checked-id lists live in a
 * caller-owned map keyed by store and row position, so selections survive rebinding. Tapping the
 * store name opens a store dialog that is created once and reused.
 */
package app.zalletix.a15509.shoppingcart.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.shoppingcart.ShoppingCartPresenter;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartItemModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartStoreModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.BaseAppCompatActivity;
import com.u1city.module.util.JsonUtils;
import com.utils.CollectionUtil;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.MeasuredLinearLayoutManager;
import com.widget.irecyclerview.RecycleBaseAdapter;
import com.widget.irecyclerview.RecycleBaseMultiItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingCartStoreView extends LinearLayout {

    private Context mContext;

    /**
     * Passed to every item view as its parent checkbox; hidden for cross-border stores.
     */
    @BindView(R.id.mCbStore)
    CheckBox mCbStore;
    @BindView(R.id.mTvStoreName)
    TextView mTvStoreName;
    @BindView(R.id.mLlytCartItemList)
    LinearLayout mLlytCartItemList;

    @BindView(R.id.mRCVShoppingCartItemList)
    IRecyclerView mRCVShoppingCartItemList;

    private RecycleBaseAdapter mAdapter;


    /**
     * All three constructors inflate the layout and set up the list.
     */
    public ShoppingCartStoreView(Context context) {
        super(context);
        mContext = context;
        iniView();
    }

    public ShoppingCartStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        iniView();
    }

    public ShoppingCartStoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        iniView();
    }

    private ShoppingCartStoreModel mStoreData;
    private ShoppingCartPresenter mShoppingCartPresenter;
    private boolean isEdit = false;
    /**
     * Shared with the caller; each key is "storePosition-rowPosition" and maps to that row's
     * checked ids.
     */
    private Map<String, List<String>> checkIdListMap;
    //外层商店的位置
    private int mParentPosition;

    public void setPresenter(ShoppingCartPresenter shoppingCartPresenter) {
        this.mShoppingCartPresenter = shoppingCartPresenter;
    }

    private void iniView() {
        LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_store, this, true);
        ButterKnife.bind(this);

        MeasuredLinearLayoutManager linearLayoutManager = new MeasuredLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRCVShoppingCartItemList.setLayoutManager(linearLayoutManager);
        initAdapter();
    }

    private void initAdapter() {

        // View types 0–3 share the cart-item layout; type 4 shows the disabled products of the
        // item.
        mAdapter = new RecycleBaseMultiItemAdapter<ShoppingCartItemModel>(mContext) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, ShoppingCartItemModel item) {
                switch (holder.getItemViewType()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        ShoppingCartItemView shoppingCartItemView = (ShoppingCartItemView) holder.getView(R
                                .id.mShoppingCartItemView);
                        // Example: store 2, row 1 uses key "2-1". A missing key gets a new empty
                        // list, stored before use so the item view's checks persist in the map.
                        if (checkIdListMap.containsKey(mParentPosition + "-" + getPosition())) {
                            shoppingCartItemView.setData(item, "0", mStoreData.getStoreId(), mStoreData.getIsCrossBorder(), mCbStore, checkIdListMap.get(mParentPosition + "-" + getPosition()), isEdit);
                        } else {
                            List<String> idList = new ArrayList<>();
                            checkIdListMap.put(mParentPosition + "-" + getPosition(), idList);
                            shoppingCartItemView.setData(item, "0", mStoreData.getStoreId(), mStoreData.getIsCrossBorder(), mCbStore, idList, isEdit);
                        }
                        // Passes the presenter given to setPresenter, so that must be called
                        // before rows bind.
                        shoppingCartItemView.setPresenter(mShoppingCartPresenter);
                        break;
                    case 4:
                        ShoppingCartDisableItemView shoppingCartDisableItemView = (ShoppingCartDisableItemView) holder.getView(R.id.mShoppingCartDisableItemView);
                        shoppingCartDisableItemView.setData(item.getCartProductList());
                        shoppingCartDisableItemView.setPresenter(mShoppingCartPresenter);
                        break;
                }
            }
        };

        ((RecycleBaseMultiItemAdapter) mAdapter).addItemType(0, R.layout.item_shoppingcart_cartitem);
        ((RecycleBaseMultiItemAdapter) mAdapter).addItemType(1, R.layout.item_shoppingcart_cartitem);
        ((RecycleBaseMultiItemAdapter) mAdapter).addItemType(3, R.layout.item_shoppingcart_cartitem);
        ((RecycleBaseMultiItemAdapter) mAdapter).addItemType(2, R.layout.item_shoppingcart_cartitem);
        ((RecycleBaseMultiItemAdapter) mAdapter).addItemType(4, R.layout.item_shoppingcart_disabled);
        // A view type outside 0–4 has no registered layout.
        mRCVShoppingCartItemList.setAdapter(mAdapter);
    }

    /**
     * A null storeData is ignored entirely. A cross-border store (1) hides the store checkbox.
     * With an empty item list the adapter is cleared.
     */
    public void setStoreData(ShoppingCartStoreModel storeData, boolean isEdit, Map<String, List<String>> checkIdListMap, int parentPosition) {
        if (storeData != null) {
            this.isEdit = isEdit;
            this.mStoreData = storeData;
            this.checkIdListMap = checkIdListMap;
            this.mParentPosition = parentPosition;
            mTvStoreName.setText(mStoreData.getStoreName());
            if(mStoreData.getIsCrossBorder() == 1) {
                mCbStore.setVisibility(GONE);
            }else {
                mCbStore.setVisibility(VISIBLE);
            }
            if (!CollectionUtil.isEmpty(mStoreData.getCartItemList())) {
                List<ShoppingCartItemModel> itemModels = JsonUtils.copyList(mStoreData.getCartItemList());
                for (ShoppingCartItemModel itemModel : itemModels) {
                    // The trade type becomes the view type, so it must be 0–4 to get a layout.
                    itemModel.setItemType(itemModel.getCartItemTradeType());
                }
                mAdapter.setData(itemModels);
            } else {
                mAdapter.setData(new ArrayList<ShoppingCartItemModel>());
            }
        }
    }

    @OnClick({R.id.mTvStoreName})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvStoreName:
                // Taps before any store data arrives do nothing.
                if (mStoreData != null) {
                    // The dialog is built on the first tap and reused. Its store id is set on
                    // every tap.
                    if (mOpenStoreDailog == null) {
                        mOpenStoreDailog = new OpenStoreDailog((BaseAppCompatActivity) mContext);
                    }
                    mOpenStoreDailog.setStoreId(mStoreData.getStoreId());
                    mOpenStoreDailog.show();
                }
                break;
        }
    }

    /**
     * Built on the first tap on the store name and reused after that.
     */
    private OpenStoreDailog mOpenStoreDailog;


}
