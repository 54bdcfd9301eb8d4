/*
 * Shows the logged-in customer's liked items in a pull-to-refresh grid: goods when dataType is 0,
 * dynamic posts for any other value. The type is set through newInstance and kept across
 * recreation through saved state. initView chooses the empty-state text and the adapter.
 * onDataPrepare then fetches one page using the base class's page index and size and passes the
 * parsed list to executeOnLoadDataSuccess. Receiving ACTION_REFRESH_FAVOR_NUM reloads from the
 * first page. The inner adapter draws dynamic items, and its like button sends a praise request,
 * then updates the row and reloads the list.
 */
package com.android.wsldy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.model.GoodsModel;

import com.android.wsldy.adapter.ProductAdapter;
import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.DynamicFavorModel;
import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.PageNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.JsonParser;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.u1city.module.util.ScreenUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.ImageOptionsFactory;
import com.utils.Logger;
import com.utils.StringUtils2;

import java.util.List;

import org.json.JSONException;

/**
 * The lint warning is suppressed because of the private one-argument constructor. When the system
 * recreates the fragment it uses the no-argument constructor, which is why onCreate restores
 * dataType from saved state.
 */
@SuppressLint("ValidFragment")
public class MyLikeFragment extends BaseAbsFragment<PullToRefreshHeadableGridView> {
    /**
     * 0 selects goods; any other value selects dynamic posts.
     */
    private int dataType = 0;

    public static MyLikeFragment newInstance(int dataType) {
        return new MyLikeFragment(dataType);
    }

    /**
     * The framework uses this constructor on recreation. dataType stays 0 until onCreate reads it
     * back.
     */
    public MyLikeFragment() {
    }

    // type ： 0 商品 1 动态
    private MyLikeFragment(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is missing, the current value is kept as the default.
            dataType = savedInstanceState.getInt("dataType", dataType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("dataType", dataType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_my_like, false, false);
    }

    //广播相关
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        IntentFilter intentFilter = new IntentFilter("ACTION_REFRESH_FAVOR_NUM");
        // The filter is handed to the base class, which is how ACTION_REFRESH_FAVOR_NUM broadcasts
        // reach onReceiveBroadCast.
        setIntentFilter(intentFilter);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // Every matching broadcast reloads from the first page; the intent's contents are ignored.
        onDataPrepare(true);
    }

    @Override
    public void initView() {
        super.initView();
        TextView mTvEmptyTip = (TextView) findViewById(R.id.mTvEmptyTip);
        ImageView mIvEmpty = (ImageView) findViewById(R.id.mIvEmpty);
        if (dataType == 0) {
            mTvEmptyTip.setText("你还没有喜欢的商品");
        } else {
            mTvEmptyTip.setText("你还没有喜欢的动态");
        }
        mIvEmpty.setImageResource(R.drawable.ic_no_like);

        View mHeaderView = new View(getActivity());
        // A 2dp full-width spacer is added as the grid's header row.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(), 2)));
        getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(mHeaderView);
        U1CityAdapter adapter;
        if (dataType == 0) {
            adapter = new ProductAdapter(getActivity());
            ((ProductAdapter) adapter).setIsFavorList(true);
            ((ProductAdapter) adapter).setmProductType(4);
        } else {
            adapter = new DynamicLikeAdapter(getActivity());
        }
        initAdapter(adapter);
        setFooterViewBgColor(R.color.background_color);
    }


    //ApiCallback重写的callback
    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // When no one is logged in, no request is sent and the refresh indicator is not completed
        // here.
        if (AppSession.isLoggedIn()) {
            if (dataType == 0) {
                // The goods API takes the ids and paging values as strings, while the dynamic API
                // below takes them as ints.
                EasySupportApi.getInstance().getNewCustomerFavorList(AppSession.currentCustomerId() + "", getIndexPage() + "", getPageSize() + "", new ApiCallback(this) {

                    @Override
                    public void onSuccess(ApiResponse response) {
                        JsonParser<GoodsModel> mJsonParser = new JsonParser<GoodsModel>();
                        List<GoodsModel> models;
                        try {
                            // The items are parsed from the "easyAgentLikeItemModels" field. The
                            // server's total count and the refresh flag go to the base class with
                            // them.
                            models = mJsonParser.parseList(response.getString("easyAgentLikeItemModels"), GoodsModel.class);
                            executeOnLoadDataSuccess(models, response.getTotalCount(), isRefresh);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error leaves the list unchanged and only stops the refresh
                            // indicator.
                            pullToRefreshAdapterViewBase.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }

                });
            } else {
                EasySupportApi.getInstance().getDynamicFavorList(AppSession.currentCustomerId(), getIndexPage(), getPageSize(), new ApiCallback(MyLikeFragment.this) {

                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        Logger.error(TAG, "=" + response);
                        // Only this branch checks isSuccess; a failed response just stops the
                        // refresh indicator.
                        if (response.isSuccess()) {
                            JsonParser<DynamicFavorModel> mJsonParser = new JsonParser<DynamicFavorModel>();
                            List<DynamicFavorModel> models = mJsonParser.parseList(response.getString("dynamicFavorList"), DynamicFavorModel.class);
                            executeOnLoadDataSuccess(models, response.getTotalCount(), isRefresh);
                        } else {
                            pullToRefreshAdapterViewBase.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {

                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }
                });
            }
        }
    }


    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * An inner class, so its click handlers can reach the fragment's activity and call
     * onDataPrepare.
     */
    class DynamicLikeAdapter extends U1CityAdapter<DynamicFavorModel> {
        private DisplayImageOptions options = ImageOptionsFactory
                .createOptions(R.drawable.ic_default_square);

        public DynamicLikeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DynamicFavorModel favorModel = (DynamicFavorModel) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_products, null);
            }
            ImageView iconIv = (ImageView) ViewHolderUtil.get(convertView, R.id.mIvProPic);
            TextView nameTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_goods_title_tv);
            TextView likeTv = (TextView) ViewHolderUtil.get(convertView, R.id.mTvLike);
            // The row's model is stored as the view's tag, so the click handlers read the model
            // from the clicked view.
            likeTv.setTag(favorModel);
            // The picture URL is converted to a 400-sized variant before loading.
            String pic = ImageUrlHelper.toSizedImageUrl(favorModel.getPicUrl(), 400);
            ImageLoader.getInstance().displayImage(pic, iconIv, options);
            StringUtils2.setText(nameTv, favorModel.getDynamicTitle());
            StringUtils2.setText(likeTv, favorModel.getLikeNum() + "");
            likeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSubmitDynamicFavor(v);
                }
            });
            //点击事件
            iconIv.setTag(favorModel);
            iconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicFavorModel tag = (DynamicFavorModel) v.getTag();
                    PageNavigator.openGuideDynamicDetail((BaseActivity) MyLikeFragment.this.getActivity(), tag.getDynamicId(), -1);
                }
            });

            ViewGroup.LayoutParams layoutParams = iconIv.getLayoutParams();
            // Two square columns share the screen width minus 30dp. For example, a 1080px screen
            // at density 3 gives (1080 - 90) / 2 = 495px for both width and height.
            layoutParams.width = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil
                    .dpToPx(getContext(), 30)) / 2;
            layoutParams.height = layoutParams.width;
            iconIv.setLayoutParams(layoutParams);
            // hasLike is set to 1 on every bind, so the check below picks the selected icon.
            favorModel.setHasLike(1);
            if (favorModel.getHasLike() == 1) {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.way_ic_selected, 0, 0, 0);
            } else {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.way_ic_unchecked, 0, 0, 0);
            }
            return convertView;
        }

        private void setSubmitDynamicFavor(View v) {
            final DynamicFavorModel favorModel = (DynamicFavorModel) v.getTag();
            // The praise value depends on the like count, not on hasLike. For example, likeNum 5
            // sends 0 and likeNum 0 sends 1.
            int praise = favorModel.getLikeNum() > 0 ? 0 : 1;
            // This callback is built with the activity, while the list loaders use the fragment.
            EasySupportApi.getInstance().submitDynamicPraise(AppSession.currentCustomerId() + "", favorModel.getDynamicId(), praise, new ApiCallback(MyLikeFragment.this.getActivity()) {
                @Override
                public void onSuccess(ApiResponse response) throws Exception {
                    if (response.isSuccess()) {
                        // Because binding sets hasLike to 1, a successful request normally lowers
                        // the count and drops the item from the adapter's list right away.
                        if (favorModel.getHasLike() == 1) {
                            favorModel.setHasLike(0);
                            favorModel.setLikeNum(favorModel.getLikeNum() - 1);
                            datas.remove(favorModel);
                        } else {
                            favorModel.setHasLike(1);
                            favorModel.setLikeNum(favorModel.getLikeNum() + 1);
                        }
                        notifyDataSetChanged();
                        // After the local change, the whole list is fetched again from the first
                        // page.
                        MyLikeFragment.this.onDataPrepare(true);
                    }

                }

                @Override
                public void onFailure(int i) {

                }
            });
        }
    }
}
