/*
 * Shows the signed-in customer's points tasks in a recycler list, loaded through
 * IntegralPresenterImpl and reloaded whenever either of two event-bus events arrives. onCreate
 * builds the presenter. getData then sends the customer id, and renderTaskList reorders the result
 * before passing it to the base class's executeOnLoadDataSuccess. The adapter draws each task row
 * and routes clicks by task type to sign-in, profile, sharing, the main screen or the evaluation
 * center. The download points value from the last load is kept in a field so that share can quote
 * it in its remark.
 */
package app.zalletix.a15509.customer.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.IntegralTaskRefreshEvent;
import app.zalletix.a15509.common.event.SignSuccessEvent;
import app.zalletix.a15509.customer.customerinfo.MyInfoActivity;
import app.zalletix.a15509.customer.model.IntegralTaskListModel;
import app.zalletix.a15509.main.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.remote.RequestParams;
import com.u1city.module.util.JsonUtils;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralTaskActivity extends BaseRecyclerActivity<IRecyclerView> {
    private IntegralPresenterImpl mPresenter;
    private ShareHelper shareUtil = new ShareHelper(this);
    private DisplayImageOptions displayImageOptions = ImageOptionsFactory.create(R.drawable.ic_default_square, ImageScaleType.NONE);
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    /**
     * Points from the latest successful load with a non-null response; it stays 0 until one
     * arrives and is read only by share.
     */
    private int downLoadPointNum;
    /**
     * Replaced on every getRequestParams call, so it always holds the parameters of the most
     * recent request.
     */
    private RequestParams mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareUtil.initWeibo(savedInstanceState, 2);
        super.onCreate(savedInstanceState, R.layout.layout_irecyclerview, R.layout.title_toolbar);
        ButterKnife.bind(this);
        mPresenter = new IntegralPresenterImpl(this);

        initView();
        // getData uses mPresenter, so it must run after the presenter is created above.
        getData();
        // From here on, each IntegralTaskRefreshEvent or SignSuccessEvent triggers a full reload
        // through getData.
        registerEventBus();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("积分任务");
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }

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
        // Inflated against the content view without attaching it, so its layout params resolve
        // while IRecyclerView decides when it is shown.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        TextView mTvEmptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvEmptyTip.setText("暂时没有数据~");
        mIRecyclerView.setEmptyView(mEmptyView);

    }


    @Override
    protected void getData() {
        showLoading();
        // The presenter answers through this callback: success goes to renderTaskList and failure
        // to handleLoadFail, and both cast the payload to IntegralTaskListModel.
        mPresenter.getPointNumTaskList(getRequestParams(), new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedSuccess(Object data) {
                renderTaskList((IntegralTaskListModel) data);
            }

            @Override
            public void onLoadedFail(Object data) {
                handleLoadFail((IntegralTaskListModel) data);
            }
        });

    }

    /**
     * A failed load hides the loading state and leaves the list as it was.
     */
    private void handleLoadFail(IntegralTaskListModel data) {
        hideLoding();
    }

    private void renderTaskList(IntegralTaskListModel data) {
        hideLoding();
        // A null response or a null task list returns right after hiding the loading state, so
        // executeOnLoadDataSuccess is not called and the list keeps what it showed before.
        if (null != data) {
            if (!StringUtils2.equals("" + data.getDownLoadPointNum())) {
                downLoadPointNum = data.getDownLoadPointNum();
            }
            if (null == data.getPointNumTaskList()) {
                return;
            }
        } else {
            return;
        }
        // Pending tasks first, then completed ones, task types 3 and 4 always last
        List<IntegralTaskListModel.PointNumTask> pointNumTaskList = new ArrayList<>();
        List<IntegralTaskListModel.PointNumTask> pointNumTaskListNormal = new ArrayList<>();
        List<IntegralTaskListModel.PointNumTask> pointNumTaskListDone = new ArrayList<>();
        List<IntegralTaskListModel.PointNumTask> pointNumTaskListSpecial = new ArrayList<>();
        int size = data.getPointNumTaskList().size();
        // One pass sorts tasks into buckets and keeps server order within each bucket. Types 3 and
        // 4 go to the special list whatever their completion state, and the other types split on
        // isCompleted == 1.
        for (int i = 0; i < size; i++) {
            if (data.getPointNumTaskList().get(i).getTaskType() == 3) {
                pointNumTaskListSpecial.add(data.getPointNumTaskList().get(i));
            } else if (data.getPointNumTaskList().get(i).getTaskType() == 4) {
                pointNumTaskListSpecial.add(data.getPointNumTaskList().get(i));
            } else {
                if (data.getPointNumTaskList().get(i).getIsCompleted() == 1) {
                    pointNumTaskListDone.add(data.getPointNumTaskList().get(i));
                } else {
                    pointNumTaskListNormal.add(data.getPointNumTaskList().get(i));
                }
            }
        }

        // Example: input [type 0 done, type 3, type 1 pending, type 4, type 2 done] gives normal
        // [1], done [0, 2] and special [3, 4], so the rows show 1, 0, 2, 3, 4.
        if (!JsonUtils.isEmpty(pointNumTaskListDone)) {
            pointNumTaskListNormal.addAll(pointNumTaskListDone);
        }
        pointNumTaskList.addAll(pointNumTaskListNormal);
        pointNumTaskList.addAll(pointNumTaskListSpecial);
        hideLoding();
        // Hands the merged list and its count to the base class's success path.
        executeOnLoadDataSuccess(pointNumTaskList, pointNumTaskList.size());
    }

    private RequestParams getRequestParams() {
        mParams = new RequestParams();
        Map<String, String> params = new HashMap<>();
        // The customer id is read from the session on every call, so a reload always asks for the
        // current customer.
        params.put("CustomerId", "" + AppSession.currentCustomerId());
        mParams.setParams(params);
        return mParams;
    }

    @Override
    protected void initAdapter() {
        // Binds one PointNumTask to each item_integral_task_list row.
        mAdapter = new RecycleBaseAdapter<IntegralTaskListModel.PointNumTask>(this, R.layout.item_integral_task_list) {
            @Override
            public void convertViewHolder(BaseViewHolder holderView, final IntegralTaskListModel.PointNumTask data) {
                if (!StringUtils2.equals(data.getTitle())) {
                    holderView.setText(R.id.title, data.getTitle());
                }
                // The reward is highlighted only for pending tasks that are neither type 3 nor
                // type 4 and whose subtitle contains the point number.
                if (!StringUtils2.equals(data.getSubTitle()) && !StringUtils2.equals("" + data.getSendPointNum()) && data.getSubTitle().contains("" + data.getSendPointNum()) && data.getTaskType() != 3 && data.getTaskType() != 4 && data.getIsCompleted() != 1) {
                    // The -1 limit keeps a trailing empty part, so string[1] exists even when the
                    // number ends the subtitle. For example, "Earn 10" with 10 points splits to
                    // ["Earn ", ""] and becomes "Earn <font color='#fe8900'>+10</font>".
                    String[] string = data.getSubTitle().split("" + data.getSendPointNum(), -1);
                    String subTitleNew = string[0] + "<font color='#fe8900'>+" + data.getSendPointNum() + "</font>" + string[1];
                    holderView.setText(R.id.subtitle, Html.fromHtml(subTitleNew));
                } else {
                    holderView.setText(R.id.subtitle, data.getSubTitle());
                }

                if (!StringUtils2.equals(data.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(data.getPicUrl(), (ImageView) holderView.getView(R.id.icon), displayImageOptions);
                }
                // The divider line is shown only on type 3 rows.
                if (StringUtils2.equals("" + data.getTaskType()) || data.getTaskType() != 3) {
                    holderView.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    holderView.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                TextView getIntegralBtn = (TextView) holderView.getView(R.id.get_integral_btn);
                // Types 3 and 4 show a right arrow and respond to clicks on the whole row. All
                // other types show the points button instead.
                if (StringUtils2.equals("" + data.getTaskType()) || !(data.getTaskType() == 3 || data.getTaskType() == 4)) {
                    holderView.getView(R.id.arrow_right).setVisibility(View.GONE);
                    getIntegralBtn.setVisibility(View.VISIBLE);
                } else {
                    holderView.getView(R.id.arrow_right).setVisibility(View.VISIBLE);
                    getIntegralBtn.setVisibility(View.GONE);
                }
                // isCompleted 1 shows a grey, disabled button and 0 shows a red, enabled one. Any
                // other value leaves the button's text, colours and enabled state as they were
                // last set on this holder.
                if (!StringUtils2.equals("" + data.getIsCompleted()) && data.getIsCompleted() == 1) {
                    getIntegralBtn.setText("已完成");
                    getIntegralBtn.setBackgroundResource(R.drawable.bg_border_ffffff);
                    getIntegralBtn.setTextColor(Color.parseColor("#444444"));
                    getIntegralBtn.setEnabled(false);
                } else if (!StringUtils2.equals("" + data.getIsCompleted()) && data.getIsCompleted() == 0) {
                    getIntegralBtn.setBackgroundResource(R.drawable.bg_border_ff5252_corners_5);
                    getIntegralBtn.setText("赚积分");
                    getIntegralBtn.setTextColor(Color.parseColor("#ff5252"));
                    getIntegralBtn.setEnabled(true);
                }

                // Button clicks open sign-in for type 0, the profile for type 1 and sharing for
                // type 2. Other types do nothing.
                holderView.setOnClickListener(R.id.get_integral_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (data.getTaskType()) {
                            case 0:
                                startActivity(new Intent(IntegralTaskActivity.this, SignInActivity.class), false);
                                break;
                            case 1:
                                startActivity(new Intent(IntegralTaskActivity.this, MyInfoActivity.class), false);
                                break;
                            case 2:
                                share();
                                break;
                            default:
                                break;
                        }

                    }
                });
                // Row clicks act only for types 3 and 4: type 3 starts MainActivity and then sends
                // the ACTION_TO_GOODS_FRAGMENT broadcast, and type 4 opens the evaluation center.
                holderView.setOnClickListener(R.id.root_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtils2.equals("" + data.getTaskType())) {
                            return;
                        } else if (data.getTaskType() == 3) {
                            Intent gotoMain = new Intent();
                            gotoMain.setClass(IntegralTaskActivity.this, MainActivity.class);
                            startActivity(gotoMain, false);
                            Intent toGoodsFragment = new Intent();
                            toGoodsFragment.setAction("ACTION_TO_GOODS_FRAGMENT");
                            sendBroadcast(toGoodsFragment);

                        } else if (data.getTaskType() == 4) {
                            ActivityNavigator.openEvaluationCenter(IntegralTaskActivity.this);
                        }
                    }
                });
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 分享
     */
    private void share() {
        // The share card is built from session data: the shop logo as image, a title naming the
        // guide's business, and an H5 download link that carries the customer id as easyAgentId.
        String mShareIconUrl = AppSession.getShopLogo();
        // The customer is loaded into the session when it or its guide model is missing, because
        // the title below reads the guide's business name.
        if (AppSession.customer == null||AppSession.customer.getGuideModel()==null) {
            AppSession.loadCustomer(this);
        }
        //下载赚积分
        String mWebTitle = "重要的事只说一遍！“" + AppSession.customer.getGuideModel().getBusinessName() + "”会员身份限量领取啦！";
        String mUrl = AppSession.getH5Url() + "/downShare?share=1&easyAgentId=" + AppSession.currentCustomerId();
        ShareModel shareModel = new ShareModel();
        shareModel.setTitle(mWebTitle);
        shareModel.setSummary("领特殊身份，享会员特权，还能召唤暖暖的专属导购哦！");
        shareModel.setImageurl(mShareIconUrl);
        shareModel.setTargeturl(mUrl);
        shareModel.setRemark("扫码限量领取会员身份");


        // downLoadPointNum comes from the last renderTaskList, so before any successful load the
        // remark quotes 0 points.
        String remark = "成功邀请好友并下载即可获得 " + downLoadPointNum + " 积分哦~";
        shareUtil.share(shareModel, remark, 1, false);
    }

    /**
     * Both subscribers run on the main thread and reload the whole list rather than patching
     * single rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIntegralTask(IntegralTaskRefreshEvent integralTaskRefreshEvent) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SignSuccessRefreshEvent(SignSuccessEvent signSuccessEvent) {
        getData();
    }
}
