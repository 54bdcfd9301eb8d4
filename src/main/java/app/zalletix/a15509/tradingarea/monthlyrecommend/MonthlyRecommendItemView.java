/*
 * Builds the monthly-recommendation block of merchants: a title row with an optional
 * more-merchants link, then up to six merchant cards. Each card shows a logo, name, slogan, a
 * follow toggle and up to three product thumbnails. getItemView must run first, because it
 * inflates the root and finds the child views that setModel later fills; each setModel that is not
 * skipped clears and rebuilds the cards. Follow and unfollow requests go through a store-list
 * presenter, and the follow state lives in the follow button's drawable level rather than in the
 * model. Tapping a logo reuses one lazily created store dialog.
 */
package app.zalletix.a15509.tradingarea.monthlyrecommend;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.storelist.StoreListPresenterImpl;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.goods.ModularData;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;
import app.zalletix.a15509.widget.popupwindow.PopCancelAttention;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.DebouncedClickListener;
import com.utils.ImageOptionsFactory;
import com.utils.ListUtils;
import com.utils.NumberUtils;
import com.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * @desc 商家属性-每月推荐
 */

public class MonthlyRecommendItemView implements View.OnClickListener,IDynamicRecyleItemView {
    private Activity activity;
    private LinearLayout rootLayout;
    private TextView moreSalerView;
    private TextView titleView;
    private LinearLayout contentLayout;
    /**
     * One options instance, with a rectangular placeholder, is shared by every logo and product
     * image load in this view.
     */
    private DisplayImageOptions defaultOptions = ImageOptionsFactory.createOptions(R.drawable.ic_default_rectangle);


    private MonthlyRecommendModel recommendModel;
    private List<SalerModel> salerList;
    private OpenStoreDailog openStoreDialog;

    /**
     * Position last bound by setModel; it starts at -1 so the first bind at any real position is
     * never skipped.
     */
    private int currentPosition = -1;
    private StoreContract.StoreListPresenter storePresenter;

    public MonthlyRecommendItemView(Activity activity) {
        this.activity = activity;
        // The presenter is created once per item view and shared by the follow buttons of every
        // card it builds.
        if (storePresenter == null) {
            this.storePresenter = new StoreListPresenterImpl(this.activity);
        }
    }

    @Override
    public View getItemView() {
        // Inflates and looks up children only on the first call; later calls return the same root,
        // so all bound positions share this one view tree.
        if (rootLayout == null) {
            rootLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.monthly_linear_layout, null);
            moreSalerView = (TextView) rootLayout.findViewById(R.id.mTvMoreSaler);
            titleView = (TextView) rootLayout.findViewById(R.id.mTvRecommendSalerTitle);
            moreSalerView.setOnClickListener(this);
            contentLayout = (LinearLayout) rootLayout.findViewById(R.id.mLlytMonthlyStyle1Root);
        }
        // Each call hides the more link again; setModel shows it only when the model asks for it.
        moreSalerView.setVisibility(View.INVISIBLE);
        return rootLayout;
    }

    @Override
    public void setModel(TradingAreaBaseModel model, int position, boolean refresh) {
        // Rebinding the same position is skipped unless refresh is set, which keeps the existing
        // cards and their image loads in place.
        if (currentPosition == position && !refresh)
            return;

        currentPosition = position;
        // An empty or missing model hides the whole block. rootLayout must already exist, so
        // getItemView has to have been called first. currentPosition is already updated at this
        // point.
        if (model == null || model.getInnerModelList().size() == 0) {
            rootLayout.setVisibility(View.GONE);
            return;
        }
        if (contentLayout.getChildCount() > 0)
            contentLayout.removeAllViews();
        rootLayout.setVisibility(View.VISIBLE);

        // The cast assumes that the model handed to this item type is a MonthlyRecommendModel.
        recommendModel = (MonthlyRecommendModel) model;
        titleView.setText(recommendModel.getModularTitle());
        // Only an isShowMore value of 1 shows the link; any other value hides it.
        if (recommendModel.getIsShowMore() == 1)
            moreSalerView.setVisibility(View.VISIBLE);
        else
            moreSalerView.setVisibility(View.INVISIBLE);

        // 最多显示6个商家
        salerList = recommendModel.getInnerModelList();
        // Caps the cards at six: a list of 9 merchants yields 6 cards, and a list of 4 yields 4.
        int count = salerList.size() > 6 ? 6 : salerList.size();
        for (int i = 0; i < count; i++) {
            View itemView = createSalerView(salerList.get(i));
            if (itemView != null)
                contentLayout.addView(itemView);
        }
    }

    /**
     * Inflates a fresh parentless card for each merchant and fills it through bindSaler.
     */
    private View createSalerView(SalerModel model) {
        View view = LayoutInflater.from(activity).inflate(R.layout.monthly_recommend_saler_linear_item, null);
        bindSaler(view, model);
        return view;
    }

    /**
     * Tapping the logo's container opens the store dialog.
     */
    private void bindSaler(View parent, final SalerModel salerModel) {
        ImageView ivSalerLogo = (ImageView) parent.findViewById(R.id.mIvMonthlyRecommendStoreLogo);
        TextView tvSalerTitle = (TextView) parent.findViewById(R.id.mTvMonthlyRecommendStoreTitle);
        ((ViewGroup) ivSalerLogo.getParent()).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showOpenStoreDialog(NumberUtils.toInt(salerModel.getStoreId()));
            }
        });
        final ImageView tvFollowed = (ImageView) parent.findViewById(R.id.mTvMonthlyRecommendStoreFollowed);
        TextView tvSlogan = (TextView) parent.findViewById(R.id.mTvMonthlyRecommendStoreSlogan);//口号
        LinearLayout llytStorePicture = (LinearLayout) parent.findViewById(R.id.mLlytMonthlyRecommendStorePictureContent);

        // 关注状态: level 0 未关注, level 1 已关注
        tvFollowed.getBackground().setLevel(salerModel.getFollowStatus());
        tvFollowed.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The follow state is read back from the drawable level at click time, so it
                // reflects any earlier successful toggle on this card.
                int level = tvFollowed.getBackground().getLevel();
                if (level == 0) {
                    // Level 0 sends a follow request with status 1. The level moves to 1 only in
                    // onSuccess, so a failed request leaves the button as it was.
                    storePresenter.setIsAttentionStoreAction(
                            buildAttentionParams(NumberUtils.toInt(salerModel.getStoreId()), 1),
                            new BaseCallBack.SubmitCallback() {
                                @Override
                                public void onSuccess() {
                                    ToastUtils.show(activity, "关注成功");
                                    // Broadcasts the attention change through the event bus helper
                                    // before the button's level is flipped.
                                    EventBusHelper.postAttentionChanged();
                                    tvFollowed.getBackground().setLevel(1);
                                }

                                @Override
                                public void onFail() {
                                }
                            });
                } else if (level == 1) {
                    // Level 1 first asks for confirmation in a popup anchored to the tapped
                    // button. Status 0 is sent only when the user confirms, and the level drops to
                    // 0 only on success.
                    PopCancelAttention.showCancelAttention(activity, v, new PopCancelAttention.OnItemBtClick() {
                        @Override
                        public void setNotAttention() {
                            storePresenter.setIsAttentionStoreAction(
                                    buildAttentionParams(NumberUtils.toInt(salerModel.getStoreId()), 0)
                                    , new BaseCallBack.SubmitCallback() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtils.showNotice(activity, "已经取消关注");
                                            EventBusHelper.postAttentionChanged();
                                            tvFollowed.getBackground().setLevel(0);
                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });
                        }
                    });
                }
            }
        });

        String title = salerModel.getStoreName();
        // A missing name, or the literal string "null", is shown as blank text; the slogan below
        // follows the same rule.
        tvSalerTitle.setText(TextUtils.isEmpty(title) || title.equals("null") ? "" : title);
        String logo = salerModel.getStoreLogo();
        // Requests the logo at size 100 through the URL helper; the product thumbnails below ask
        // for size 200.
        ImageLoader.getInstance().displayImage(ImageUrlHelper.toSizedImageUrl(logo, 100), ivSalerLogo, defaultOptions);
        String slogn = salerModel.getStoreSign();
        tvSlogan.setText(TextUtils.isEmpty(slogn) || slogn.equals("null") ? "" : slogn);
        List<ModularData> goodsList = ListUtils.toList(salerModel.getProductList());

        // 最多显示3个商品
        if (goodsList != null && goodsList.size() > 0) {
            // Fills the first (at most three) child slots of the picture row by index rather than
            // inflating new ones. The card layout must therefore hold at least that many
            // RelativeLayout children.
            for (int i = 0; i < Math.min(3, goodsList.size()); i++) {
                ModularData data = goodsList.get(i);
                RelativeLayout itemView = (RelativeLayout) llytStorePicture.getChildAt(i);
                // The product is stored as the view's tag and read back on click, so the product
                // detail page opens from the tag rather than from a captured loop variable.
                itemView.setTag(data);
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        if (v.getTag() != null && v.getTag() instanceof ModularData) {
                            ModularData modularData = (ModularData) v.getTag();
                            ActivityNavigator.openProDetail((BaseAppCompatActivity) activity,
                                    modularData.getBusinessItemId(), modularData.getStoreId());
                        }
                    }
                });
                ((TextView) itemView.findViewById(R.id.tv_price)).setText("￥ " + data.getMemberPrice());
                ImageView pic = (ImageView) itemView.findViewById(R.id.imageview_back);
                ImageLoader.getInstance().displayImage(ImageUrlHelper.toSizedImageUrl(data.getPicUrl(), 200), pic, defaultOptions);
            }
        }
    }

    /**
     * 关注、取消关注商家需要的参数
     */
    private RequestParams buildAttentionParams(int storeId, int attentionStatus) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new ArrayMap<>();
        // When logged out, both CustomerId and StoreId are sent as "0". AttentionStatus always
        // carries the passed value: 1 to follow, 0 to unfollow.
        map.put("CustomerId", AppSession.isLogin() ? String.valueOf(AppSession.getCustomerId()) : "0");
        map.put("StoreId", AppSession.isLogin() ? String.valueOf(storeId) : "0");
        map.put("AttentionStatus", String.valueOf(attentionStatus));
        params.setParams(map);
        return params;
    }

    /**
     * 入驻编辑
     */
    private void showOpenStoreDialog(int storeId) {
        // The dialog is created once and reused; each tap only sets the new store id before
        // showing it.
        if (openStoreDialog == null) {
            openStoreDialog = new OpenStoreDailog((BaseAppCompatActivity) activity);
        }
        openStoreDialog.setStoreId(storeId);
        openStoreDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the more link is registered with this listener. It passes the module id and title
        // to the store list screen.
        switch (v.getId()) {
            case R.id.mTvMoreSaler://更多商家
                ActivityNavigator.openStorePreferential((BaseAppCompatActivity) activity, recommendModel.getModularId(), recommendModel.getModularTitle());
                break;
        }
    }
}
