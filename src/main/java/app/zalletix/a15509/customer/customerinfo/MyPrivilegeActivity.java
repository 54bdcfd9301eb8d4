/*
 * Shows the member level page: a header with the current level, growth value, points and held
 * privileges, above a list of every level and what it takes to reach each. getData asks the
 * presenter for the customer's privilege data, and setDataToView copies it into the header and
 * into the currentLevel, currentPoint and currentGrowthValue fields that the row binder compares
 * each level against. Tapping a reachable row's action opens a confirm dialog whose confirmation
 * asks the presenter to buy that level with points. On success the page reloads and a dialog shows
 * the upgrade gift packages. A gift button and a preference string stored under one key remember
 * an unclaimed gift between visits, and the dialogs are built on first use and then reused.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.customer.model.CurrentPrivilegeModel;
import app.zalletix.a15509.customer.model.GiftListModel;
import app.zalletix.a15509.customer.model.GiftModel;
import app.zalletix.a15509.customer.widget.MemberPrivilegeDialog;
import app.zalletix.a15509.webview.H5DetailActivity;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.adapter.SimpleTextViewAdapter;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.AllPrivilegeModel;
import com.android.wsldy.model.CustomerPrivilegeModel;
import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.widget.SimpleCloseableDialog;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.JsonParser;
import com.remote.RequestParams;
import com.utils.ImageOptionsFactory;
import com.u1city.module.util.ScreenUtil;
import com.u1city.module.widget.ExactlyListView;
import com.umeng.analytics.MobclickAgent;
import com.utils.FastClickAvoider;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the header views, the gift button and the toolbar's right-hand
 * text, and dispatches those taps by view id in onClick.
 */
public class MyPrivilegeActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener {
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    @BindView(R.id.mIbGift)
    ImageButton mIbGift;
    /**
     * Rows currently in the list; null until the first load that carries a level list, and after
     * that a fixed-size view over the server's array.
     */
    List<AllPrivilegeModel> mDatas;
    /**
     * Debounces taps on the held-privilege icons; dialogAvoider covers row taps and the level-up
     * button, and sumitAvoider covers level purchase confirmations.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    private CustomerContract.CustomerInfoPresenter mPresenter;
    private TextView growthValueTv;
    private TextView currentPointTv;
    private LinearLayout myPrivilegeHsvLl;
    private ConfirmOrTipDialog mSubmitDialog;
    private MemberPrivilegeDialog privilegeDialog;
    private SimpleCloseableDialog myPrivilegeDialog;
    private TextView levelNumTv,levelNumDesTv,levelNameTv;
    /**
     * Defaults used before the first load; setDataToView overwrites these three only when the
     * server sends a level list.
     */
    private int currentLevel = 1;

    private int currentPoint=0;
    private int currentGrowthValue=0;
    private View headView;
    private CustomerPrivilegeModel customerPrivilegeModel;
    private RequestParams mParams;
    /**
     * Placeholder options for row backgrounds, built once and shared by every row.
     */
    private DisplayImageOptions option= ImageOptionsFactory.createOptions(R.drawable.bg_member_card2);
    private FastClickAvoider dialogAvoider = new FastClickAvoider();
    private FastClickAvoider sumitAvoider = new FastClickAvoider();
    private SimpleCloseableDialog giftDialog;
    /**
     * Set when a level-up returns more than one gift package; the gift dialog's dismiss listener
     * reads it to show the gift button, and the dialog's own button clears it first so dismissing
     * after navigation leaves the button hidden.
     */
    private boolean giftBtnEnable = false;
    /**
     * Passed as the gift JSON when the gift dialog is shown after a level-up; while it is empty,
     * showGift leaves the stored gift preference unchanged.
     */
    public static String result ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding follows this call because the @BindView fields are looked up in the activity's
        // views.
        super.onCreate(savedInstanceState,R.layout.activity_my_privilege,R.layout.title_toolbar);
        ButterKnife.bind(this);
        // The presenter gets null as its first argument; only getCustomerPrivilegeInfo and
        // getLevelByPoint are called on it here.
        mPresenter = new MyInfoPresenter(null, this);
        giftDialog = new SimpleCloseableDialog(this);
        initView();
        // Loads the page once at start; getData runs again after each successful level purchase.
        getData();
    }

    @Override
    public void initView() {
        // Sets the title and the right-hand '等级说明' text before the base initialisation runs.
        initTitle();
        super.initView();
    }
    @Override
    protected void setRecyclerView() {
        // Hands the bound list view to the base class's mRecyclerView field.
        mRecyclerView = mIRecyclerView;
    }
    @Override
    protected void initAdapter() {
        mAdapter=new RecycleBaseAdapter<AllPrivilegeModel>(this,R.layout.item_privilege) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, final AllPrivilegeModel privilege) {
                String picUrl = privilege.getPicUrl();
                // Rows with no picture URL skip the network load; others request a sized copy of
                // the image at 600.
                if (!StringUtils2.isEmpty(picUrl)){
                    picUrl = ImageUrlHelper.toSizedImageUrl(picUrl, 600);
                    ImageLoader.getInstance().displayImage(picUrl,(ImageView) holder.getView(R.id.item_privilege_background_iv),option);
                }
                holder.setText(R.id.item_privilege_name_tv,privilege.getPrivilegeVIPLevelName());
                holder.setText(R.id.item_privilege_level_num_tv,"Lv"+privilege.getPrivilegeVIPLevel());
                ImageView item_privilege_level_num_iv= (ImageView) holder.getView(R.id.item_privilege_level_num_iv);
                TextView item_privilege_growthvalue_tv=(TextView)holder.getView(R.id.item_privilege_growthvalue_tv);
                RelativeLayout item_privilege_view_rl=(RelativeLayout)holder.getView(R.id.item_privilege_view_rl);
                RelativeLayout item_privilege_action_rl=(RelativeLayout)holder.getView(R.id.item_privilege_action_rl);
                TextView item_privilege_cost_point_tv=(TextView) holder.getView(R.id.item_privilege_cost_point_tv);
                TextView item_privilege_action_tv=(TextView)holder.getView(R.id.item_privilege_action_tv) ;
                ImageView iv_current=(ImageView)holder.getView(R.id.item_privilege_current_mark_iv);
                // A row is an upgrade target only when its level is above the current one; points
                // suffice when currentPoint is at least the row's cost, whatever the row's level.
                boolean isUpgradeGrowth = currentLevel < privilege.getPrivilegeVIPLevel();
                boolean isUpgradePoint = currentPoint >= privilege.getReachConsumptionPoint();
                // The current level's row gets the clock icon and the visible current marker;
                // every other row gets the plain oval and no marker.
                if (currentLevel == privilege.getPrivilegeVIPLevel()){
                    item_privilege_level_num_iv.setImageResource(R.drawable.ic_time);
                    iv_current.setVisibility(View.VISIBLE);
                }else{
                    iv_current.setVisibility(View.GONE);
                    item_privilege_level_num_iv.setImageDrawable(getResources().getDrawable(R.drawable.drawable_bg_oval));
                }
                if (isUpgradeGrowth){
                    // Example: the level needs 300 growth and the customer has 180, so needGrowth
                    // is 120 and the text reads '还需 120 成长值可升级'; '还需 ' is three characters, so the
                    // highlight and the 16dp size cover indices 3 to 6, the digits.
                    int needGrowth = privilege.getReachGrowthValue() - currentGrowthValue;
                    String text = "还需 "+needGrowth+" 成长值可升级";
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    StringUtils2.highlightRange(spannableStringBuilder,3,3+((""+needGrowth).length()));
                    StringUtils2.setSizeSpan(spannableStringBuilder, ScreenUtil.dpToPx(MyPrivilegeActivity.this,16),3,3+((""+needGrowth).length()));
                    item_privilege_growthvalue_tv.setText(spannableStringBuilder);
                }else{
                    item_privilege_growthvalue_tv.setText("");
                }
                // The buy-with-points block shows only for higher levels that the server marks
                // with getIsEnabledUpdate() == 1.
                if (isUpgradeGrowth&&privilege.getIsEnabledUpdate()==1){
                    item_privilege_action_rl.setVisibility(View.VISIBLE);
                    // With enough points the row shows the full cost, otherwise the shortfall: a
                    // cost of 500 with 200 points gives '还需 300 积分立即升级', and 800 points gives '消耗
                    // 500 积分立即升级'; both prefixes are three characters, so the number always starts
                    // at index 3.
                    String text = isUpgradePoint ? "消耗 ":"还需 ";
                    String number = isUpgradePoint ? ""+ privilege.getReachConsumptionPoint() : ""+(privilege.getReachConsumptionPoint() - currentPoint);
                    // This local result shadows the static field of the same name.
                    String result = text + number + " 积分立即升级";
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(result);
                    StringUtils2.highlightRange(spannableStringBuilder,3,3 + number.length());
                    StringUtils2.setSizeSpan(spannableStringBuilder,ScreenUtil.dpToPx(MyPrivilegeActivity.this,16),3,3 + number.length());
                    item_privilege_cost_point_tv.setText(spannableStringBuilder);
                }else {
                    item_privilege_action_rl.setVisibility(View.GONE);
                }
                // Points are checked first, so with enough points the action reads '立即升级' even for
                // a lower level; otherwise a higher level reads '赚取积分'.
                if (isUpgradePoint){
                    item_privilege_action_tv.setText("立即升级");
                }else if(isUpgradeGrowth){
                    item_privilege_action_tv.setText("赚取积分");
                }

                // The row and its action text run the same switch body, so each tap takes the
                // branch for the id of the view that was tapped.
                item_privilege_view_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.item_privilege_view_rl:
                                if (!dialogAvoider.isFastClick()){
                                    showPrivilegeDialog(privilege);
                                }
                                break;
                            case R.id.item_privilege_action_tv:
                                // Points are checked first: enough points opens the purchase
                                // confirmation; otherwise a row at or above the current level
                                // opens the H5 page with type "5". Both paths go through
                                // dialogAvoider.
                                boolean levelCondition = currentLevel <=privilege.getPrivilegeVIPLevel();
                                boolean pointCondition = currentPoint >=privilege.getReachConsumptionPoint();
                                if (pointCondition){
                                    if (!dialogAvoider.isFastClick()){
                                        showSubmitDialog(privilege);
                                    }
                                }else if (levelCondition){
                                    if (!dialogAvoider.isFastClick()){
                                        Intent intent=new Intent(MyPrivilegeActivity.this, H5DetailActivity.class);
                                        intent.putExtra("type","5");
                                        startActivity(intent,false);
                                    }
                                }
                                break;
                        }
                    }
                });
                // Same handler as the row's; a tap on the action text takes the
                // item_privilege_action_tv branch.
                item_privilege_action_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.item_privilege_view_rl:
                                if (!dialogAvoider.isFastClick()){
                                    showPrivilegeDialog(privilege);
                                }
                                break;
                            case R.id.item_privilege_action_tv:
                                boolean levelCondition = currentLevel <=privilege.getPrivilegeVIPLevel();
                                boolean pointCondition = currentPoint >=privilege.getReachConsumptionPoint();
                                if (pointCondition){
                                    if (!dialogAvoider.isFastClick()){
                                        showSubmitDialog(privilege);
                                    }
                                }else if (levelCondition){
                                    if (!dialogAvoider.isFastClick()){
                                        Intent intent=new Intent(MyPrivilegeActivity.this, H5DetailActivity.class);
                                        intent.putExtra("type","5");
                                        startActivity(intent,false);
                                    }
                                }
                                break;
                        }
                    }
                });
            }
        };
        // Attached directly to the bound view, while the inherited mAdapter field keeps the same
        // instance.
        mIRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 显示特权弹窗,头部View中，对象不同
     * @param allPrivilege
     */
    private void showPrivilegeDialog(AllPrivilegeModel allPrivilege) {
        // Built on first use and reused; each call passes the new level through
        // setAllPrivilegeModel before showing it.
        if (privilegeDialog == null) {
            privilegeDialog = new MemberPrivilegeDialog(this);
        }
        // Each opening is logged as an analytics event before the dialog shows.
        MobclickAgent.onEvent(this, "memberWatchPrivilegeEvent");
        privilegeDialog.setAllPrivilegeModel(allPrivilege);
        privilegeDialog.show();
    }
    /**
     * 立即兑换特权
     */
    private void showSubmitDialog(final AllPrivilegeModel allPrivilege){
        // Created once with a width of five sixths of the screen in integer math: a 1080px screen
        // gives 1080 * 5 / 6 = 900px.
        if (mSubmitDialog == null){
            int screenWidth = ScreenUtil.getScreenWidth(this);
            int dialogWidth = screenWidth * 5 / 6;
            mSubmitDialog = new ConfirmOrTipDialog(this, ConfirmOrTipDialog.EnumDialogType.CONFIRM,dialogWidth);
        }
        // The listener is replaced on every call, so sure() submits the level tapped last rather
        // than the one the dialog was first built for; sumitAvoider drops quick repeated confirms.
        mSubmitDialog.setListener(new ConfirmOrTipDialog.Listener() {
            @Override
            public void sure() {
                if (!sumitAvoider.isFastClick()){
                    submitUpdateLevelByPoint(allPrivilege);
                }
            }

            @Override
            public void cancle() {

            }
        });
        TextView content = mSubmitDialog.getContentView();
        // '兑换等级需要消耗' is eight characters, so colouring from 8 to 8 plus the digit count marks only
        // the point cost; a cost of 500 colours indices 8 to 11.
        String pointStr = ""+allPrivilege.getReachConsumptionPoint();
        SpannableStringBuilder spannableStringBuilder = StringUtils2.colorRange("兑换等级需要消耗"+pointStr+"积分，确定兑换？","#f25d56",8,8+pointStr.length());
        content.setText(spannableStringBuilder);
        mSubmitDialog.show();
    }
    /**
     * 使用积分兑换等级
     */
    private void submitUpdateLevelByPoint(AllPrivilegeModel allPrivilegeModel) {
        // Sends the customer id from AppSession and the target level, both as strings.
        RequestParams requestParams=new RequestParams();
        Map<String,String> map=new HashMap<>();
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        map.put("VIPLevel",String.valueOf(allPrivilegeModel.getPrivilegeVIPLevel()));
        requestParams.setParams(map);
        // Both callback paths cast the result to GiftListModel, so the presenter must deliver that
        // type or null on success and on failure.
        mPresenter.getLevelByPoint(requestParams, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object object) {
                onLevelUpFailed((GiftListModel)object);
            }

            @Override
            public void onLoadedSuccess(Object object) {
                onLevelUpLoaded((GiftListModel)object);
            }

            // On success the page reloads first; then the new level is saved under
            // 'currentMemberLevel' and the gift dialog opens. A null result triggers only the
            // reload.
            public void onLevelUpLoaded(GiftListModel giftListModel){
                getData();
                if (giftListModel!=null){
                    PreferenceUtil.putInt(MyPrivilegeActivity.this,"currentMemberLevel",giftListModel.getCurrentVIPLevel());
                    // More than one package means the gift button should appear once the gift
                    // dialog is dismissed.
                    if (giftListModel.getPackageList() != null && giftListModel.getPackageList().length > 1){
                        giftBtnEnable = true;
                    }
                    showGiftDialog(MyPrivilegeActivity.result,giftListModel);
                }
            }

            public void onLevelUpFailed(GiftListModel giftListModel){
            }
        });
    }

    /**
     * Returns the index of the row whose level equals currentLevel, or 0 when none matches; mDatas
     * must be non-null here.
     */
    private int getCurrentLevelPositon(){
        int result = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            AllPrivilegeModel model = mDatas.get(i);
            if (currentLevel == model.getPrivilegeVIPLevel()){
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Picks one of three layouts by package count: several packages show a notice and a button to
     * the gift page, exactly one shows that gift's details, and none shows a plain level-up
     * message. The dialog is reused, so each call sets a new content layout and a new dismiss
     * listener.
     */
    protected void showGiftDialog(final String giftJson,final GiftListModel giftListModel){
        if (giftListModel != null){
            if (giftDialog == null){
                giftDialog = new SimpleCloseableDialog(this);
            }
            // On dismiss, a pending giftBtnEnable shows the gift button, stores giftJson if it is
            // non-empty, and is then cleared so later dismissals do nothing.
            giftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (giftBtnEnable){
                        showGift(giftJson,true);
                        giftBtnEnable = false;
                    }
                }
            });
            final GiftModel[] packageList = giftListModel.getPackageList();
            if (packageList != null && packageList.length > 0 ){
                if (packageList != null && packageList.length > 1){
                    // 多个礼包时不显示礼包详情，显示提示文字
                    giftDialog.setContent(R.layout.dialog_content_upgrade_privilege);
                    ViewGroup contentGroup = giftDialog.getContentGroup();
                    setLevelNum(contentGroup,R.id.dialog_content_upgrade_privilege_level_tv,giftListModel);
                    // Going to the gift page clears the flag before dismissing, so the dismiss
                    // listener leaves the button hidden; showGift(null, false) also clears the
                    // stored gift.
                    Button btn = (Button) contentGroup.findViewById(R.id.dialog_content_upgrade_privilege_birthday_btn);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giftBtnEnable = false;
                            Intent intent = new Intent(MyPrivilegeActivity.this,UpgradeGiftActivity.class);
                            intent.putExtra("EXTRA_VIP_LEVEL",giftListModel.getCurrentVIPLevel());
                            startActivity(intent,false);
                            showGift(null,false);
                            giftDialog.dismiss();
                        }
                    });

                }else {
                    giftDialog.setContent(R.layout.dialog_content_gift);
                    ViewGroup contentGroup = giftDialog.getContentGroup();
                    setLevelNum(contentGroup,R.id.dialog_content_gift_level_tv,giftListModel);
                    // Only reached with exactly one package, so index 0 holds the only gift.
                    GiftModel giftModel = packageList[0];
                    TextView contentTv = (TextView) contentGroup.findViewById(R.id.dialog_content_gift_detail_tv);
                    String summary = giftModel.getSummary();
                    String content ="";
                    if (!StringUtils2.isEmpty(summary)){
                        content = "升级奖励："+ summary;
                    }else {
                        content = "升级奖励：";
                    }
                    // '升级奖励：' is five characters, so colouring from index 5 marks only the
                    // summary; with no summary, nothing after the prefix gets coloured.
                    SpannableStringBuilder spannableStringBuilder = StringUtils2.colorFrom(content,"#FE5D56",5);
                    contentTv.setText(spannableStringBuilder);
                    ImageView iconIv = (ImageView) contentGroup.findViewById(R.id.dialog_content_gift_iv);
                    TextView tipTv = (TextView) contentGroup.findViewById(R.id.dialog_content_gift_notice_tv);
                    Button goBtn = (Button) contentGroup.findViewById(R.id.dialog_content_gift_btn);
                    // Type 1 shows the gift picture and links to the coupon page, and type 0 shows
                    // a points icon and links to the points page; any other type sets none of the
                    // icon, tip or button here.
                    if (giftModel.getType() == 1){
                        ImageLoader.getInstance().displayImage(giftModel.getPicUrl(),iconIv);
                        tipTv.setText("获得礼券可在[我的券]中查看");
                        goBtn.setVisibility(View.VISIBLE);
                        goBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                giftDialog.dismiss();
                                Intent intent = new Intent(MyPrivilegeActivity.this,CouponMainActivity.class);
                                startActivity(intent,false);
                            }
                        });

                    }else if (giftModel.getType() == 0){
                        iconIv.setImageResource(R.drawable.ic_integration_round);
                        tipTv.setText("获得积分可在[我的积分]中查看");
                        goBtn.setVisibility(View.VISIBLE);
                        goBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                giftDialog.dismiss();
                                Intent intent = new Intent(MyPrivilegeActivity.this,IntegralParadiseActivity.class);
                                startActivity(intent,false);
                            }
                        });
                    }

                }
            }else {
                // With no packages, the dialog's button opens the privileges of the current level,
                // found in mDatas through getCurrentLevelPositon.
                giftDialog.setContent(R.layout.dialog_member_level_up);
                ViewGroup contentGroup = giftDialog.getContentGroup();
                setLevelNum(contentGroup,R.id.tv_level_and_ramark,giftListModel);
                TextView upBtn = (TextView) contentGroup.findViewById(R.id.tv_level_up_btn);
                upBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!dialogAvoider.isFastClick()){
                            showPrivilegeDialog(mDatas.get(getCurrentLevelPositon()));
                            giftDialog.dismiss();
                        }
                    }
                });

            }
            giftDialog.show();
        }
    }

    /**
     * '已经成功升级至' is seven characters, so the colour covers the 'Lv' label: level 5 gives 'Lv5' at
     * indices 7 to 10. The local currentLevel string shadows the field.
     */
    private void setLevelNum(ViewGroup contentGroup, int id, GiftListModel giftListModel) {
        TextView levelTv = (TextView) contentGroup.findViewById(id);
        String currentLevel = "Lv"+ giftListModel.getCurrentVIPLevel();
        String content = "已经成功升级至"+ currentLevel +"等级";
        levelTv.setText(StringUtils2.colorRange(content, "#FE5D56", 7, 7 + currentLevel.length()));
    }

    @Override
    protected void initHeader() {
        // Inflated with no parent and added as a list header; its text views are kept in fields
        // for setDataToView, and the gift button's click handler is wired here too.
        headView = LayoutInflater.from(this).inflate(R.layout.head_my_privilege,null);
        levelNumTv = (TextView) headView.findViewById(R.id.head_my_privilege_level_num_tv);
        levelNumDesTv = (TextView) headView.findViewById(R.id.head_my_privilege_level_des_tv);
        levelNameTv = (TextView) headView.findViewById(R.id.head_my_privilege_name_tv);
        growthValueTv = (TextView) headView.findViewById(R.id.head_my_privilege_growth_value_tv);
        growthValueTv.setOnClickListener(this);
        currentPointTv = (TextView) headView.findViewById(R.id.head_my_privilege_integral_tv);
        currentPointTv.setOnClickListener(this);
        myPrivilegeHsvLl = (LinearLayout) headView.findViewById(R.id.head_my_privilege_hsv_ll);
        // This view gets no field; it is only wired for clicks, which onClick handles together
        // with the growth value text.
        headView.findViewById(R.id.head_my_privilege_gain_grown_value_tv).setOnClickListener(this);
        mIbGift.setOnClickListener(this);
        mIRecyclerView.addHeaderView(headView);
    }
    @Override
    protected void setLayoutManager() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(layoutManager);
    }
    @Override
    protected void setEmptyView() {
        // Inflated against the content frame for its layout params but not attached there, then
        // handed to the list as its empty view.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        TextView tvEmptyTip= (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        tvEmptyTip.setText("暂时没有获取到数据~");
        mIRecyclerView.setEmptyView(mEmptyView);
    }
    @Override
    protected void getData() {
        // Results are cast to CustomerPrivilegeModel; a failure does nothing, so the page keeps
        // whatever it already showed.
        mPresenter.getCustomerPrivilegeInfo(getmParams(), new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object object) {
                handleCustomerPrivilegeFailed((CustomerPrivilegeModel) object);
            }

            @Override
            public void onLoadedSuccess(Object object) {
                handleCustomerPrivilegeLoaded((CustomerPrivilegeModel) object);
            }

            public void handleCustomerPrivilegeLoaded(CustomerPrivilegeModel customerPrivilegeModel){
                // Stores the model before calling setDataToView, which reads this field rather
                // than taking a parameter.
                MyPrivilegeActivity.this.customerPrivilegeModel = customerPrivilegeModel;
                setDataToView();
            }
            public void handleCustomerPrivilegeFailed(CustomerPrivilegeModel customerPrivilegeModel){
            }

        });
    }
    /**
     * Builds a fresh parameter set on each call, holding only the customer id, and keeps it in
     * mParams.
     */
    private RequestParams getmParams(){
        mParams = new RequestParams();
        Map<String,String> map = new HashMap<>();
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        mParams.setParams(map);
        return mParams;
    }
    /**
     * Showing keeps the stored gift JSON unless a non-empty one is passed; hiding always clears
     * it, so hasCurrentLevelGift then returns false.
     */
    public void showGift(String giftJson,boolean show) {
        if (show) {
            mIbGift.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(giftJson)) {
                PreferenceUtil.putString(this,"PREFERENCES_GIFT_LIST_MODEL",giftJson);
            }
        } else {
            mIbGift.setVisibility(View.GONE);
            PreferenceUtil.putString(this, "PREFERENCES_GIFT_LIST_MODEL", "");
        }
    }
    /**
     * Does nothing until a model has loaded; after that, each header section is shown or hidden by
     * whether its data is present.
     */
    private void setDataToView() {
          if (customerPrivilegeModel!=null){
              setlevelNum();
              levelNumDesTv.setText("你已经升到"+customerPrivilegeModel.getCurrentVIPLevel()+"级");
              StringUtils2.setText(levelNameTv,customerPrivilegeModel.getCurrentVIPLevelName());
              growthValueTv.setText("成长值："+customerPrivilegeModel.getCurrentGrowthValue());
              currentPointTv.setText("积分："+customerPrivilegeModel.getTotalPointNum());
              // 设置礼包按钮
              if (hasCurrentLevelGift(customerPrivilegeModel.getCurrentVIPLevel())){
                  mIbGift.setVisibility(View.VISIBLE);
              }else {
                  PreferenceUtil.putString(this, "PREFERENCES_GIFT_LIST_MODEL", "");
                  mIbGift.setVisibility(View.GONE);
              }
              // 设置我的特权
              if (customerPrivilegeModel.getCurrentPrivilegeList() != null){
                  setDataToHsv(customerPrivilegeModel.getCurrentPrivilegeList());
                  myPrivilegeHsvLl.setVisibility(View.VISIBLE);
                  headView.findViewById(R.id.head_my_privilege_tv).setVisibility(View.VISIBLE);
                  headView.findViewById(R.id.privilege_tv_border_view).setVisibility(View.VISIBLE);
              }else {
                  myPrivilegeHsvLl.setVisibility(View.GONE);
                  headView.findViewById(R.id.head_my_privilege_tv).setVisibility(View.GONE);
                  headView.findViewById(R.id.privilege_tv_border_view).setVisibility(View.GONE);
              }
              // 设置等级列表
              AllPrivilegeModel[] privilegeList = customerPrivilegeModel.getAllPrivilegeList();
              if (privilegeList != null){
                  headView.findViewById(R.id.background_image_border_view).setVisibility(View.VISIBLE);
                  headView.findViewById(R.id.head_my_privilege_upgrade_ll).setVisibility(View.VISIBLE);
                  // The comparison fields are assigned before the list goes to the base class, so
                  // rows rendered from it use the new values; without a level list they keep their
                  // old values.
                  currentLevel = customerPrivilegeModel.getCurrentVIPLevel();
                  currentPoint = customerPrivilegeModel.getTotalPointNum();
                  currentGrowthValue = customerPrivilegeModel.getCurrentGrowthValue();
                  mDatas = Arrays.asList(privilegeList);
                  executeOnLoadDataSuccess(mDatas, mDatas.size());
              }else {
                  headView.findViewById(R.id.background_image_border_view).setVisibility(View.GONE);
                  headView.findViewById(R.id.head_my_privilege_upgrade_ll).setVisibility(View.GONE);
              }

          }
    }
    /***
     * 设置Hsv
     */
    private void setDataToHsv(CurrentPrivilegeModel[] currentPrivilege){
        // Rebuilds the strip from scratch, removing earlier icons first so that a reload does not
        // duplicate them.
        if (currentPrivilege != null){
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            DisplayImageOptions options = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);
            myPrivilegeHsvLl.removeAllViews();
            int width = ScreenUtil.dpToPx(this, 92);
            for (int i = 0; i < currentPrivilege.length; i++) {
                CurrentPrivilegeModel model = currentPrivilege[i];
                View rootView = layoutInflater.inflate(R.layout.item_privilege_icon, null);
                ImageView iconIv = (ImageView) rootView.findViewById(R.id.item_privilege_icon_iv);
                TextView nameTv = (TextView) rootView.findViewById(R.id.item_privilege_icon_name_tv);
                TextView contentTv = (TextView) rootView.findViewById(R.id.item_privilege_icon_content_tv);
                String picUrl = model.getPicUrl();
                ImageLoader.getInstance().displayImage(picUrl,iconIv,options);
                StringUtils2.setText(nameTv,model.getTitle());
                StringUtils2.setText(contentTv,model.getSummary());
                // The tag holds the array index that iconClickListener uses to find this model
                // again.
                rootView.setTag(i);
                rootView.setOnClickListener(iconClickListener);
                myPrivilegeHsvLl.addView(rootView);
            }
            //手动调整宽度
            for (int i = 0; i < myPrivilegeHsvLl.getChildCount(); i++) {
                ViewGroup.LayoutParams layoutParams = myPrivilegeHsvLl.getChildAt(i).getLayoutParams();
                layoutParams.width = width;
            }
            myPrivilegeHsvLl.invalidate();
        }
    }
    /**
     * 设置等级数值及其样式
     */
    private void setlevelNum(){
        if (customerPrivilegeModel!=null){
            Paint paint = levelNumTv.getPaint();
            // Measured with the same paint the view draws with, so the gradient spans exactly the
            // level digits, and a two-digit level widens it.
            float textWidth = paint.measureText(""+customerPrivilegeModel.getCurrentVIPLevel());
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float height = fontMetrics.descent - fontMetrics.ascent;
            LinearGradient linearGradient = new LinearGradient(0,0,textWidth,height, new int[]{Color.parseColor("#ffffdb"), Color.parseColor("#f7eb85"), Color.parseColor("#eece58"), Color.parseColor("#ffffff")}, new float[]{0,0.2f,0.4f,1.0f}, Shader.TileMode.CLAMP);
            levelNumTv.getPaint().setShader(linearGradient);
            levelNumTv.setText(""+customerPrivilegeModel.getCurrentVIPLevel());
        }
    }

    /**
     * Finds the tapped icon's model by its tag index in the current model's list; taps before a
     * model loads, or with no list, are ignored, and fastClickAvoider drops quick repeats.
     */
    private View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            if (customerPrivilegeModel == null)
                return;
            CurrentPrivilegeModel[] currentPrivilegeList = customerPrivilegeModel.getCurrentPrivilegeList();
            if (currentPrivilegeList == null)
                return;
            CurrentPrivilegeModel privilegeModel = currentPrivilegeList[position];
            if (!fastClickAvoider.isFastClick())
                showMyPrivilegeDialog(privilegeModel);
        }
    };

    /**
     * The dialog and its content layout are created once, so every call rewrites all the views it
     * fills; a null model shows nothing.
     */
    protected void showMyPrivilegeDialog(CurrentPrivilegeModel privilegeModel) {
        if (privilegeModel != null){
            if (myPrivilegeDialog == null){
                myPrivilegeDialog = new SimpleCloseableDialog(this);
                myPrivilegeDialog.setContent(R.layout.dialog_content_my_privilege);
            }
            ViewGroup contentGroup = myPrivilegeDialog.getContentGroup();
            ImageView iconIv= (ImageView) contentGroup.findViewById(R.id.dialog_content_my_privilege_iv);
            String title = privilegeModel.getTitle();

            TextView titleTv = (TextView) contentGroup.findViewById(R.id.dialog_content_my_privilege_title_tv);
            StringUtils2.setText(titleTv,title);
            // Each of three known titles logs its own analytics event; other titles log none.
            if ("专属导购".equals(title)){
                MobclickAgent.onEvent(this, "memberExcGuiderEvent");
            }else if ("购物有打折".equals(title)){
                MobclickAgent.onEvent(this, "memberShopDiscountEvent");
            }else if ("生日特权".equals(title)){
                MobclickAgent.onEvent(this, "memberExcBirthEvent");
            }
            ImageLoader.getInstance().displayImage(privilegeModel.getPicUrl(),iconIv);
            TextView discountTv= (TextView) contentGroup.findViewById(R.id.dialog_content_my_privilege_discount_tv);
            TextView summaryTv= (TextView) contentGroup.findViewById(R.id.dialog_content_my_privilege_summary_tv);
            String discount = privilegeModel.getDiscount();
            // With a discount, the summary shrinks to 13 and turns grey beside it; without one,
            // the summary becomes the main text at 16. '购物折扣：' is five characters, so a discount
            // of '8.5' colours indices 5 to 8.
            if (!StringUtils2.isEmpty(discount)){
                discountTv.setVisibility(View.VISIBLE);
                String content = "购物折扣："+ discount +"折";
                SpannableStringBuilder spannableStringBuilder = StringUtils2.colorRange(content,"#f25d56",5,5+(discount.length()));
                discountTv.setText(spannableStringBuilder);
                summaryTv.setTextSize(13);
                summaryTv.setTextColor(Color.parseColor("#999999"));
            }else {
                discountTv.setVisibility(View.GONE);
                summaryTv.setTextSize(16);
                summaryTv.setTextColor(Color.parseColor("#444444"));
            }
            StringUtils2.setText(summaryTv, privilegeModel.getSummary());

            LinearLayout layout = (LinearLayout) contentGroup.findViewById(R.id.dialog_content_my_privilege_content_ll);
            ExactlyListView lisv = (ExactlyListView) contentGroup.findViewById(R.id.dialog_content_my_privilege_content_elv);
            String[] list = privilegeModel.getPrivilegeDetailList();
            // The detail section shows only for a non-empty list.
            if (list!=null && list.length>0){
                SimpleTextViewAdapter adapter = new SimpleTextViewAdapter(this, Arrays.asList(list));
                lisv.setAdapter(adapter);
                layout.setVisibility(View.VISIBLE);
            }else {
                layout.setVisibility(View.GONE);
            }
            myPrivilegeDialog.show();
        }
    }

    /**
     * The right-hand text sends its taps to this activity's onClick.
     */
    private void initTitle(){
        setTitle("我的等级");
        TextView rightTvOp = getRightTvOp();
        rightTvOp.setVisibility(View.VISIBLE);
        rightTvOp.setOnClickListener(this);
        rightTvOp.setText("等级说明");
        rightTvOp.setTextSize(16);
    }

    @Override
    public void onClick(View v) {
        // The growth value text, the growth link and the toolbar's right-hand text all open the
        // level rules page; the two growth views share one analytics event and the toolbar text
        // logs another.
        switch (v.getId()){
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.head_my_privilege_growth_value_tv:
            case R.id.head_my_privilege_gain_grown_value_tv:
                MobclickAgent.onEvent(this, "memberGrowEvent");
                startLevelExplain();
                break;
            case R.id.head_my_privilege_integral_tv:
                MobclickAgent.onEvent(this, "memberIntegralDetailEvent");
                startActivity(new Intent(this,IntegralParadiseActivity.class),false);
                break;
            // Opens the gift page for the current level, then hides the button and clears the
            // stored gift; taps before a model loads do nothing.
            case R.id.mIbGift:
                if (customerPrivilegeModel != null) {
                    Intent intent = new Intent(this,UpgradeGiftActivity.class);
                    intent.putExtra("EXTRA_VIP_LEVEL",customerPrivilegeModel.getCurrentVIPLevel());
                    startActivity(intent,false);
                    showGift(null,false);
                }
                break;
            case R.id.mRightTvOp:
                MobclickAgent.onEvent(this, "memberLevelExplainEvent");
                startLevelExplain();
                break;
        }
    }

    /**
     * Opens the H5 page with type "6" and the title '等级规则'.
     */
    private void startLevelExplain() {
        Intent intent=new Intent(this,H5DetailActivity.class);
        intent.putExtra("type","6");
        intent.putExtra("title","等级规则");
        startActivity(intent,false);
    }
    /**
     * True only when a gift JSON is stored and its level equals the given one; the JSON is parsed
     * again on every call.
     */
    public boolean hasCurrentLevelGift(int currentLevel) {
        String giftJson = PreferenceUtil.getString(this,"PREFERENCES_GIFT_LIST_MODEL");
        if (!StringUtils2.isEmpty(giftJson)){
            GiftListModel giftListModel = new JsonParser<GiftListModel>().fromJson(giftJson, GiftListModel.class);
            int currentVIPLevel = giftListModel.getCurrentVIPLevel();
            if (currentVIPLevel == currentLevel){
                return true;
            }
        }
        return false;
    }
}
