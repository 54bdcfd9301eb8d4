/*
 * Shows the daily sign-in page: a header with the sign status, a reminder switch and a sign
 * calendar, above a two-column grid of points-exchange products. onCreate binds views and builds
 * the presenter, then initView adjusts the recycler before super.initView, and getData requests
 * the sign-in state. handleSignData fills the header, merges the past sign records and upcoming
 * reward marks into marksList, and passes them to the calendar. The reminder flag
 * isOpenSignPushTips is shared by the click handler, the switch redraw and the submit call, which
 * rolls it back on failure.
 */
package app.zalletix.a15509.customer.integral;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.customer.model.IntegralExchangeModel;
import app.zalletix.a15509.customer.model.SignMarksModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.widget.SignCalendar;
import com.android.wsldy.widget.SignInPushTipDialog;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.remote.JsonParser;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.u1city.module.util.ScreenUtil;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 签到主页
 */
public class SignInActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate through SignInActivityUnbinder, and must be set
     * before initView uses it.
     */
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    private boolean isDrawDown = false;
    /**
     * Built once and reused for every product image load in the grid.
     */
    private DisplayImageOptions displayImageOptions = ImageOptionsFactory.create(R.drawable.ic_default_square, ImageScaleType.NONE);
    private IntegralPresenterImpl mPresenter;
    private ImageView ivSignStateImg;
    private ImageView ivSignRemind;
    private TextView tvSignState;
    private TextView tvSignStateText;
    private TextView tvAclendarTitle;
    private TextView tvTitle;
    private RelativeLayout rlytMore;
    private Animation myAnimation;
    private SignCalendar calendar;
    private SignInPushTipDialog signInPushTipDialog;
    /**
     * Reminder switch state, 1 for on and 0 for off. It is read from the server response, flipped
     * by a click on the reminder row, sent as PushType, and restored if the submit fails.
     */
    private int isOpenSignPushTips = 0;
    private String today = null;
    private String date = null;
    /**
     * Collects last month's and this month's sign records plus the reward marks from
     * addSignMarksModel, then goes to the calendar as a whole. This class only adds to it and
     * never clears it, so each successful load appends again.
     */
    private List<SignMarksModel> marksList = new ArrayList<>();
    private List<IntegralExchangeModel> integralExchangeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This base onCreate variant takes the content and toolbar layouts, so the recycler layout
        // exists before ButterKnife.bind looks up mIRecyclerView.
        super.onCreate(savedInstanceState, R.layout.layout_irecyclerview, R.layout.title_toolbar);
        ButterKnife.bind(this);
        mPresenter = new IntegralPresenterImpl(this);
        setTitle("每日签到");
        initView();
        // The response handler writes into header views and the calendar, so those must already be
        // in place from initView before the request is sent.
        getData();
    }

    @Override
    public void initView() {
        mIRecyclerView.setBackgroundColor(Color.WHITE);
        // The padding is in raw pixels, 7 on the left and 7 on the right, not dp.
        mIRecyclerView.setPadding(7, 0, 7, 0);
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        // Hands the bound view to the base class's mRecyclerView, so the shared recycler logic
        // works on the same widget.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<IntegralExchangeModel>(this, R.layout.item_integral_exchange) {
            @Override
            public void convertViewHolder(BaseViewHolder helper, final IntegralExchangeModel item) {

                ImageView productImage = (ImageView) helper.getView(R.id.integral_exchange_pic);
                TextView productName = (TextView) helper.getView(R.id.integral_exchange_title);
                TextView productIntegral = (TextView) helper.getView(R.id.integral_exchange_score);

                ViewGroup.LayoutParams productImageLayoutParams = productImage.getLayoutParams();
                // Each cell image is made square, with its side equal to half of the screen width
                // less the px value dipToPx gives for 50. With a width of 1080 and 150 from
                // dipToPx, the side is (1080 - 150) / 2 = 465.
                int screenWidth = (ScreenUtil.getScreenWidth(SignInActivity.this) - ScreenUtil.dipToPx(SignInActivity.this, 50)) / 2;
                productImageLayoutParams.height = screenWidth;
                productImage.setLayoutParams(productImageLayoutParams);

                String productImageUrl = item.getPicUrl();
                // An empty URL skips the load call entirely. A non-empty URL is resized to 200
                // through ImageUrlHelper before loading.
                if (!StringUtils2.isEmpty(productImageUrl)) {
                    productImageUrl = ImageUrlHelper.toSizedImageUrl(productImageUrl, 200);
                    ImageLoader.getInstance().displayImage(productImageUrl, productImage, displayImageOptions);
                }
                if (!StringUtils2.isEmpty(item.getTitle())) {
                    productName.setText(item.getTitle());
                }
                if (!StringUtils2.isEmpty(item.getExchagePointNum())) {
                    // The point count is shown with the points suffix appended, so "100" becomes
                    // "100积分".
                    productIntegral.setText(item.getExchagePointNum() + "积分");
                }
                helper.setOnClickListener(R.id.mLlPro, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(SignInActivity.this, IntegralExchangeProDetailActivity.class);
                        // The whole model goes to the detail screen as an extra under the key
                        // integralExchange. For this putExtra overload to apply,
                        // IntegralExchangeModel must be Serializable or Parcelable.
                        intent.putExtra("integralExchange", item);
                        startActivity(intent, false);
                    }
                });
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        initHeadView();
    }

    @Override
    protected void setLayoutManager() {
        // Two columns, matching the half-width square images computed in convertViewHolder.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mIRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void setEmptyView() {

    }

    @Override
    protected void getData() {
        final RequestParams requestParams = new RequestParams();
        Map<String, String> params = new HashMap<String, String>();
        // The customer id becomes a string by concatenation; submitSignPushTips sends the same
        // key.
        params.put("CustomerId", AppSession.currentCustomerId() + "");
        requestParams.setParams(params);
        // This is a raw LoadCallback, and both the success and the fail object are cast to
        // RemoteResponse. The data layer must therefore deliver that type, or a ClassCastException
        // follows.
        mPresenter.getCustomerSignPointList(requestParams, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedSuccess(Object object) {
                handleSignData((RemoteResponse) object);
            }

            @Override
            public void onLoadedFail(Object object) {
                handleSignFail((RemoteResponse) object);
            }
        });
    }

    private void handleSignFail(RemoteResponse remoteResponse) {

    }

    private void handleSignData(RemoteResponse remoteResponse) {
        // Resets the calendar title before any response field is read.
        intoData();
        try {
            isOpenSignPushTips = remoteResponse.getInt("isOpenSignPushTips");
            // Passing false redraws the switch from the server value without sending it back as a
            // new setting.
            turnOnOrOff(false);
            int signType = remoteResponse.getInt("signType");
            int isSigned = remoteResponse.getInt("isSigned");
            int signPointNum = remoteResponse.getInt("signPointNum");
            String serverDate = remoteResponse.getString("serverDate");
            String signTitle = remoteResponse.getString("signTitle");

            int tomorrowSignPointNum = remoteResponse.getInt("tomorrowSignPointNum");
            String tomorrowServerDate = remoteResponse.getString("tomorrowServerDate");
            int alreadyContinueSignDay = remoteResponse.getInt("alreadyContinueSignDay");

            // Only a signed state changes the header. When isSigned is not 1, the layout's default
            // text and image stay.
            if (isSigned == 1) {
                tvSignState.setText("已签到");
                ivSignStateImg.setImageResource(R.drawable.ic_signin_after);
                tvSignStateText.setText("明日签到再领" + tomorrowSignPointNum + "积分");
            }
            JsonParser jsonParser = new JsonParser<List<IntegralExchangeModel>>();
            integralExchangeList = new ArrayList<>();
            // The exchange list starts empty, and the base class is told of a load with null data
            // and a count of 0.
            executeOnLoadDataSuccess(null, 0);
            jsonParser = new JsonParser<List<SignMarksModel>>();
            List<SignMarksModel> lastMonthSignRecordList = new ArrayList<>();
            // Both record lists are parsed only when the response has JSON data; otherwise empty
            // lists are added.
            if (!StringUtils2.isEmpty(remoteResponse.getJsonData())) {
                lastMonthSignRecordList = jsonParser.parseArray(remoteResponse.getString("lastMonthSignRecordList"),
                        SignMarksModel.class);
            }
            marksList.addAll(lastMonthSignRecordList);
            List<SignMarksModel> thisMonthSignRecordList = new ArrayList<>();
            if (!StringUtils2.isEmpty(remoteResponse.getJsonData())) {
                thisMonthSignRecordList = jsonParser.parseArray(remoteResponse.getString("thisMonthSignRecordList"),
                        SignMarksModel.class);
            }
            marksList.addAll(thisMonthSignRecordList);
            // signType decides which reward marks follow the records, and every mark uses dataType
            // 1. Type 1 adds a type-1 mark for tomorrow. Type 2 adds a type-2 mark for tomorrow,
            // plus a second one for topDate when isTop is 0. Type 3 adds a type-2 mark for
            // tomorrow and a type-3 mark for continueSignDate. Any other value reads isTop and
            // signSubTitle but adds no marks.
            if (signType == 1) {
                addSignMarksModel(1, 1, tomorrowServerDate, tomorrowSignPointNum, signTitle);
            } else {
                int isTop = remoteResponse.getInt("isTop");
                String signSubTitle = remoteResponse.getString("signSubTitle");
                if (signType == 2) {
                    int increasePointNum = remoteResponse.getInt("increasePointNum");
                    int topDay = remoteResponse.getInt("topDay");
                    String topDate = remoteResponse.getString("topDate");
                    int topPointNum = remoteResponse.getInt("topPointNum");
                    if (isTop == 0) {
                        addSignMarksModel(1, 2, tomorrowServerDate, tomorrowSignPointNum, signTitle);
                        addSignMarksModel(1, 2, topDate, topPointNum, signSubTitle);
                    } else {
                        // When topped, tomorrow's mark takes the subtitle instead of the title,
                        // and no top-date mark is added.
                        addSignMarksModel(1, 2, tomorrowServerDate, tomorrowSignPointNum, signSubTitle);
                    }

                } else if (signType == 3) {
                    int continueSignDay = remoteResponse.getInt("continueSignDay");
                    String continueSignDate = remoteResponse.getString("continueSignDate");
                    int sendPointNum = remoteResponse.getInt("sendPointNum");

                    if (isTop == 0) {
                        addSignMarksModel(1, 2, tomorrowServerDate, tomorrowSignPointNum, signTitle);
                        addSignMarksModel(1, 3, continueSignDate, sendPointNum, signSubTitle);

                    } else {
                        addSignMarksModel(1, 2, tomorrowServerDate, tomorrowSignPointNum, signTitle);
                        addSignMarksModel(1, 3, continueSignDate, sendPointNum, signSubTitle);
                    }

                }
            }
            // The calendar receives the combined list only after all the marks have been added.
            calendar.addMarks(marksList);
            int isFirstSigned = remoteResponse.getInt("isFirstSigned");
            // When the server reports isFirstSigned as 1, the reward dialog shows signPointNum and
            // alreadyContinueSignDay, and the event bus is told of the success.
            if (isFirstSigned == 1) {
                signInSucceed(signPointNum, alreadyContinueSignDay);
                EventBusHelper.postSignSuccess();
            }

        } catch (JSONException e) {
            // A JSONException from any read stops the method at that read. Steps already applied
            // stay, and later ones are skipped.
            e.printStackTrace();
        }

    }

    /**
     * 构造列表布局
     */
    private void initHeadView() {
        // Inflated with a null parent and then added as the recycler header. Its children are
        // looked up afterwards and kept in fields for handleSignData.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_signin, null);
        mIRecyclerView.addHeaderView(headView);
        ivSignStateImg = (ImageView) headView.findViewById(R.id.iv_sign_state_img);
        tvSignState = (TextView) headView.findViewById(R.id.tvSignState);
        tvSignStateText = (TextView) headView.findViewById(R.id.tv_sign_state_text);
        ivSignRemind = (ImageView) headView.findViewById(R.id.iv_sign_remind);
        tvAclendarTitle = (TextView) headView.findViewById(R.id.tv_aclendar_title);
        calendar = (SignCalendar) headView.findViewById(R.id.popupwindow_calendar);
        rlytMore = (RelativeLayout) headView.findViewById(R.id.rlyt_more);

        // Clicks on the reminder row and on the more row both go to this activity's onClick.
        headView.findViewById(R.id.rlyt_sign_remind).setOnClickListener(this);
        rlytMore.setOnClickListener(this);
        calendar.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                tvAclendarTitle.setText(year + "年" + month + "月");
            }
        });
    }

    /**
     * 构造签到数据
     *
     * @param dataType
     * @param signType
     * @param signPointDate
     * @param signPointNum
     * @param signTitle
     */
    public void addSignMarksModel(int dataType, int signType, String signPointDate, int signPointNum, String signTitle) {
        SignMarksModel smm = new SignMarksModel();
        smm.setDataType(dataType);
        smm.setSignType(signType);
        // The date is trimmed before it is stored, so a null date throws a NullPointerException
        // here.
        smm.setSignPointDate(signPointDate.trim());
        smm.setSignPointNum(signPointNum);
        smm.setSignTitle(signTitle);
        // Appends to the shared marksList. Nothing reaches the calendar until handleSignData calls
        // addMarks.
        marksList.add(smm);
    }

    /**
     * 提交签到开关设置
     */
    private void submitSignPushTips() {
        RequestParams requestParams = new RequestParams();
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", AppSession.currentCustomerId() + "");
        // PushType carries the flag as already flipped by the click, 1 or 0.
        params.put("PushType", isOpenSignPushTips + "");
        requestParams.setParams(params);

        mPresenter.submitSignPushTips(requestParams, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                // On success, only switching the reminder on shows the tip dialog, which is
                // created once and reused.
                if (isOpenSignPushTips == 1) {
                    if (signInPushTipDialog == null) {
                        signInPushTipDialog = new SignInPushTipDialog(SignInActivity.this);
                    }
                    signInPushTipDialog.show();
                }
            }

            @Override
            public void onFail() {
                // On failure the flag flips back, and the redraw uses false, so the switch returns
                // to its previous image without another request.
                isOpenSignPushTips = isOpenSignPushTips == 0 ? 1 : 0;
                turnOnOrOff(false);
            }
        });
    }

    /**
     * 初始化界面，并且设置数据
     */
    public void intoData() {
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // The title first follows the calendar's current year and month.
        tvAclendarTitle.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        if (date != null) {
            // The year is the text before the first dash, and the month is the text between the
            // first and last dash. Because parseInt drops leading zeros, a month written "05"
            // shows as 5.
            int year = Integer.parseInt(date.substring(0, date.indexOf("-")));
            int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
            tvAclendarTitle.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
        }
    }

    /**
     * 签到成功奖励积分
     *
     * @param points
     */
    private void signInSucceed(int points, int alreadyContinueSignDay) {
        final AlertDialog di = new AlertDialog.Builder(this, R.style.singinDialog).create();
        Window window = di.getWindow();
        final ImageView rlytSigin;
        // The dialog is shown before its window gets the custom layout, so the lookups below use
        // window.findViewById on that layout.
        di.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_signin_succeed);
        rlytSigin = (ImageView) window.findViewById(R.id.iv_signin_succeed);
        // Tapping the root area of the layout dismisses the dialog.
        window.findViewById(R.id.rlytSigin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                di.dismiss();
            }
        });
        TextView tvSignPointNum = (TextView) window.findViewById(R.id.tv_signPointNum);
        TextView tvPointGetDescription = (TextView) window.findViewById(R.id.tv_point_get_descriptions);
        // For example, points 5 and 3 days show "+5" and "已连续签到3天".
        tvSignPointNum.setText("+" + points);
        tvPointGetDescription.setText("已连续签到" + alreadyContinueSignDay + "天");
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rlyt_sign_remind:
                // Flips the flag locally first, then redraws the switch and submits the new value.
                // submitSignPushTips undoes the flip if the request fails.
                if (isOpenSignPushTips == 0) {
                    isOpenSignPushTips = 1;
                } else {
                    isOpenSignPushTips = 0;
                }
                turnOnOrOff(true);
                break;
            case R.id.rlyt_more:
                intent.setClass(this, IntegralParadiseActivity.class);
                startActivity(intent, false);
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the switch image from isOpenSignPushTips. When p is true it also submits the current
     * value; when false it only redraws.
     */
    public void turnOnOrOff(boolean p) {
        if (1 == isOpenSignPushTips) {
            ivSignRemind.setImageResource(R.drawable.ic_signin_btn_on);
        } else {
            ivSignRemind.setImageResource(R.drawable.ic_signin_btn_off);
        }
        if (p) {
            submitSignPushTips();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
