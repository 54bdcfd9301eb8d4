/*
 * Shows one paged list of a customer's coupons in a recycler view, with an item layout chosen per
 * coupon type and an optional header above it. The host sets the list type, the coupon type and
 * the loading flag before the view is created. onCreateView then binds the views, builds the
 * header, registers for events and, if asked, calls getData. getData sends the customer, list
 * type, coupon type and paging values through the presenter. Its callback fills the header,
 * toggles the host's welfare header and hands the parsed list to the base class. A
 * CouponRefreshEvent whose second-welfare flag matches the host's can swap the coupon type and
 * reload the list.
 */
package app.zalletix.a15509.customer.coupon;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.CouponRefreshEvent;
import app.zalletix.a15509.customer.model.CouponStoreModel;
import app.zalletix.a15509.customer.model.MyCouponModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.CashAddValueCouponModel;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.widget.RecycleViewDivider;
import com.base.BaseAppCompatActivity;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.u1city.module.util.JsonUtils;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.ParamsUtils;
import com.utils.ToastUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseMultiItemAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 当前可用的券fragment
 */

public class CouponCurrentFragment extends BaseRecycleFragment<IRecyclerView> {

    /**
     * Set only once ButterKnife.bind has run in onCreateView; setRecyclerView and setEmptyView
     * read it.
     */
    @BindView(R.id.mCouponCurrentRecycleView)
    protected IRecyclerView mCouponCurrentRecycleView;
    /**
     * Set by setEmptyView; its text is rewritten with the coupon label when a load returns zero
     * items or fails.
     */
    private TextView mEmptyViewTv;
    //券类型
    protected int mCouponType = -1;
    /**
     * Label derived from mCouponType by setCouponName; used in the empty, error and expiring-soon
     * texts.
     */
    protected String mCouponName = "";
    //列表类型
    protected int mListType = 0;
    //图片显示配置
    protected DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_default_square);
    //是否加载数据标识
    public boolean mIsLoadingData = false;
    /**
     * Created on the first tap of a single-store footer and reused for later taps.
     */
    private OpenStoreDailog mOpenStoreDailog;
    /**
     * Null unless initHeadView added a header; setmHeadView skips all header updates while it is
     * null.
     */
    protected View mHeadView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_coupon_current_list, null);
        ButterKnife.bind(this, mView);

        initView();
        // Cleared before initHeadView so that a recreated view gets a fresh header instead of
        // keeping the one attached to the old recycler.
        mHeadView = null;
        initHeadView();
        // This registration is what lets refreshCouponList receive CouponRefreshEvent posts.
        registerEventBus();
        // The presenter must exist before getData, which does nothing while it is null.
        mPresenter = new CouponPresenterImpl(getContext());
        // mIsLoadingData defaults to false, so only a host that called setIsLoadingData(true)
        // before the view was created gets an immediate first load.
        if (mIsLoadingData){
            getData();
        }
        return mView;
    }


    @Override
    protected void setRecyclerView() {
        mRecyclerView = mCouponCurrentRecycleView;
        // Adds a 10dp light grey gap between items.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, DensityUtil.dp2px(getContext(), 10.0F), Color.parseColor("#EEEEEE")));
    }

    /**
     * 创建一个实例化对象
     */
    public static CouponCurrentFragment newInstance() {
        return new CouponCurrentFragment();
    }

    /**
     * 设置优惠券类型
     * @param couponType
     */
    public void setCouponType(int couponType) {
        // Keeps the numeric type and its label in step; assigning mCouponType directly would leave
        // mCouponName stale.
        this.mCouponType = couponType;
        setCouponName(mCouponType);
    }

    /**
     * 设置优惠券名称
     * @param couponType
     */
    private void setCouponName(int couponType) {
        // Types 1, 3, 4 and 5 get their own labels; any other value, including the default -1 and
        // 0, falls back to the generic label.
        switch (couponType){
            case 1://代金券
                mCouponName = "代金券";
                break;
            case 3://优惠券
                mCouponName = "优惠券";
                break;
            case 4://礼品券
                mCouponName = "礼品券";
                break;
            case 5://福利券
                mCouponName = "福利券";
                break;
            default:
                mCouponName = "券";
        }
    }

    /**
     * 设置fragment是否需要加载数据
     * @param isLoadingData 默认不需要加载数据
     */
    public void setIsLoadingData(boolean isLoadingData){
        this.mIsLoadingData = isLoadingData;
    }

    /**
     * 设置列表类型
     * @param listType
     */
    public void setListType(int listType) {
        // Read at view creation to decide whether a header is added, and sent as the Type request
        // parameter, so it must be set before the view is created.
        this.mListType = listType;
    }

    @Override
    protected void initAdapter() {

        //实例化adapter
        mAdapter = new RecycleBaseMultiItemAdapter<CashAddValueCouponModel>(getContext()) {

            // The store footer is filled first for every row, then the top part according to the
            // row's view type.
            @Override
            public void convertViewHolder(BaseViewHolder holder, final CashAddValueCouponModel model) {

                //设置优惠券底部信息 加载门店列表
                setItemBottom(holder, model);

                //设置点击事件
                holder.setOnClickListener(R.id.mCouponItemTop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开优惠券详情
                        ActivityNavigator.openCouponDetails(((BaseAppCompatActivity)getActivity()), model.getRecordId(), 1);
                    }
                });

                // View types 1 and 3 share item_coupon_view_1, type 4 uses the gift layout and
                // type 5 the welfare layout, as registered just after this adapter; any other type
                // gets only the footer.
                switch (holder.getItemViewType()) {
                    case 1:
                    case 3:

                        //获取代金券优惠券
                        String couponType = (model.getCouponType() == 1 )? "代金券" : "优惠券" ;
                        holder.setText(R.id.mCouponType, couponType);
                        holder.setBackgroundRes(R.id.mCouponItemTop,  couponType.equals("代金券") ? R.drawable.coupon_red : R.drawable.coupon_yellow );

                        String couponMoney = String.format(CouponCurrentFragment.this.getContext().getResources().getString(R.string.coupon_item_money), model.getCouponIntValue());
                        SpannableString spannableString = new SpannableString(couponMoney);
                        // Every character after index 0 is enlarged to 64 pixels; a formatted text
                        // of four characters keeps the first at normal size and enlarges indexes 1
                        // to 3.
                        spannableString.setSpan(
                               new AbsoluteSizeSpan(64),
                               1, couponMoney.length(),
                               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                       );
                       ((TextView)holder.getView(R.id.mCouponMoney)).setText(spannableString);

                       holder.setText(R.id.mCouponRangeUsage, model.getTitle()+"  "+model.getUseCouponTerminalTips());

                       // Only view type 3 writes the usage condition, although type 1 shares the
                       // same layout.
                       if(holder.getItemViewType() == 3){//优惠券显示使用条件
                           holder.setText(R.id.mCouponUseCondition, model.getSubTitle());
                       }
                       holder.setText(R.id.mCouponExpireDate, String.format(CouponCurrentFragment.this.getContext().getResources().getString(R.string.coupon_date_range), model.getStartTime(),model.getEndTime()));

                        break;
                    case 4://礼品券
                        ImageView giftPhoto = ((ImageView) holder.getView(R.id.mCouponLipinIv));
                        ImageLoader.getInstance().displayImage(model.getBackPic(), giftPhoto, options);

                        holder.setText(R.id.mCouponLipinName, String.format("礼品券：%s", model.getTitle()));
                        holder.setText(R.id.mCouponLipinUseRange, model.getUseCouponTerminalTips());
                        holder.setText(R.id.mCouponExpireDate, String.format(CouponCurrentFragment.this.getContext().getResources().getString(R.string.coupon_date_range), model.getStartTime(),model.getEndTime()));
                        break;
                    case 5://福利券

                        String mFuliInfo = String.format(getResources().getString(R.string.coupon_item_fuli_info),model.getAlreadyIncrementCoupon()+"",model.getTotalIncrementCoupon()+"",model.getShareAddValue());
                        SpannableString fuliInfoSpannable = new SpannableString(mFuliInfo);
                        // Colours the text between the first 值 and the first 元; the format
                        // resource has to contain 值 before 元, otherwise the span bounds are out of
                        // order and setSpan throws.
                        fuliInfoSpannable.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#FCC46B")),
                                mFuliInfo.indexOf("值")+1,
                                mFuliInfo.indexOf("元"),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        holder.setText(R.id.fuli_coupon_item_info,fuliInfoSpannable);

                        holder.setText(R.id.mFuliUseFor,model.getUseCouponTerminalTips());

                        // Until at least one increment has been claimed, the added value shows as
                        // a question mark.
                        String addValue = model.getAlreadyIncrementCoupon() == 0 ? "?" : model.getTotalIncrementValue()+"";
                        String mFuliAddValue = model.getCouponIntValue()+" + "+addValue+" 元";
                        SpannableString fuliAdvalueSpannable = new SpannableString(mFuliAddValue);
                        // Example: value 10 with nothing claimed gives "10 + ? 元". 元 at index 7 is
                        // set to 13dp. With + at index 3 and the spaces around it left out,
                        // indexes 0 to 1 ("10") are bolded, and index 5 ("?") is bolded and
                        // coloured.
                        fuliAdvalueSpannable.setSpan(
                                new AbsoluteSizeSpan(13, true),
                                mFuliAddValue.indexOf("元"),
                                mFuliAddValue.indexOf("元")+1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );

                        fuliAdvalueSpannable.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                0,
                                mFuliAddValue.indexOf("+")-1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );

                        fuliAdvalueSpannable.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                mFuliAddValue.indexOf("+")+2,
                                mFuliAddValue.indexOf("元")-1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        fuliAdvalueSpannable.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#FCC46B")),
                                mFuliAddValue.indexOf("+")+2,
                                mFuliAddValue.indexOf("元")-1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );

                        holder.setText(R.id.mFuliAddTv,fuliAdvalueSpannable);

                        holder.setText(R.id.mFuliConditionTv,model.getTitle());
                        holder.setText(R.id.mFuliExpirTimeTv,"有效期: "+model.getStartTime()+"~"+model.getEndTime());

                        holder.setOnClickListener(R.id.mFuliSendFuli, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Sharing is allowed only while the claimed increments are below
                                // the total; for example, 3 of 3 shows the limit toast instead.
                                if(model.getAlreadyIncrementCoupon() < model.getTotalIncrementCoupon()){
                                    // The overdue list always sends true; any other host is cast
                                    // to CouponMainActivity to read its second-welfare flag.
                                    if(getActivity() instanceof CouponOverdueListActivity){
                                        EventBusHelper.sendFuli(model, mListType,true);
                                    } else {
                                        EventBusHelper.sendFuli(model, mListType,((CouponMainActivity)getActivity()).isSecondFuli());
                                    }
                                } else {
                                    ToastUtils.showToast(getActivity(),"该券分享领取次数已达上限，不能分享了哦~");
                                }
                            }
                        });
                        break;
                }
            }
        };

        ((RecycleBaseMultiItemAdapter<CashAddValueCouponModel>) mAdapter).addItemType(1, R.layout.item_coupon_view_1);
        ((RecycleBaseMultiItemAdapter<CashAddValueCouponModel>) mAdapter).addItemType(3, R.layout.item_coupon_view_1);
        ((RecycleBaseMultiItemAdapter<CashAddValueCouponModel>) mAdapter).addItemType(4, R.layout.item_coupon_view_lipin);
        ((RecycleBaseMultiItemAdapter<CashAddValueCouponModel>) mAdapter).addItemType(5, R.layout.item_coupon_view_fuli);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置优惠券条目底部信息
     * @param itemHolder   条目
     */
    @SuppressWarnings({"unchecked", "SpellCheckingInspection"})
    protected void setItemBottom(BaseViewHolder itemHolder, CashAddValueCouponModel model){
        // A null store list leaves the footer as the recycled view last had it.
        if(model.getStoreLimitList() != null) {
            final List<CouponStoreModel> storeList = JsonUtils.toList(model.getStoreLimitList());//通过json获取数据
            int storeNum = storeList.size();

            //默认隐藏更多提示和门店logo，显示箭头
            itemHolder.getView(R.id.mWithMoreTv).setVisibility(View.INVISIBLE);
            itemHolder.getView(R.id.mCouponBottomArrowRightIv).setVisibility(View.VISIBLE);
            itemHolder.getView(R.id.singleStoreLogoIv).setVisibility(View.GONE);


            // Example: 5 stores take the default branch and list the first three names plus 等5个店铺;
            // 2 or 3 stores list every name; 1 store shows its logo and name.
            switch (storeNum){
                case 1:
                    itemHolder.getView(R.id.singleStoreLogoIv).setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(storeList.get(0).getLogoUrl(), (ImageView)itemHolder.getView(R.id.singleStoreLogoIv), options);

                    itemHolder.setText(R.id.mCouponCompactStores, storeList.get(0).getStoreName());
                    itemHolder.setOnClickListener(R.id.mCouponItemBottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The store id arrives as a string and is parsed on tap; a non-numeric
                            // id throws NumberFormatException.
                            toHomeStore(Integer.parseInt(storeList.get(0).getStoreId()));
                        }
                    });
                    break;
                case 2:
                case 3:
                    StringBuilder stringBuilder = new StringBuilder();
                    for (CouponStoreModel couponStoreModel : storeList){
                        stringBuilder.append(couponStoreModel.getStoreName() + " " );
                    }
                    itemHolder.setText(R.id.mCouponCompactStores, "适用店铺: " + stringBuilder.toString());
                    itemHolder.setOnClickListener(R.id.mCouponItemBottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openCouponStoreList((BaseAppCompatActivity)getActivity(), storeList);
                        }
                    });
                    break;
                // An empty list means the coupon works in all stores; the arrow is hidden and a
                // no-op listener replaces any listener left from a recycled row.
                case 0:
                    itemHolder.setText(R.id.mCouponCompactStores, "适用店铺: 所有门店");
                    itemHolder.getView(R.id.mCouponBottomArrowRightIv).setVisibility(View.INVISIBLE);
                    itemHolder.setOnClickListener(R.id.mCouponItemBottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                default://大于3
                    StringBuilder strsBuilder4More = new StringBuilder();
                    // Only the first three names are written; the rest are summarised by the count
                    // in mWithMoreTv.
                    for(int i = 0 ; i < 3 ; i++){
                        strsBuilder4More.append(storeList.get(i).getStoreName() + " ");
                    }
                    itemHolder.setText(R.id.mCouponCompactStores, "适用店铺: " + strsBuilder4More.toString());
                    itemHolder.setText(R.id.mWithMoreTv, "等" + storeList.size() + "个店铺");
                    itemHolder.getView(R.id.mWithMoreTv).setVisibility(View.VISIBLE);
                    itemHolder.setOnClickListener(R.id.mCouponItemBottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openCouponStoreList((BaseAppCompatActivity)getActivity(), storeList);
                        }
                    });
                    break;
            }
        }
    }
    /*列表顶部处理*/
    private void initHeadView() {
        // Adds the header only for list types other than 1 and 2, and only once per created
        // view.
        if(mListType != 1 && mListType != 2 && mHeadView == null){
            // Inflated without a parent, so its layout params may be null; they are supplied below
            // so that the header spans the full width.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.header_voucher_list, null);

            ViewGroup.LayoutParams lp = mHeadView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mHeadView.setLayoutParams(lp);
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mHeadView.requestLayout();

            mRecyclerView.addHeaderView(mHeadView);

            //福利券提示条默认隐藏
            mHeadView.findViewById(R.id.value_voucher_rl).setVisibility(View.GONE);
            // The listeners need mHeadView, so they are attached only after it is inflated and
            // added.
            initViewListener();
        }
    }
    private void initViewListener() {
        //福利券提示条
        mHeadView.findViewById(R.id.value_voucher_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon main screen with coupon type 5, the welfare label in
                // setCouponName, and a second argument of 1.
                ActivityNavigator.openCouponMain((BaseAppCompatActivity)getActivity(), 5, 1);
            }
        });

        //点击提示条
        mHeadView.findViewById(R.id.header_top_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openMyInfo((BaseAppCompatActivity)getActivity());
            }
        });

        //隐藏提示条
        mHeadView.findViewById(R.id.header_top_shut_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding applies only to this header view; nothing records it.
                mHeadView.findViewById(R.id.header_top_rl).setVisibility(View.GONE);
            }
        });

        //即将过期券提示
        mHeadView.findViewById(R.id.tv_overdue_vouchers_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current mCouponType so the overdue list shows the same kind of
                // coupon.
                ActivityNavigator.openCouponOverdueList((BaseAppCompatActivity)getActivity(), mCouponType);
            }
        });
    }

    /**
     * Runs on each successful load. The two banners depend on mCouponType in opposite ways: type 0
     * can show only the welfare count, and any other type only the expiring count.
     */
    private void setmHeadView(MyCouponModel model) {
        if (mHeadView != null) {
            //福利券提示
            if (mCouponType == 0 && model.getIncrementCouponTotal() > 0){
                mHeadView.findViewById(R.id.value_voucher_rl).setVisibility(View.VISIBLE);
                String  detailString = "<font color='#FFFFFF'>现有  </font>" +
                        "<font color='#ffe401'> " + model.getIncrementCouponTotal() + "张 </font>" +
                        "<font color='#FFFFFF'> 福利券哦!</font>";
                //将文本内容设置成HTML风格
                ((TextView) mHeadView.findViewById(R.id.banner_value_voucher_tips_tv)).setText(Html.fromHtml(detailString));
                ((TextView) mHeadView.findViewById(R.id.banner_value_voucher_tips_tv)).setText(Html.fromHtml(detailString));
            }else {
                mHeadView.findViewById(R.id.value_voucher_rl).setVisibility(View.GONE);
            }

            //即将过期**张**券
            if(model.getExpireCouponNum()>0 && mCouponType != 0){
                mHeadView.findViewById(R.id.tv_overdue_vouchers_num).setVisibility(View.VISIBLE);
                ((TextView) mHeadView.findViewById(R.id.tv_overdue_vouchers_num)).setText("您有" + model.getExpireCouponNum() + "张" + mCouponName + "即将过期");
            }else {
                mHeadView.findViewById(R.id.tv_overdue_vouchers_num).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initHeader() {
    }

    @Override
    protected void setLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    protected void setEmptyView() {
        // Inflated against the activity's content view with attachToRoot false, so layout params
        // are generated without attaching it there.
        mEmptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.empty_view_custom_default_with_headview, (ViewGroup) getActivity()
                        .findViewById(android.R.id.content), false);
        mEmptyViewTv = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        ImageView mEmptyIv = (ImageView) mEmptyView.findViewById(R.id.mIvEmpty);
        mEmptyIv.setImageResource(R.drawable.ic_empty_vouchers);
        mEmptyViewTv.setText("暂无相关券哦!");
        mCouponCurrentRecycleView.setEmptyView(mEmptyView);
    }

    /**
     * 设置请求参数
     */
    protected RequestParams initParams() {
        // pageIndex and pageSize are inherited paging fields, so each call carries whatever page
        // is current at that moment.
        RequestParams params = new RequestParams();
        params.put(
                ParamsUtils.buildParams(
                        "CustomerId", AppSession.currentCustomerId() + "",
                        "Type", mListType+"",
                        "CouponType", mCouponType+"",
                        "PageIndex", pageIndex + "",
                        "PageSize", pageSize + ""
                ));
        return params;
    }

    @Override
    protected void getData() {
        // The presenter is created only in onCreateView; a call before that is ignored.
        if(mPresenter != null){
            ((CouponPresenterImpl)mPresenter).getCoupons(initParams(), mGetCouponListCallback);
        }
    }

    /**
     * Both paths first clear the loading indicator. Success refreshes the header and passes the
     * list and total to executeOnLoadDataSuccess; failure shows the empty view with an error text.
     */
    private BaseCallBack.LoadCallback<MyCouponModel> mGetCouponListCallback = new BaseCallBack.LoadCallback<MyCouponModel>() {

        @Override
        public void onLoadedSuccess(MyCouponModel model) {
            showCouponList(model);
        }

        @Override
        public void onLoadedFail(MyCouponModel model) {
            showLoadError(model);
        }

        public void showCouponList(MyCouponModel model) {
            hideLoding();
            setmHeadView(model);
            // A zero total rewrites the empty text to name the current coupon kind; the list is
            // still handed on below.
            if(model.getTotal() == 0){
                mEmptyViewTv.setText("暂无相关"+mCouponName+"哦！");
            }

            // List type 2 leaves the host's welfare header alone. For every other list type the
            // host is cast to CouponMainActivity, and its header is shown only for coupon type 5.
            if(mListType != 2){
                if(mCouponType != 5) {//非福利券不显示福利券头部
                    ((CouponMainActivity) getActivity()).handleFuliHead(false);
                } else {
                    ((CouponMainActivity) getActivity()).handleFuliHead(true);
                }
            }

            //执行数据加载完成显示
            executeOnLoadDataSuccess(JsonUtils.toList(model.getCouponList()), model.getTotal());
        }

        public void showLoadError(MyCouponModel model) {
            hideLoding();
            // Ends the refresh state before the empty view is shown.
            mRecyclerView.refreshComplete();
            mEmptyViewTv.setText("获取相关"+mCouponName+"失败！");
            mRecyclerView.showEmptyView();
        }
    };


    /**
     * 跳转到门店主页
     */
    private void toHomeStore(int storeId) {
        if(mOpenStoreDailog == null){
            mOpenStoreDailog = new OpenStoreDailog(((BaseAppCompatActivity)getActivity()));
        }
        // The store id is set on each tap, so one dialog serves every single-store row.
        mOpenStoreDailog.setStoreId(storeId);
        mOpenStoreDailog.show();
    }
    /**
     *
     * [我的券列表]<br/>       刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCouponList(CouponRefreshEvent event) {
        // Only a CouponMainActivity's own lists follow its events.
        if (!(getActivity() instanceof CouponMainActivity)) {
            return;
        }
        boolean isSecondFuli = ((CouponMainActivity) getActivity()).isSecondFuli();
        // Events for the other second-welfare mode are ignored entirely.
        if (event.isSecondFuli() == isSecondFuli) {
            // The coupon type and its label change whenever the flag matches, even when the list
            // type differs and no reload follows.
            mCouponType = event.getCouponType();
            setCouponName(mCouponType);
            if (mListType == event.getListType()){
                // Only the fragment whose list type matches shows loading and refreshes.
                showLoading();
                mRecyclerView.onRefresh();
            }
        }
    }

}
