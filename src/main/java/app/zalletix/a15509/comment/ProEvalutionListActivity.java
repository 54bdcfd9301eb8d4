/*
 * Lists one product's evaluations in a paged recycler view, with a pair of header filters for all
 * evaluations or only those with pictures. onCreate reads the product and store ids, builds the
 * presenter, sets up the views and filter listeners, then calls getData, which sends the ids,
 * paging values and filter type through CommentPresenterImpl. Results fill the header counts and
 * are passed to the base class's executeOnLoadDataSuccess. Each row shows the customer, text,
 * time, SKU, a picture grid that opens a viewer, and the first merchant reply. Tapping a filter
 * restyles both labels, changes evaluationType and reloads.
 */
package app.zalletix.a15509.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.model.ProEvaluationModel;
import app.zalletix.a15509.product.model.ProEvalutionListModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ReplyModel;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.model.BaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.ExactlyGridView;
import com.utils.CollectionUtil;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.ListUtils;
import com.utils.StringUtils2;
import com.u1city.module.widget.MagnifyImageSaveTool;
import com.widget.RoundedImageView;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Description：商品评价列表
 */
public class ProEvalutionListActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener {

    @BindView(R.id.mIRecyclerView)    IRecyclerView mIRecyclerView;

    /**
     * Must exist before the first getData call in onCreate.
     */
    private CommentPresenterImpl mPresenter;
    //类型 0 全部；1有图
    private int evaluationType = 0;

    /**
     * Product and store ids read from intent extras; both default to 0 when missing and go into
     * every request.
     */
    private int proId;
    private int storeId;


    /**
     * Image options for the picture grid and for customer portraits, each built from its own
     * drawable.
     */
    private DisplayImageOptions options = ImageOptionsFactory.getDefaultRoundedImageOptions(R.drawable.ic_no_picture);
    private DisplayImageOptions portraitOptions = ImageOptionsFactory.getDefaultRoundedImageOptions(R.drawable.img_default_customer);


    /**
     * Filter labels from the header. They stay null until initHeader runs, and both setListener
     * and showEvaluationList use them.
     */
    private TextView tvAllEvalution;
    private TextView tvAllPicEvalution;
    /**
     * Replaced with a new viewer on every picture tap.
     */
    private MagnifyImageSaveTool imageSaveTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_irecyclerview, R.layout.title_toolbar);
        // Binding precedes init, since setRecyclerView and initAdapter read mIRecyclerView.
        ButterKnife.bind(this);

        mPresenter = new CommentPresenterImpl(this);
        init();
        getData();

    }

    public void init() {
        proId = getIntent().getIntExtra("EXTRA_PRO_ID", 0);
        storeId = getIntent().getIntExtra("EXTRA_STORE_ID", 0);
        initView();
        // Must run only after initHeader has assigned the two filter labels, or it throws
        // NullPointerException.
        setListener();
    }

    @Override
    public void initView() {
        setTitle("评价详情");
        super.initView();
    }


    @Override
    protected void setRecyclerView() {
        // Hands the bound view to the base class's mRecyclerView field.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        // Row binding sets every field only when the item is non-null, so a null item leaves the
        // recycled row's old contents in place.
        mAdapter = new RecycleBaseAdapter<ProEvaluationModel>(mContext, R.layout.item_proevalution) {
            @Override
            public void convertViewHolder(BaseViewHolder helper, final ProEvaluationModel item) {
                final View vBold=helper.getView(R.id.viewBoldSolidLine);
                final RoundedImageView rivEvaluateCustomer = (RoundedImageView)helper.getView(R.id.rivEvaluateCustomer);
                final TextView tvEvaluateCustomerName = (TextView)helper.getView(R.id.tvEvaluateCustomerName);
                final TextView tvEvaluateCustomerLevel = (TextView)helper.getView(R.id.tvEvaluateCustomerLevel);
                final TextView tvEvaluationContent = (TextView)helper.getView(R.id.tvEvaluationContent);
                final TextView tvEvaluationTime = (TextView)helper.getView(R.id.tvEvaluationTime);
                final TextView tvEvaluationSku = (TextView)helper.getView(R.id.tvEvaluationSku);
                final ExactlyGridView gvEvaluationPicList = (ExactlyGridView)helper.getView(R.id.gvEvaluationPicList);
                final LinearLayout llytMerchantReply = (LinearLayout)helper.getView(R.id.llytMerchantReply);
                final TextView tvMerchantReply = (TextView)helper.getView(R.id.tvMerchantReply);

                if (null != item) {
                    ImageLoader.getInstance().displayImage(item.getCustomerLogo(), rivEvaluateCustomer, portraitOptions);
                    StringUtils2.setText(tvEvaluateCustomerName,item.getCustomerName());
                    // The level label shows Lv. plus the level only when a level is present.
                    // Otherwise it is hidden, so recycled rows do not keep a stale level.
                    if (!StringUtils2.isEmpty(item.getVipLevel())) {
                        tvEvaluateCustomerLevel.setVisibility(View.VISIBLE);
                        StringUtils2.setText(tvEvaluateCustomerLevel, "Lv." + item.getVipLevel());
                    } else {
                        tvEvaluateCustomerLevel.setVisibility(View.GONE);
                    }
                    StringUtils2.setText(tvEvaluationContent,item.getEvaluationContent());
                    StringUtils2.setText(tvEvaluationTime,item.getEvaluationTime());
                    StringUtils2.setText(tvEvaluationSku,item.getSku());

                    //图片评论
                    if(!CollectionUtil.isEmpty(item.getPicUrlList())) {
                        gvEvaluationPicList.setVisibility(View.VISIBLE);
                        // The viewer needs BaseModel items, so each picture URL is wrapped. The
                        // grid adapter takes the plain URL strings in the same order, so grid
                        // index i matches viewer index i.
                        final List<BaseModel> listModelLast = new ArrayList<>();//传给查看大图（原图）的集合
                        final List<String> picUrls =  Arrays.asList(item.getPicUrlList());
                        for (int i=0;i<picUrls.size();i++) {
                            BaseModel mode = new BaseModel();
                            mode.setPicUrl(picUrls.get(i));
                            listModelLast.add(mode);
                        }
                        // A fresh grid adapter is made every time the row binds.
                        final U1CityAdapter<String> adapter = new U1CityAdapter<>();
                        adapter.addData(Arrays.asList(item.getPicUrlList()));
                        gvEvaluationPicList.setAdapter(adapter);
                        adapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
                            @Override
                            public View onGetView(final int i, View view, ViewGroup viewGroup) {
                                if (null == view) {
                                    // Inflated without a parent when the grid gives no view to
                                    // reuse.
                                    view = LayoutInflater.from(ProEvalutionListActivity.this).inflate(R.layout.item_proevaluationpic, null);
                                }

                                final ImageView ivEvaluation = (ImageView) ViewHolderUtil.get(view, R.id.ivProEvaluation);
                                ViewGroup.LayoutParams layoutParams = ivEvaluation.getLayoutParams();
                                // Cell height is a quarter of the screen width minus 95dp, in
                                // integer pixels. For example, a screen 1080 px wide at density 3
                                // gives (1080 - 285) / 4 = 198.
                                layoutParams.height = (DensityUtil.getScreenWidth(ProEvalutionListActivity.this) - DensityUtil.dip2px(ProEvalutionListActivity.this, 95)) / 4;
                                ivEvaluation.setLayoutParams(layoutParams);
                                String imgUrl = (String) adapter.getItem(i);
                                ImageLoader.getInstance().displayImage(imgUrl, ivEvaluation, options);
                                ivEvaluation.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {//图片查看
                                        // Opens the viewer on the full picture list, starting at
                                        // the tapped index.
                                        imageSaveTool = new MagnifyImageSaveTool();
                                        imageSaveTool.setDatas(ProEvalutionListActivity.this, listModelLast, i);
                                        imageSaveTool.setShowDown(ivEvaluation);
                                    }
                                });
                                return view;
                            }
                        });
                    }else {
                        // Hidden when there are no pictures, so a recycled row does not show
                        // another item's grid.
                        gvEvaluationPicList.setVisibility(View.GONE);
                    }

                    //商家回复
                    if(CollectionUtil.isEmpty(item.getReplyList())){
                        llytMerchantReply.setVisibility(View.GONE);
                    }else{
                        // Only the first reply is shown, and it appears only when both its content
                        // and sender name are non-empty.
                        ReplyModel replyModel = item.getReplyList()[0];
                        if(!StringUtils2.isEmpty(replyModel.getReplyContent()) && !StringUtils2.isEmpty(replyModel.getFromName())) {
                            String replyContent = String.format("掌柜回复：%s",replyModel.getReplyContent());
                            // The first full-width colon belongs to the fixed prefix, which comes
                            // before the reply content, so the highlight covers the prefix through
                            // its colon and a colon inside the reply cannot move it. For example,
                            // the five-character prefix ending in the colon gives index 4 and a
                            // highlight range of 0 to 5.
                            int pointIndex = replyContent.indexOf("：");
                            llytMerchantReply.setVisibility(View.VISIBLE);
                            tvMerchantReply.setText(StringUtils2.highlight(replyContent,"#f25d56",0,pointIndex+1));
                        }else{
                            llytMerchantReply.setVisibility(View.GONE);
                        }
                    }

                    // The divider is hidden on the row whose position is the last one the adapter
                    // counts. It is shown on all other rows to undo recycling.
                    if(getPosition() == getItemCount()-1){
                        vBold.setVisibility(View.GONE);
                    }else{
                        vBold.setVisibility(View.VISIBLE);
                    }


                }


            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        // Inflated against the content view to get layout parameters, but not attached;
        // addHeaderView places it.
        View header = LayoutInflater.from(this).inflate(R.layout.header_proevaluationlist, (ViewGroup) findViewById(android.R.id.content), false);
        tvAllEvalution = (TextView)header.findViewById(R.id.tvAllEvalution);
        tvAllPicEvalution = (TextView)header.findViewById(R.id.tvAllPicEvalution);

        mIRecyclerView.addHeaderView(header);
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // Uses the same inflation pattern as the header; the tip text is set before the view is
        // handed to the recycler.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        TextView textView = (TextView)mEmptyView.findViewById(R.id.mTvEmptyTip);
        textView.setText("暂无评论~");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    private void setListener() {
        tvAllEvalution.setOnClickListener(this);
        tvAllPicEvalution.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Each call sends a request with the current filter and page; results arrive through the
        // callback.
        mPresenter.getItemEvaluationList(getRequestParams(), new BaseCallBack.LoadCallback<ProEvalutionListModel>() {
            @Override
            public void onLoadedSuccess(ProEvalutionListModel data) {
                showEvaluationList(data);
            }

            @Override
            public void onLoadedFail(ProEvalutionListModel data) {
                handleLoadFailed(data);
            }

            private void handleLoadFailed(ProEvalutionListModel data) {
            }

            // Null data changes nothing. The filter labels get counts and are made visible only
            // when at least one evaluation has pictures; for example, totals of 12 and 3 give
            // labels with (12) and (3). When no evaluation has pictures, the labels keep their
            // prior state.
            private void showEvaluationList(ProEvalutionListModel data) {
                if (null != data) {
                    if (data.getPicEvaluationTotal() > 0) {
                        tvAllEvalution.setText(String.format("全部(%s)", data.getEvaluationTotal()));
                        tvAllEvalution.setVisibility(View.VISIBLE);
                        tvAllPicEvalution.setText(String.format("有图(%s)", data.getPicEvaluationTotal()));
                        tvAllPicEvalution.setVisibility(View.VISIBLE);
                    }
                    // A non-empty list goes to the base class with the overall total; an empty or
                    // missing list passes null with the total instead.
                    if (!CollectionUtil.isEmpty(data.getEvaluationList())) {
                        List<ProEvaluationModel> itemList = Arrays.asList(data.getEvaluationList());
                        if (!ListUtils.isEmpty(itemList)) {
                            executeOnLoadDataSuccess(itemList, data.getEvaluationTotal());
                        }
                    }else{
                        executeOnLoadDataSuccess(null,data.getEvaluationTotal());
                    }
                }
            }
        });
    }

    /**
     * Builds the request from the session customer id, the product, the store, the base class's
     * pageIndex and pageSize, and evaluationType; every value is sent as a string.
     */
    private Map<String, String> getRequestParams() {
        Map<String, String> map = new ArrayMap<>();
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        map.put("LocalItemId", String.valueOf(proId));
        map.put("StoreId", String.valueOf(storeId));
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", String.valueOf(pageSize));
        map.put("EvaluationType", String.valueOf(evaluationType));
        return map;
    }


    @Override
    public void onClick(View v) {
        // Either tap swaps the two labels' background drawables and text colors so the tapped one
        // is highlighted, then sets evaluationType and reloads through getData.
        switch (v.getId()) {
            case R.id.tvAllEvalution:
                tvAllEvalution.setBackgroundResource(R.drawable.bg_textview_corners_orangebg);
                tvAllEvalution.setTextColor(Color.parseColor("#ffffff"));
                tvAllPicEvalution.setBackgroundResource(R.drawable.bg_textview_corners_graybg);
                tvAllPicEvalution.setTextColor(Color.parseColor("#666666"));
                evaluationType = 0;
                getData();
                break;
            case R.id.tvAllPicEvalution:
                tvAllPicEvalution.setBackgroundResource(R.drawable.bg_textview_corners_orangebg);
                tvAllPicEvalution.setTextColor(Color.parseColor("#ffffff"));
                tvAllEvalution.setBackgroundResource(R.drawable.bg_textview_corners_graybg);
                tvAllEvalution.setTextColor(Color.parseColor("#666666"));
                evaluationType = 1;
                getData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
