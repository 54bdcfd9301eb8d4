/*
 * Shows the shopping cart as a list with one row per store, and each row is drawn by a
 * ShoppingCartStoreView. initView reads businessId and storeId from the host activity's intent,
 * builds the repository and cart components to inject the presenter, registers for events and
 * loads the list. Loaded store models are kept in mShoppingCartStoreModelList, and the products
 * checked in them decide which cart ids the next request sends. Edit mode, toggled through
 * mTvEdit, is passed into each store view when rows are bound, and a CartChangedEvent reloads the
 * list.
 */
package app.zalletix.a15509.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.CartChangedEvent;
import app.zalletix.a15509.shoppingcart.data.DaggerShoppingCartRepositoryComponent;
import app.zalletix.a15509.shoppingcart.data.ShoppingCartRepositoryComponent;
import app.zalletix.a15509.shoppingcart.data.ShoppingCartRepositoryModule;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartItemModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartProductInfoModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartStoreModel;
import app.zalletix.a15509.shoppingcart.widget.ShoppingCartStoreView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.api.RemoteManager;
import com.android.wsldy.common.AppSession;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;
import com.widget.irecyclerview.SpacesItemDecoration;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class ShoppingCartRecycleFragment extends BaseRecycleFragment<IRecyclerView>
		implements ShoppingCartContract.FragmentView {

	@BindView(R.id.mRCVShoppingCart)
	IRecyclerView mRCVShoppingCart;
	public static final int CARTITEMTRADETPE_COMMON = 0;//普通商品
	public static final int CARTITEMTRADETPE_BCHAIWAI = 1;//保税仓海外仓
	public static final int CARTITEMTRADETPE_HAIWAI = 2;//海外仓
	public static final int CARTITEMTRADETPE_BAOSHUI = 3;//保税仓仓库
	public static final int CARTITEMTRADETPE_DISABLED = 4;//失效商品
	@Inject
	ShoppingCartPresenter mShoppingCartPresenter;
	@BindView(R.id.mTvEdit)
	TextView mTvEdit;
	@BindView(R.id.mLlytBack)
	LinearLayout mLlytBack;
	@BindView(R.id.mIvMessage)
	ImageView mIvMessage;
	/**
	 * Passed into every store view at bind time, so a change takes effect only after the adapter
	 * rebinds.
	 */
	private boolean mIsEdit = false;
	/**
	 * Null until the first load finishes, so the first request sends an empty id list.
	 */
	private List<ShoppingCartStoreModel> mShoppingCartStoreModelList;
	private String businessId;
	private String storeId;
	private boolean mIsShowBack = false;
	/**
	 * A single map shared by reference with all store views and passed on every bind.
	 */
	private Map<String, List<String>> checkIdListMap = new ArrayMap<>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, R.layout.fragment_shopping_cart_recycle);
		ButterKnife.bind(this, view);
		initView();

		return view;

	}

	public static ShoppingCartRecycleFragment newInstance() {
		return new ShoppingCartRecycleFragment();
	}

	@Override
	protected void initView() {
		super.initView();
		showLoading();
		Intent startIntent = getActivity().getIntent();
		businessId = startIntent.getStringExtra("businessId");
		storeId = startIntent.getStringExtra("storeId");
		// A missing or empty storeId extra falls back to the fixed value 227.
		storeId = StringUtils2.isEmpty(storeId) ? "227" : storeId;
		// mIsShowBack must be set before the view is created, as ShoppingCartActivity does through
		// setBackVisible; later calls don't change this visibility.
		mLlytBack.setVisibility(mIsShowBack ? View.VISIBLE : View.GONE);
		mIvMessage.setBackgroundResource(R.drawable.ic_news_shop);

		// The repository component has to exist first because the cart component reads its
		// repository from it. Injection must finish before getData, which calls
		// mShoppingCartPresenter.
		ShoppingCartRepositoryComponent shoppingCartRepositoryComponent = DaggerShoppingCartRepositoryComponent.builder()
				.setShoppingCartModule(new
						ShoppingCartRepositoryModule(getActivity()))
				.build();

		DaggerShoppingCartComponent.builder().setPresenterModule(new ShoppingCartModule(getActivity()))
				.setRepositoryComponent(shoppingCartRepositoryComponent)
				.build()
				.injectRecycleFragment(this);


		// Without this registration, onEvent receives no CartChangedEvent.
		registerEventBus();

		getData();
	}

	@Override
	protected View getTopBarView(View view) {
		return view.findViewById(R.id.toolbar);
	}

	@Override
	protected void setRecyclerView() {
		mRecyclerView = mRCVShoppingCart;
	}

	@Override
	protected void initAdapter() {

		// On each bind, the store view gets the current edit flag, the shared check map and the
		// value of getPosition(), and then the presenter so the row can make its own cart calls.
		mAdapter = new RecycleBaseAdapter<ShoppingCartStoreModel>(getActivity(), R.layout.tem_shoppingcart_store) {
			@Override
			public void convertViewHolder(BaseViewHolder holder, ShoppingCartStoreModel data) {
				ShoppingCartStoreView shoppingCartStoreView = (ShoppingCartStoreView) holder.getView(R.id.mShoppingCartStoreView);
				shoppingCartStoreView.setStoreData(
						data, mIsEdit, checkIdListMap,
						getPosition()
				);
				shoppingCartStoreView.setPresenter(mShoppingCartPresenter);
			}
		};

		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void initHeader() {

	}

	@Override
	protected void setLayoutManager() {
		// 创建一个线性布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// 设置纵向布局
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		//设置item分割线
		SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(getActivity(), mRCVShoppingCart,
				10, 3);
		mRCVShoppingCart.addItemDecoration(spacesItemDecoration);
		mRCVShoppingCart.setLayoutManager(layoutManager);
	}

	@Override
	protected void setEmptyView() {
		mEmptyView = LayoutInflater.from(getActivity())
				.inflate(R.layout.list_emptyview, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
		TextView mTvEmptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
		mTvEmptyTip.setText(Html.fromHtml("<font color='#444444' >购物车还是空的哦~</font>"
				+ "<font color='#999999'><br><br>快去挑选几件喜欢的宝贝吧~</font>"));
		mRCVShoppingCart.setEmptyView(mEmptyView);
	}

	/**
	 * Builds the request from two parts: the current customer id as a customer parameter, and the
	 * checked cart ids as a JSON string in the body parameters.
	 */
	private RequestParams getRequestParams() {
		RequestParams shoppingCartRequestParams = new RequestParams();

		Map<String, String> mCustomerParams = new ArrayMap<>();
		mCustomerParams.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
		shoppingCartRequestParams.setCustomerParams(mCustomerParams);

		Map<String, String> mBodyParams = new ArrayMap<>();
		mBodyParams.put("ItemCartIds", getCheckedItemCartIdsJson());
		shoppingCartRequestParams.setBodyParams(mBodyParams);
		return shoppingCartRequestParams;
	}

	@Override
	protected void getData() {
		// The edit button appears only when the reported count is above 0. The list itself goes to
		// executeOnLoadDataSuccess with its own size.
		mShoppingCartPresenter.getShoppCartStoreListData(getRequestParams(), new BaseCallBack.LoadListCallback<ShoppingCartStoreModel>() {
			@Override
			public void onLoadedList(List<ShoppingCartStoreModel> list, int count) {
				if (count > 0) {
					mTvEdit.setVisibility(View.VISIBLE);
				} else {
					mTvEdit.setVisibility(View.GONE);
				}
				mShoppingCartStoreModelList = list;
				executeOnLoadDataSuccess(mShoppingCartStoreModelList, mShoppingCartStoreModelList.size());
				hideLoding();
			}
		});
	}


	@Override
	public void showData(List<?> list, int resultSize) {
	}


	/**
	 * 获取选中的商品的cartItemID, json格式
	 */
	private String getCheckedItemCartIdsJson() {
		// Walks the stores, then their cart items, then each item's products, and adds one object
		// per checked product. With checked ids a and b the result is { "ItemCartIds":
		// [{"itemCartId":"a"},{"itemCartId":"b"}]}. With a null or empty list, or nothing checked,
		// it is { "ItemCartIds": []}, because the last character is then '[' and the comma removal
		// does nothing.
		StringBuffer itemCartIdJson = new StringBuffer();
		itemCartIdJson.append("{ \"ItemCartIds\": [");
		if (mShoppingCartStoreModelList != null && mShoppingCartStoreModelList.size() > 0) {
			for (int i = 0; i < mShoppingCartStoreModelList.size(); i++) {
				ShoppingCartItemModel[] cartItemList = mShoppingCartStoreModelList.get(i).getCartItemList();
				for (int j = 0; j < cartItemList.length; j++) {
					List<ShoppingCartProductInfoModel> cartProductList = cartItemList[j].getCartProductList();
					for (int k = 0; k < cartProductList.size(); k++) {
						if (cartProductList.get(k).getIsChecked()) {
							itemCartIdJson.append(String.format("{\"itemCartId\":\"%s\"},", cartProductList.get(k).getItemCartId()));
						}
					}
				}
			}
			// drop the trailing comma after the last entry
			if (itemCartIdJson.charAt(itemCartIdJson.length() - 1) == ',') {
				itemCartIdJson.deleteCharAt(itemCartIdJson.length() - 1);
			}
		}

		itemCartIdJson.append("]}");
		return itemCartIdJson.toString();
	}

	public void setIsMarginTop(boolean isMarginTop) {
		this.mIsMarginTop = isMarginTop;
	}

	public void setBackVisible(boolean isShow) {
		this.mIsShowBack = isShow;
	}


	@OnClick({R.id.mTvEdit, R.id.mLlytBack})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mLlytBack:
				finishAnimation();
				break;
			case R.id.mTvEdit:
				// Entering edit mode only relabels the button and rebinds the rows; leaving it
				// also calls onRefresh on the list.
				mIsEdit = !mIsEdit;
				if (mIsEdit) {
					mTvEdit.setText("完成");
				} else {
					mTvEdit.setText("编辑");
					mRCVShoppingCart.onRefresh();
				}
				// Rebinds every row so each store view receives the new mIsEdit.
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	@Subscribe
	public void onEvent(CartChangedEvent event) {
		showLoading();
		mRCVShoppingCart.onRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the requests that RemoteManager holds under the host activity.
		RemoteManager.getInstance().cancel(getActivity());
	}
}
