/*
 * Shows the customer's points screen: a header with the available points, the reward for signing
 * in, evaluating and invited downloads, and shortcut links, above a two-column grid of items that
 * can be bought with points. onCreate sets up sharing and the presenter, builds the views, loads
 * data and registers for EventBus events. getData sends the customer id and paging values to the
 * presenter. Its success callback stores the page model, shows or hides the three reward cells,
 * fills the header numbers and gives the item array to the base list. onClick and share() later
 * read the stored model and downLoadPointNum, and both event handlers reload through getData.
 */
package app.zalletix.a15509.customer.integral;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.IntegralTaskRefreshEvent;
import app.zalletix.a15509.common.event.SignSuccessEvent;
import app.zalletix.a15509.customer.model.IntegralExchangeModel;
import app.zalletix.a15509.customer.model.IntegralExchangePageModel;
import app.zalletix.a15509.webview.H5DetailActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.remote.RequestParams;
import com.u1city.module.util.ScreenUtil;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分乐园
 */

public class IntegralParadiseActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener {
    /**
     * Divider views beside the reward cells: line1 is hidden when either the sign or the evaluate
     * cell is hidden, and line2 when the share cell is hidden.
     */
    private View line1, line2;
    private RelativeLayout signRl;
    private RelativeLayout evaluateRl;
    private RelativeLayout shareRl;
    private TextView totalPointTxt;
    private TextView signPointNumTxt;
    private TextView evaluatePointNumTxt;
    private TextView downLoadPointNumTxt;
    private TextView signature;
    /**
     * Reward shown in the share toast; set only by a load that reports a download reward while
     * IsMaxDownLoad is not 1, and 0 until then.
     */
    private int downLoadPointNum;
    /**
     * Created in a field initializer with this activity, and set up for Weibo in onCreate before
     * the layout exists.
     */
    private ShareHelper shareUtil = new ShareHelper(this);


    private IRecyclerView mIRecyclerView;
    private IntegralPresenterImpl mPresenter;
    /**
     * Placeholder image for grid items, with no scaling applied.
     */
    private DisplayImageOptions displayImageOptions = ImageOptionsFactory.create(R.drawable.ic_default_square, ImageScaleType.NONE);

    /**
     * Null until the first successful load; the signature click checks it before reading the sign
     * state.
     */
    private IntegralExchangePageModel mIntegralExchangePageModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Weibo share setup runs first, before the base class onCreate that builds the layout.
        shareUtil.initWeibo(savedInstanceState, 2);
        super.onCreate(savedInstanceState, R.layout.layout_irecyclerview, R.layout.title_toolbar);
        // The presenter must exist before getData below, which calls it straight away.
        mPresenter = new IntegralPresenterImpl(this);

        initView();
        getData();
        registerEventBus();
    }

    @Override
    public void initView() {
        setTitle("积分乐园");
        // mIRecyclerView is assigned before super.initView; the setup overrides in this class all
        // dereference it.
        mIRecyclerView = (IRecyclerView) findViewById(R.id.mIRecyclerView);
        mIRecyclerView.setBackgroundColor(0xffffffff);
        // Padding is in raw pixels, 7 px left and right, not dp.
        mIRecyclerView.setPadding(7, 0, 7, 0);

        super.initView();
    }


    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<IntegralExchangeModel>(this, R.layout.item_integral_exchange) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, final IntegralExchangeModel model) {
                ImageView picView = (ImageView) holder.getView(R.id.integral_exchange_pic);
                //图片宽度撑满，高度为（屏幕宽度-50）的一半
                int width = (ScreenUtil.getScreenWidth(IntegralParadiseActivity.this) - 50) / 2;
                // On a 1080 px wide screen the picture is 1080 - 50 = 1030, halved to 515 px tall,
                // while its width fills the cell.
                picView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));
                String picUrl = model.getPicUrl();
                // An empty URL skips loading altogether; otherwise the URL is first rewritten to a
                // 200 size by ImageUrlHelper.
                if (!StringUtils2.isEmpty(picUrl)) {
                    picUrl = ImageUrlHelper.toSizedImageUrl(picUrl, 200);
                    ImageLoader.getInstance().displayImage(picUrl, picView, displayImageOptions);
                }
                if (!StringUtils2.isEmpty(model.getTitle())) {
                    holder.setText(R.id.integral_exchange_title, model.getTitle());
                }
                // Title and score are each written only when non-empty; the score gets the 积分
                // suffix.
                if (!StringUtils2.isEmpty(model.getExchagePointNum())) {
                    holder.setText(R.id.integral_exchange_score, model.getExchagePointNum() + "积分");
                }
                // Tapping the item container opens the exchange detail screen for this row's
                // model.
                holder.setOnClickListener(R.id.mLlPro, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.openIntegralExchangeDetail(IntegralParadiseActivity.this, model);
                    }
                });
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        // Inflated with no parent and then added to the recycler as its header; every header view
        // is found here, so handleSuccess can only fill them after initHeader has run.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_integral_paradise_head, null);
        totalPointTxt = (TextView) headerView.findViewById(R.id.total_point);

        signPointNumTxt = (TextView) headerView.findViewById(R.id.signPointNum);
        evaluatePointNumTxt = (TextView) headerView.findViewById(R.id.evaluatePointNum);
        downLoadPointNumTxt = (TextView) headerView.findViewById(R.id.downLoadPointNum);

        signature = (TextView) headerView.findViewById(R.id.signature);
        signRl = (RelativeLayout) headerView.findViewById(R.id.rl_sign);
        evaluateRl = (RelativeLayout) headerView.findViewById(R.id.rl_evaluater);
        shareRl = (RelativeLayout) headerView.findViewById(R.id.rl_share);
        line1 = (View) headerView.findViewById(R.id.line_1);
        line2 = (View) headerView.findViewById(R.id.line_2);
        // The three reward cells split the screen width after 3 px are taken off, e.g. (1080 - 3)
        // / 3 = 359 px each, and each is 90 dp tall.
        int width = (ScreenUtil.getScreenWidth(this) - 1 * 3) / 3;
        signRl.setLayoutParams(new LinearLayout.LayoutParams(width * 1, ScreenUtil.dp2px(this, 90.0F)));
        evaluateRl.setLayoutParams(new LinearLayout.LayoutParams(width * 1, ScreenUtil.dp2px(this, 90.0F)));
        shareRl.setLayoutParams(new LinearLayout.LayoutParams(width * 1, ScreenUtil.dp2px(this, 90.0F)));
        // These header links are all handled by onClick below, switching on the view id.
        headerView.findViewById(R.id.all_integral_task).setOnClickListener(this);
        headerView.findViewById(R.id.integral_exchange_record).setOnClickListener(this);
        headerView.findViewById(R.id.integral_rule).setOnClickListener(this);
        headerView.findViewById(R.id.integral_detail).setOnClickListener(this);
        headerView.findViewById(R.id.invite_friend).setOnClickListener(this);
        headerView.findViewById(R.id.signature).setOnClickListener(this);
        headerView.findViewById(R.id.product_evaluate).setOnClickListener(this);

        mIRecyclerView.addHeaderView(headerView);
    }


    @Override
    protected void setLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mIRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Left empty, so this screen sets no empty-list view.
     */
    @Override
    protected void setEmptyView() {
    }


    /**
     * Sends the current customer id with the base class's pageIndex and pageSize as string
     * parameters.
     */
    private RequestParams getParams_2() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", String.valueOf(pageSize));
        params.setParams(map);
        return params;
    }


    @Override
    protected void getData() {
        // Used for the first load and for every event-driven reload; a failed load changes nothing
        // on screen.
        mPresenter.getPointExchaneList(getParams_2(), new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object object) {
                handleFail((IntegralExchangePageModel) object);
            }

            @Override
            public void onLoadedSuccess(Object object) {
                handleSuccess((IntegralExchangePageModel) object);
            }

            // Each reward cell is visible only when its flag equals 1.
            public void handleSuccess(IntegralExchangePageModel integralExchangePageModel) {
                mIntegralExchangePageModel = integralExchangePageModel;
                // Hiding the sign cell also hides line1.
                if (StringUtils2.isEmpty(integralExchangePageModel.getIsOpenSign() + "") || !(integralExchangePageModel.getIsOpenSign() == 1)) {
                    signRl.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                } else {
                    signRl.setVisibility(View.VISIBLE);
                }
                // The VISIBLE branches never restore line1 or line2, so a divider hidden by one
                // load stays hidden after later reloads.
                if (StringUtils2.isEmpty(integralExchangePageModel.getIsOpenEvaluateItem() + "") || !(integralExchangePageModel.getIsOpenEvaluateItem() == 1)) {
                    evaluateRl.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                } else {
                    evaluateRl.setVisibility(View.VISIBLE);
                }
                if (StringUtils2.isEmpty(integralExchangePageModel.getIsDownLoadPointNum() + "") || !(integralExchangePageModel.getIsDownLoadPointNum() == 1)) {
                    shareRl.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                } else {
                    shareRl.setVisibility(View.VISIBLE);
                }
                if (StringUtils2.isEmpty(integralExchangePageModel.getAvailablePoint() + "")) {

                } else {
                    totalPointTxt.setText(integralExchangePageModel.getAvailablePoint() + "");
                }
                if (StringUtils2.isEmpty(integralExchangePageModel.getSignPointNum())) {

                } else {
                    // strToInt drops the fraction, so a value of "5.0" is shown as "+5".
                    signPointNumTxt.setText("+" + strToInt(integralExchangePageModel.getSignPointNum()));
                }
                // An empty or zero evaluate reward leaves the label untouched, so it keeps its
                // layout text or the last value written.
                if (StringUtils2.isEmpty(integralExchangePageModel.getEvaluatePointNum()) || NumberUtils.toInt(integralExchangePageModel.getEvaluatePointNum()) == 0) {

                } else {
                    evaluatePointNumTxt.setText("+" + strToInt(integralExchangePageModel.getEvaluatePointNum()));
                }
                // When the download reward is empty or maxed out, neither the label nor
                // downLoadPointNum changes, so the share toast keeps the previous amount.
                if (StringUtils2.isEmpty(integralExchangePageModel.getDownLoadPointNum()) || integralExchangePageModel.getIsMaxDownLoad() == 1) {

                } else {
                    downLoadPointNum = strToInt(integralExchangePageModel.getDownLoadPointNum());
                    downLoadPointNumTxt.setText("+" + strToInt(integralExchangePageModel.getDownLoadPointNum()));
                }
                //当IsSigned为1时，表示已签到
                if (!StringUtils2.isEmpty(integralExchangePageModel.getIsSigned() + "") && NumberUtils.toInt(integralExchangePageModel.getIsSigned()) == 1) {


                    // IsSigned 1 puts the signed icon above the signature text.
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_has_signature);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    signature.setCompoundDrawables(null, drawable, null, null);
                } else if (!StringUtils2.isEmpty(integralExchangePageModel.getIsSigned() + "") && NumberUtils.toInt(integralExchangePageModel.getIsSigned()) == 0) {
                    // IsSigned 0 puts the unsigned icon there; any other value leaves the current
                    // icon.
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_no_signature);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    signature.setCompoundDrawables(null, drawable, null, null);
                }
                // The item count passed on is the array length, so a null array skips the list
                // update entirely.
                if (integralExchangePageModel.getAvailableExchageList() != null) {
                    executeOnLoadDataSuccess(Arrays.asList(integralExchangePageModel.getAvailableExchageList()), integralExchangePageModel.getAvailableExchageList().length);
                }
            }

            public void handleFail(IntegralExchangePageModel integralExchangePageModel) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Share results arriving through a new intent are passed to the share helper.
        shareUtil.onActivityResult(intent);
    }

    /**
     * Parses as a double, then casts, which truncates toward zero: "12.9" gives 12 and "-1.5"
     * gives -1. Text that is not a number throws NumberFormatException and null throws
     * NullPointerException, which is why callers check for empty first.
     */
    public int strToInt(String str) {
        return (int) Double.parseDouble(str);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The rules page opens H5DetailActivity with the type extra "5".
            case R.id.integral_rule:
                Intent intent = new Intent(this, H5DetailActivity.class);
                intent.putExtra("type", "5");
                startActivity(intent, false);
                break;
            case R.id.integral_detail:
                startActivity(new Intent(this, IntegralDetailActivity.class), false);
                break;
            case R.id.all_integral_task:
                startActivity(new Intent(this, IntegralTaskActivity.class), false);
                break;
            case R.id.signature:
                // Taps made before the first successful load are ignored.
                if (mIntegralExchangePageModel == null) break;
                // Only IsSigned 0 opens the sign-in screen; any other value shows the
                // already-signed toast.
                if (NumberUtils.toInt(mIntegralExchangePageModel.getIsSigned()) == 0) {
                    startActivity(new Intent(this, SignInActivity.class), false);
                } else {
                    ToastUtils.show(mContext, "今日已签到");
                }
                break;
            case R.id.product_evaluate:
                ActivityNavigator.openEvaluationCenter(this);
                break;
            case R.id.invite_friend:
                share();
                break;
            case R.id.integral_exchange_record:
                startActivity(new Intent(this, IntegralRecordActivity.class), false);
                break;
            default:
                break;
        }
    }


    private void share() {
        // The shop logo is read before the customer check, and the customer is loaded only when it
        // or its guide model is missing.
        String shareImg = AppSession.getShopLogo();
        if (AppSession.customer == null || AppSession.customer.getGuideModel() == null) {
            AppSession.loadCustomer(this);
        }
        String shareTitle = "重要的事只说一遍！“" + AppSession.customer.getGuideModel().getBusinessName() + "”会员身份限量领取啦！";
        // The link is the H5 base URL plus /downShare, with share=1 and the current customer id as
        // easyAgentId.
        String shareUrl = AppSession.getH5Url() + "/downShare?share=1&easyAgentId=" + AppSession.currentCustomerId();
        ShareModel shareModel = new ShareModel();
        shareModel.setTitle(shareTitle);
        shareModel.setSummary("领特殊身份，享会员特权，还能召唤暖暖的专属导购哦！");
        shareModel.setImageurl(shareImg);
        shareModel.setTargeturl(shareUrl);
        shareModel.setRemark("扫码限量领取会员身份");
        // The toast shows downLoadPointNum from the last load that set it, or 0 if none did.
        String toastMsg = "成功邀请好友并下载即可获得 " + downLoadPointNum + " 积分哦~";
        shareUtil.share(shareModel, toastMsg, 1, false);
    }


    /**
     * Runs on the main thread, after the activity registered for events in onCreate, and reloads
     * the whole page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIntegralTask(IntegralTaskRefreshEvent event) {
        getData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SignSuccessRefreshEvent(SignSuccessEvent event) {
        getData();
    }
}
