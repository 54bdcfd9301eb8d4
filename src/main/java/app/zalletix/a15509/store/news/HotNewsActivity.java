/*
 * Lists a store's articles in a vertical list. onCreate reads the store id and title from the
 * Intent, creates a HotNewsPresenter, then runs initView and getData. getData asks the presenter
 * for one page of 20 and passes the outcome to executeOnLoadDataSuccess from BaseRecyclerActivity.
 * initAdapter draws each article according to its type, "guiderActivity", "guiderNew" or
 * "guiderKnowledge", and opens it in a web view on tap. With no store id, the list gets no data
 * and no request is made.
 */
package app.zalletix.a15509.store.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ArticleInfoModel;
import com.android.wsldy.response.ArticleListResult;
import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.PageNavigator;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.utils.ImageOptionsFactory;
import com.utils.Logger;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: HotNewsActivity
 * @Function: 门店热讯
 */


public class HotNewsActivity extends BaseRecyclerActivity<IRecyclerView> {

    private static final String TAG = "HotNewsActivity";

    /**
     * Assigned by ButterKnife.bind in onCreate; it must stay non-private so the binder can set it
     * and clear it.
     */
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    private HotNewsPresenter mPresenter;
    private int mStoreId = -1;                      // 如果ID为-1表示，无所属门店，不加载数据
    private String mTitle;
    private boolean hasToCallRefresh = false;
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.list_loading_banner);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layouts have to be set through super.onCreate before ButterKnife.bind, since binding
        // looks the list view up by id.
        super.onCreate(savedInstanceState, R.layout.layout_irecyclerview, R.layout.title_toolbar);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to false, -1 and null; a null or empty title is then
            // replaced by the default title below.
            hasToCallRefresh = intent.getBooleanExtra("EXTRA_HAS_TO_CALL_REFREASH", false);
            mStoreId = intent.getIntExtra("EXTRA_STORE_ID", -1);
            mTitle = intent.getStringExtra("EXTRA_HOT_NEWS_TITLE");

            if (TextUtils.isEmpty(mTitle)) {
                mTitle = "门店热讯";
            }
        }

        // The presenter must exist before getData runs, because getData calls it for any real
        // store id.
        mPresenter = new HotNewsPresenter(this);
        setTitle(mTitle);
        initView();
        getData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        // Each row uses item_guidle_info; the title, date and picture are filled for every
        // article, and the other views depend on the article's type.
        mAdapter = new RecycleBaseAdapter<ArticleInfoModel>(this, R.layout.item_guidle_info) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, final ArticleInfoModel item) {
                TextView tv_title = (TextView) holder.getView(R.id.tv_title_guidle_info);
                TextView tv_type = (TextView) holder.getView(R.id.tv_type_guidle_info);
                TextView tv_date = (TextView) holder.getView(R.id.tv_date_guidle_info);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time_guidle_info);
                TextView tv_store = (TextView) holder.getView(R.id.tv_store_guidle_info);
                TextView tv_state = (TextView) holder.getView(R.id.tv_state_guidle_info);
                ImageView imgPic = (ImageView) holder.getView(R.id.img_pic_guidle_info);

                Logger.log(TAG, "getRealView:" + item.toString());

                tv_title.setText(item.getTitle());
                tv_date.setText(item.getCreated());
                // The state label is hidden first because holders are reused, and only activity
                // rows turn it back on.
                tv_state.setVisibility(View.GONE);

                // Requests a 600-sized version of the article picture.
                String url = ImageUrlHelper.toSizedImageUrl(item.getPicUrl(), 600);
                ImageLoader.getInstance().displayImage(url, imgPic, imageOptions);

                if ("guiderActivity".equals(item.getType())) {
                    // 导购活动
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText("活动时间：" + item.getStartTime() + "至" + item.getEndTime());
                    // Activity rows keep the store list on one line; the other two types switch
                    // the same view back to up to two lines.
                    tv_store.setSingleLine(true);
                    tv_store.setText("活动门店：" + item.getStoreNameList());

                    tv_type.setText("活动");
                    tv_type.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                    tv_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));

                    tv_state.setVisibility(View.VISIBLE);
                    // Active status 0, 1 and 2 each pick their own label and background; any other
                    // value hides the label.
                    if (item.getActiveStatus() == 0) {
                        tv_state.setText("未开始");
                        tv_state.setBackgroundResource(R.drawable.img_state_yellow);
                    } else if (item.getActiveStatus() == 1) {
                        tv_state.setText("进行中");
                        tv_state.setBackgroundResource(R.drawable.img_state_red);
                    } else if (item.getActiveStatus() == 2) {
                        tv_state.setText("已结束");
                        tv_state.setBackgroundResource(R.drawable.img_state_gray);
                    } else {
                        tv_state.setVisibility(View.GONE);
                    }

                } else if ("guiderNew".equals(item.getType())) {
                    // 资讯
                    tv_time.setVisibility(View.GONE);

                    tv_type.setText("专题");
                    // The summary is shown on at most two lines and ends with an ellipsis when
                    // cut.
                    tv_store.setSingleLine(false);
                    tv_store.setText(item.getSummary());
                    tv_store.setMaxLines(2);
                    tv_store.setEllipsize(TextUtils.TruncateAt.END);
                    tv_type.setTextColor(getResources().getColor(R.color.shape_rectangle_bule));
                    tv_type.setBackgroundResource(R.drawable.shape_rectangle_bule);
                } else if ("guiderKnowledge".equals(item.getType())) {
                    // 知识
                    tv_time.setVisibility(View.GONE);

                    tv_type.setText("知识");
                    tv_store.setText(item.getSummary());
                    tv_store.setSingleLine(false);
                    tv_store.setMaxLines(2);
                    tv_store.setEllipsize(TextUtils.TruncateAt.END);
                    tv_type.setTextColor(getResources().getColor(R.color.shape_rectangle_org));
                    tv_type.setBackgroundResource(R.drawable.shape_rectangle_org);
                }

                // The click is registered on the row container on each bind, so a reused row opens
                // the article it now shows.
                holder.setOnClickListener(R.id.mLlRvItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageNavigator.openArticleWebView(HotNewsActivity.this, item, true);
                    }
                });
            }
        };
        // The adapter is set on the bound list directly, as well as being stored in mAdapter for
        // the base class.
        mIRecyclerView.setAdapter(mAdapter);
    }

    /**
     * No header is added to this list.
     */
    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setEmptyView() {
        // Inflated against the content root without attaching it, so the root only supplies layout
        // parameters; the list shows this view when it has no entries.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        TextView emptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        emptyTip.setText("暂无数据~");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        // Without a store, the base class is told about an empty result with total 0, and no
        // request is made.
        if (mStoreId == -1) {
            executeOnLoadDataSuccess(null, 0);
        } else {
            RequestParams params = new RequestParams();
            Map<String, String> map = new HashMap<>();
            map.put("BusinessId", "0");
            map.put("CustomerId", AppSession.currentCustomerId() + "");
            // pageIndex comes from the base class, so the page asked for follows its paging state.
            map.put("PageIndex", pageIndex + "");
            map.put("PageSize", "20");
            map.put("PageType", "0");       // 页面类型
            map.put("StoreId", mStoreId + "");      // 门店Id
            params.setParams(map);
            // The loading indicator is shown before the request, and both the success path and the
            // failure path hide it.
            showLoading();
            mPresenter.getActiveInfomationList(params, new BaseCallBack.LoadCallback<ArticleListResult>() {
                @Override
                public void onLoadedFail(ArticleListResult error) {
                    handleFailure(error);
                }

                @Override
                public void onLoadedSuccess(ArticleListResult value) {
                    handleSuccess(value);
                }

                public void handleSuccess(ArticleListResult result) {
                    hideLoding();
                    // A total of 0 empties the returned list, so no stray entries are shown next
                    // to a zero count.
                    if (result.getTotal() == 0) {
                        result.getArticles().clear();
                    }
                    executeOnLoadDataSuccess(result.getArticles(), result.getTotal());
                }

                public void handleFailure(ArticleListResult error) {
                    hideLoding();
                    // A failure is reported just like an empty store: no list, total 0.
                    executeOnLoadDataSuccess(null, 0);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics needs onPause and onResume calls paired with the activity's own.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // When AppSession has no customer loaded, it is reloaded here, since getData reads the
        // current customer id for its request.
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
    }
}
