/*
 * Limited-time promotion screen that lists a store's promotion items under a header with a banner
 * and a status line, with a share button in the title bar. The promotion and store ids come from
 * intent extras. getData sends them with the paging fields to a presenter. Its success callback
 * stores the returned model and status: the item adapter reads the status for button text, and
 * share reads the model for the shared content. Status 4 switches the screen to an ended state.
 * Status 2 starts a countdown whose finish calls getData again, and onDestroy cancels any running
 * countdown.
 */
package app.zalletix.a15509.product.productlist;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.product.ProductContract;
import app.zalletix.a15509.product.model.ProPromotionListModel;
import app.zalletix.a15509.product.model.PromotionProductModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.TimerUtil;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 描    述：限时促销商品列表
 */


public class ProPromotionListActivity extends BaseRecyclerActivity<IRecyclerView> {


    @BindView(R.id.mIRCVProPromotion)
    IRecyclerView mIRCVProPromotion;

    /**
     * Created when the field is initialised, with this activity. onCreate then calls initWeibo
     * with the saved state before the base class sets up the layout.
     */
    private ShareHelper shareUtil = new ShareHelper(this);
    private TextView mTvNoDataTip;
    private TextView mTvPromotionStatusInfo;
    private View mHeadView;
    private ImageView mBannerIv;
    private ProductContract.ProSearchPresenter mPresenter;
    /**
     * One placeholder option set is shared by the item images and the header banner.
     */
    DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_default_square);
    private String mStoreId;
    private String mPromotionId;
    /**
     * Set from each successful load and 0 before the first one. Both the adapter's button text and
     * showPromotionStatusInfo branch on it.
     */
    private int mPromotionStatus;
    private TimerUtil timerUtil;
    /**
     * Time left in the promotion in milliseconds, measured against the server time the response
     * carries, not the device clock.
     */
    private long mEndPromitionMillisecond;
    /**
     * Starts as an empty model so that share() has a non-null object to read before any load has
     * finished.
     */
    private ProPromotionListModel mProPromotionListModel = new ProPromotionListModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareUtil.initWeibo(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_promotion, R.layout.title_toolbar);

        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("限时促销");

        // Either extra may be null. Both are sent as request parameters and inserted into the
        // share URL as they are.
        mStoreId = getIntent().getStringExtra("storeId");
        mPromotionId = getIntent().getStringExtra("promotionId");

        ImageView imgShare = getRightIvOp();
        imgShare.setImageResource(R.drawable.ic_title_share);
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRCVProPromotion;
    }

    @Override
    protected void initAdapter() {
        // Every branch below resets the same view properties, because recycled view holders keep
        // whatever the previous item set.
        mAdapter = new RecycleBaseAdapter<PromotionProductModel>(this, R.layout.item_promotion_list) {
            @Override
            public void convertViewHolder(BaseViewHolder vh, final PromotionProductModel item) {

                ImageView mGoodsImg = (ImageView) vh.getView(R.id.promotion_goods_iv);
                ImageView mSaleMarkImg = (ImageView) vh.getView(R.id.sale_mark_iv);
                ImageView mSaleStaute = (ImageView) vh.getView(R.id.sale_staute_iv);

                TextView mPriceTv = (TextView) vh.getView(R.id.price_tv);
                TextView mPromotionPriceTv = (TextView) vh.getView(R.id.promotionPrice_tv);
                TextView mTitleTv = (TextView) vh.getView(R.id.title_tv);
                Button mBtnBuyNow = (Button) vh.getView(R.id.btn_buy);

                mBtnBuyNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both ids are converted with NumberUtils.toInt before the product detail
                        // page is opened for this item's business item id within the store.
                        ActivityNavigator.openProDetail(ProPromotionListActivity.this, NumberUtils.toInt(item.getBusinessItemId()), NumberUtils.toInt(mStoreId));
                    }
                });

                if(item !=null){

                    //1包税 2直邮 其他不显示
                    if (item.getItemTradeType()==1) {
                        mSaleMarkImg.setVisibility(View.VISIBLE);
                        mSaleMarkImg.setImageResource(R.drawable.ic_baosui);
                    } else if (item.getItemTradeType()==2) {
                        mSaleMarkImg.setVisibility(View.VISIBLE);
                        mSaleMarkImg.setImageResource(R.drawable.ic_zhiyou);
                    } else {
                        mSaleMarkImg.setVisibility(View.GONE);
                    }

                    //0 下架 2 售罄
                    if (item.getItemStatus()==0) {
                        mSaleStaute.setImageResource(R.drawable.ic_yixiajia);
                        mSaleStaute.setVisibility(View.VISIBLE);
                        mBtnBuyNow.setBackgroundResource(R.drawable.bg_btn_corners_graybg);
                        mBtnBuyNow.setClickable(false);
                    } else if (item.getItemStatus()==2) {
                        mSaleStaute.setImageResource(R.drawable.ic_sale_out);
                        mSaleStaute.setVisibility(View.VISIBLE);
                        mBtnBuyNow.setBackgroundResource(R.drawable.bg_btn_corners_graybg);
                        mBtnBuyNow.setClickable(false);
                    } else {
                        mSaleStaute.setVisibility(View.GONE);
                        mBtnBuyNow.setBackgroundResource(R.drawable.bg_btn_corners_orangebg);
                        mBtnBuyNow.setClickable(true);
                    }

                    // The button text depends on the promotion-wide status, not on the item, so it
                    // changes only after a new load and a rebind.
                    if (mPromotionStatus==1){
                        mBtnBuyNow.setText("立即购买");
                    }else {
                        mBtnBuyNow.setText("立即抢购");
                    }

                    String imgUrl = ImageUrlHelper.toSizedImageUrl(item.getPicUrl(), 266);//上传的图片进行裁剪
                    ImageLoader.getInstance().displayImage(imgUrl, mGoodsImg,options);

                    StringUtils2.setText(mPriceTv,"￥"+item.getPrice());
                    // The original price is drawn struck through, with anti-aliasing, next to the
                    // member price.
                    mPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG); //中划线,抗锯齿

                    StringUtils2.setText(mPromotionPriceTv, item.getMemberPrice());
                    StringUtils2.setText(mTitleTv, item.getTitle());

                    // The comparison is on strings. For example, "99.00" against "99.00" hides the
                    // original price, while "99" against "99.00" would show both.
                    if (item.getPrice().equals(item.getMemberPrice())){
                        mPriceTv.setVisibility(View.GONE);
                    }else {
                        mPriceTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        mIRCVProPromotion.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        // Inflated against the content view but not attached to it, so layout params resolve and
        // addHeaderView places it in the list.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.item_promotion_head, (ViewGroup) findViewById(android.R.id.content), false);
        mTvPromotionStatusInfo = (TextView) mHeadView.findViewById(R.id.promotionStatusInfo);
        mBannerIv = (ImageView) mHeadView.findViewById(R.id.banner_iv);
        mIRCVProPromotion.addHeaderView(mHeadView);
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRCVProPromotion.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // mTvNoDataTip is kept as a field so a load that reports status 4 can replace this default
        // empty text.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        mTvNoDataTip= (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvNoDataTip.setText("暂时没有商品~");
        mIRCVProPromotion.setEmptyView(mEmptyView);
    }


    @Override
    protected void getData() {

        // A new presenter is created on every call, including the reload started when the
        // countdown finishes.
        mPresenter = new ProductListPresenter(this);

        showLoading();
        Map<String,String> requestParams = new ArrayMap<>();
        // Appending "" turns the numeric ids and paging values into the strings the parameter map
        // needs.
        requestParams.put("CustomerId", AppSession.getCustomerId() + "");
        requestParams.put("PageIndex", pageIndex + "");
        requestParams.put("PageSize", pageSize + "");
        requestParams.put("PromotionId", mPromotionId);
        requestParams.put("StoreId", mStoreId);


        mPresenter.getPromotionItemList(requestParams, new BaseCallBack.LoadCallback<ProPromotionListModel>() {
            @Override
            public void onLoadedSuccess(ProPromotionListModel result) {
                onPromotionLoaded(result);
            }

            @Override
            public void onLoadedFail(ProPromotionListModel result) {
                onPromotionLoadFailed(result);
            }

            public void onPromotionLoaded(ProPromotionListModel promotionModel) {

                if(promotionModel !=null){
                    mProPromotionListModel = promotionModel;
                    mPromotionStatus = promotionModel.getPromotionStatus();
                    List<PromotionProductModel> itemList = promotionModel.getItemList();

                    // For an ended promotion, the share icon is hidden, the empty tip is replaced,
                    // and a null list with total 0 is passed on, so no items are shown.
                    if (mPromotionStatus==4){

                        getRightIvOp().setVisibility(View.GONE);

                        mTvNoDataTip.setText("亲，您来晚了！当前活动已结束~");
                        executeOnLoadDataSuccess(null, 0);
                    }else {

                        showPromotionStatusInfo(promotionModel);

                        getRightIvOp().setVisibility(View.VISIBLE);

                        // The banner appears only when the promotion has a picture URL, loaded at
                        // size 800. Otherwise it is removed from the header.
                        if (!StringUtils2.isEmpty(promotionModel.getPicUrl())){
                            mBannerIv.setVisibility(View.VISIBLE);
                            String imgUrl = ImageUrlHelper.toSizedImageUrl(promotionModel.getPicUrl(), 800);//上传的图片进行裁剪
                            ImageLoader.getInstance().displayImage(imgUrl, mBannerIv,options);
                        }else {
                            mBannerIv.setVisibility(View.GONE);
                        }
                        executeOnLoadDataSuccess(itemList, promotionModel.getTotalCount());
                    }

                }

                // Loading is hidden even when the model is null, so a null success result leaves
                // the current list unchanged.
                hideLoding();
            }

            public void onPromotionLoadFailed(ProPromotionListModel promotionModel) {

                // On failure only status 4 changes the screen. Unlike the success path, it also
                // calls EventBusHelper.notifyPromotionEnded.
                hideLoding();

                if (promotionModel.getPromotionStatus()==4){
                    getRightIvOp().setVisibility(View.GONE);

                    mTvNoDataTip.setText("亲，您来晚了！当前活动已结束~");

                    executeOnLoadDataSuccess(null, 0);
                    EventBusHelper.notifyPromotionEnded();
                }

            }
        });
    }

    private void showPromotionStatusInfo(ProPromotionListModel promotionModel) {
        // Both the end time and the server time must match this pattern, or parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endDate;
        Date severDate;

        setTitle(promotionModel.getPromotionName());

        String curServerTime = promotionModel.getServerTime();// 服务器时间
        String promotionEndTime = promotionModel.getEndTime();//活动结束时间

        // Only status 2 uses the countdown, and the status line's text comes from the timer ticks.
        // Any other status shows the server's status text in red instead.
        if(mPromotionStatus == 2){

            mTvPromotionStatusInfo.setTextColor(Color.parseColor("#333333"));

            try {
                endDate = sdf.parse(promotionEndTime);
                severDate = sdf.parse(curServerTime);
                // For example, an end time 30 minutes after the server time gives 1,800,000 ms.
                mEndPromitionMillisecond = endDate.getTime()-severDate.getTime();//用结束时间减去服务器时间获得毫秒数

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A timer is started only when time remains and none is running, so repeated loads
            // with status 2 do not stack timers.
            if (mEndPromitionMillisecond > 0 && null==timerUtil) {//当为进行中，并且定时器为空时才创建定时器
                timerUtil = new TimerUtil();
                timerUtil.setListener(new TimerUtil.CountdownListener() {
                    @Override
                    public void onTick(SpannableStringBuilder time) {

                        mTvPromotionStatusInfo.setText(time);
                    }

                    @Override
                    public void onFinish() {

                        // When the countdown ends, the whole list is requested again, so the
                        // screen picks up the promotion's next status from the server.
                        getData();//重新加载数据
                    }
                });
                // The remaining milliseconds are passed with a 1000 ms step, matching the
                // once-per-second text updates in onTick.
                timerUtil.startTimer(mEndPromitionMillisecond, 1000L);
            }
        }else {
            // The timer is cleared to null so that a later load returning status 2 can start a new
            // one.
            if (timerUtil!=null){//不为进行中时，如果有定时器，关闭了它
                timerUtil.cancelTimer();
                timerUtil = null;
            }

            StringUtils2.setText(mTvPromotionStatusInfo,promotionModel.getPromotionStatusInfo());
            mTvPromotionStatusInfo.setTextColor(Color.parseColor("#ff5252"));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks and the reload in onFinish from running against a destroyed
        // activity.
        if (timerUtil != null) {
            timerUtil.cancelTimer();
            timerUtil = null;
        }
        super.onDestroy();
    }

    private void share() {

        // Sharing does nothing until a load has supplied a non-empty promotion name.
        if (!StringUtils2.isEmpty(mProPromotionListModel.getPromotionName())){

            String title = mProPromotionListModel.getPromotionName();
            // The link is built from the session base URL, the promotion id, guide id 0, app=1 and
            // the store id.
            String shareUrl = String.format("%s/easyAgentPromotion?easyPromotionId=%s&guideId=%s&app=1&storeId=%s",
                    AppSession.getBaseUrl(), mPromotionId, 0, mStoreId);
            //分享时的封面显示的图片
            String newImgUrl = "";
            // The logo and shop name fall back to empty strings, so the summary then begins
            // directly with the fixed promotional text.
            if (!StringUtils2.isEmpty(mProPromotionListModel.getBusinessLogo())) {
                newImgUrl = mProPromotionListModel.getBusinessLogo();
            }
            String shopName = "";
            if (!StringUtils2.isEmpty(mProPromotionListModel.getBusinessName())) {
                shopName = mProPromotionListModel.getBusinessName();
            }

            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(title);
            shareModel.setImageurl(newImgUrl);
            shareModel.setSummary(shopName+"最新热门活动，立即来抢~");
            shareModel.setTargeturl(shareUrl);
            shareModel.setRemark("扫码查看更多商品信息");

            shareUtil.share(shareModel, false);
        }
    }

}
