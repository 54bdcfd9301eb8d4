/*
 * Renders the refund-destination panel for one order from a RefundAccountModel: it inflates its
 * layout once, then initData picks which sections are visible and fills in amounts and account
 * details. When the model allows refunding back along the original payment path, the back-track
 * section shows wallet and extra amounts with their tips; otherwise the normal section shows the
 * amounts plus details for the account type. The modify link re-requests the account model from
 * the server and opens the modify screen; the response replaces the shared model, is written into
 * the host Activity's intent, and re-runs initData on the same views. The context must be an
 * Activity, since clicks and callbacks cast it.
 */
package app.zalletix.a15509.order.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.RefundAccountModel;
import app.zalletix.a15509.order.refund.ModifyRefundTypeActivity;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.util.OrderAmountUtil;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.remote.JsonParser;
import com.utils.Logger;
import com.u1city.module.util.ScreenUtil;
import com.utils.StringUtils2;

import java.text.DecimalFormat;

public class RefundTypeView extends LinearLayout implements View.OnClickListener {
    private View view;
    private RefundAccountModel refundModel;
    private Context mContext;
    /**
     * Formats every amount with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private OrderModel order;

    public RefundTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RefundTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor sets the context, model and order and inflates the layout; the two
     * framework-style constructors above leave those fields null.
     */
    public RefundTypeView(Context context, RefundAccountModel refundAccountModel, OrderModel order) {
        this(context, null);
        mContext = context;
        refundModel = refundAccountModel;
        this.order = order;
        initView();
    }

    public void initView() {
        // Inflating with this as root attaches the layout to this view and returns this, so view
        // is the panel itself; it must be set before initData, which looks up every child through
        // it.
        view = inflate(mContext, R.layout.refund_type_view, this);
        initData();
    }

    /**
     * Chooses one of three states for the modify link: for a balance refund it is shown disabled
     * with a prompt to complete refund info first, and the content area is hidden; when
     * back-tracking is not allowed and isReturnType is true, it is shown enabled as "修改" and the
     * content area keeps its current visibility; otherwise the link is hidden and the content area
     * shown. The second branch reads refundModel without a null check, which holds because
     * initData only calls this with a non-null model.
     */
    private void setModifyBtn(boolean hasAccount, boolean isReturnType) {
        TextView modifyTV = (TextView) view.findViewById(R.id.refund_type_modify_tv);
        modifyTV.setOnClickListener(this);
        if (refundModel != null && OrderAmountUtil.isBalanceRefund(refundModel)) {
            modifyTV.setVisibility(VISIBLE);
            modifyTV.setText("请先完善退款信息");
            modifyTV.setEnabled(false);
            view.findViewById(R.id.refund_type_context_rl).setVisibility(GONE);
        } else if (!refundModel.isEnableReturnBack() && isReturnType) {
            modifyTV.setVisibility(VISIBLE);
            modifyTV.setText("修改");
            modifyTV.setEnabled(true);
        } else {
            modifyTV.setVisibility(GONE);
            view.findViewById(R.id.refund_type_context_rl).setVisibility(VISIBLE);
        }
    }

    /**
     * 计算退款金额并记录日志
     */
    private void setRefundMoney() {
        // Goods-return orders take the return amount and money-only orders take the refund amount;
        // with both ids empty the value stays 0. The value goes only into the debug log.
        double refundMoney = 0;
        if (!StringUtils2.isEmpty(order.getGoodsId())) {
            refundMoney = refundModel.getReturnMoney();
        } else if (!StringUtils2.isEmpty(order.getMoneyId())) {
            refundMoney = refundModel.getRefundMoney();
        }
        Logger.debug("RefundTypeView", "refundModel: " + refundModel + " -- refundMoney:" + refundMoney);
    }

    /**
     * 处理退款方式view
     */
    private void handleRefundTypeView(RefundAccountModel refundAccountModel) {
        // Both flags come from OrderAmountUtil here, while handleBackTrack computes its own from
        // whether the raw amounts are above zero.
        boolean hasWallect = OrderAmountUtil.hasAccountAmount(refundAccountModel);

        boolean hasAccount = OrderAmountUtil.hasExtraAmount(refundAccountModel);
        Logger.debug("RefundTypeView", "hasWallect:" + hasWallect + " -- hasAccount:" + hasAccount);
        // Exactly one of the two sections is visible: back-track when the model allows returning
        // along the original path, otherwise the normal section, which also gets the account
        // details.
        if (refundAccountModel.isEnableReturnBack()) {
            view.findViewById(R.id.activity_refund_type_normal_rl).setVisibility(GONE);
            view.findViewById(R.id.activity_refund_type_back_track_ll).setVisibility(VISIBLE);
            handleBackTrack(refundAccountModel);
        } else {
            view.findViewById(R.id.activity_refund_type_normal_rl).setVisibility(VISIBLE);
            view.findViewById(R.id.activity_refund_type_back_track_ll).setVisibility(GONE);
            handleNormalRefundType(hasWallect, hasAccount);
            handleNormalRefundAccount();
        }
    }

    private void handleBackTrack(RefundAccountModel refundAccountModel) {
        if (null != refundAccountModel) {
            LinearLayout backTrackLL = (LinearLayout) view.findViewById(R.id.activity_refund_type_back_track_ll);
            if (refundAccountModel.isEnableReturnBack()) {
                backTrackLL.setVisibility(VISIBLE);
            } else {
                backTrackLL.setVisibility(GONE);
            }

            // An amount counts as present only when it is strictly positive, so 0 or a negative
            // value hides its row.
            boolean hasWallect = refundAccountModel.getAccountAmount() > 0;
            boolean hasAccount = refundAccountModel.getExtraAmount() > 0;

            boolean isHaveWalletTips = !StringUtils2.isEmpty(refundAccountModel.getRetundByAccountAmountTips());
            boolean isHaveAccountTips = !StringUtils2.isEmpty(refundAccountModel.getRefundMethodTips());
            boolean isHaveAccountMoneyTips = !StringUtils2.isEmpty(refundAccountModel.getReceiveAccountMoneyTips());
            // Adds 10dp of bottom padding only when an extra-amount row follows; the 15dp left
            // inset is kept either way.
            if (hasAccount) {
                backTrackLL.setPadding(ScreenUtil.dp2px(mContext, 15), 0, 0, ScreenUtil.dp2px(mContext, 10));
            } else {
                backTrackLL.setPadding(ScreenUtil.dp2px(mContext, 15), 0, 0, 0);
            }

            TextView refwallAmountTv = (TextView) view.findViewById(R.id.refund_apply_backtrack_wallet_payment_tv);
            TextView refwallTipsTv = (TextView) view.findViewById(R.id.refund_apply_backtrack_wallet_notice_tv);
            // On the wallet row, the amount and label follow hasWallect, and the tip needs both a
            // positive amount and non-empty tip text. Example: account amount 20 with extra amount
            // 0 shows "￥20.00" and its label, while the border and every account row are hidden
            // and the bottom padding is 0.
            refwallAmountTv.setVisibility(hasWallect ? VISIBLE : GONE);
            refwallTipsTv.setVisibility(hasWallect && isHaveWalletTips ? VISIBLE : GONE);
            view.findViewById(R.id.refund_apply_backtrack_wallet_tv).setVisibility(hasWallect ? VISIBLE : GONE);
            refwallAmountTv.setText("￥" + df.format(refundAccountModel.getAccountAmount()));
            StringUtils2.setTextOrHide(refwallTipsTv, refundAccountModel.getRetundByAccountAmountTips());

            View borderView = view.findViewById(R.id.backtrack_border_view);
            // The divider appears only between two visible parts, that is, when both amounts are
            // positive.
            borderView.setVisibility(hasWallect && hasAccount ? VISIBLE : GONE);

            TextView refAccountAmountTv = (TextView) view.findViewById(R.id.refund_apply_backtrack_account_payment_tv);
            TextView refAccountTipsTv = (TextView) view.findViewById(R.id.refund_apply_backtrack_method_tips_tv);
            TextView refAccountMoneyTipsTv = (TextView) view.findViewById(R.id.refund_apply_backtrack_money_tips_tv);
            view.findViewById(R.id.refund_apply_backtrack_account_tv).setVisibility(hasAccount ? VISIBLE : GONE);

            refAccountAmountTv.setVisibility(hasAccount ? VISIBLE : GONE);
            refAccountTipsTv.setVisibility(hasAccount && isHaveAccountTips ? VISIBLE : GONE);
            // Each of the two account tips needs a positive extra amount plus its own non-empty
            // text.
            refAccountMoneyTipsTv.setVisibility(hasAccount && isHaveAccountMoneyTips ? VISIBLE : GONE);

            refAccountAmountTv.setText("￥" + df.format(refundAccountModel.getExtraAmount()));
            StringUtils2.setTextOrHide(refAccountTipsTv, refundAccountModel.getRefundMethodTips());
            StringUtils2.setTextOrHide(refAccountMoneyTipsTv, refundAccountModel.getReceiveAccountMoneyTips());
        }
    }

    private void handleNormalRefundType(boolean hasWallect, boolean hasAccount) {
        // Account types 6 and 7 force the account part to be visible even with no extra amount;
        // e.g. type 7 with extra amount 0 shows the account info block with "￥0.00".
        hasAccount = hasAccount || refundModel.getAccountType() == 7 || refundModel.getAccountType() == 6;

        TextView walletPriceTv = (TextView) view.findViewById(R.id.activity_refund_type_wallect_payment_tv);
        walletPriceTv.setText("￥" + df.format(refundModel.getAccountAmount()));

        TextView accountPriceTv = (TextView) view.findViewById(R.id.activity_refund_type_account_payment_tv);
        accountPriceTv.setText("￥" + df.format(refundModel.getExtraAmount()));
        view.findViewById(R.id.activity_refund_type_wallect_tv).setVisibility(hasWallect ? VISIBLE : GONE);
        walletPriceTv.setVisibility(hasWallect ? VISIBLE : GONE);
        // The divider uses INVISIBLE rather than GONE, so it keeps its layout space while hidden.
        view.findViewById(R.id.info_border_view).setVisibility(hasWallect && hasAccount ? VISIBLE : INVISIBLE);
        view.findViewById(R.id.activity_refund_type_info_ll).setVisibility(hasAccount ? VISIBLE : GONE);
        accountPriceTv.setVisibility(hasAccount ? VISIBLE : GONE);
    }

    private void handleNormalRefundAccount() {
        // The switch below depends on this index order: 0 is the header, 1 the account or bank
        // name, 2 the card number and 3 the holder name.
        TextView[] tvs = {(TextView) view.findViewById(R.id.activity_refund_type_info_tv), (TextView) view.findViewById(R.id.activity_refund_type_account_tv),
                (TextView) view.findViewById(R.id.activity_refund_type_num_tv), (TextView) view.findViewById(R.id.activity_refund_type_name_tv)};
        // Types 0 and 3 show account and real name, 1 and 4 add the card-number row, and 6 and 7
        // show only the header; any other type leaves the four views as the layout and earlier
        // calls set them.
        switch (refundModel.getAccountType()) {
            case 0:
            case 3:
                tvs[0].setText("退款至支付宝");
                setText(tvs[1], refundModel.getAlipayAccount(), "支付宝账号：");
                setText(tvs[3], refundModel.getAlipayRealName(), "账户绑定用户名：");
                tvs[1].setVisibility(View.VISIBLE);
                tvs[3].setVisibility(View.VISIBLE);
                tvs[2].setVisibility(View.GONE);
                break;
            case 1:
            case 4:
                tvs[0].setText("退款至银行卡");
                setText(tvs[1], refundModel.getBankName(), "开户银行：");
                setText(tvs[3], refundModel.getBankRealName(), "持卡人姓名：");
                tvs[1].setVisibility(View.VISIBLE);
                tvs[3].setVisibility(View.VISIBLE);
                tvs[2].setVisibility(View.VISIBLE);
                setText(tvs[2], refundModel.getBankCardNo(), "银行卡卡号：");
                break;
            case 7:
            case 6:
                tvs[0].setText("退款至微信账户");
                tvs[1].setVisibility(View.GONE);
                tvs[3].setVisibility(View.GONE);
                tvs[2].setVisibility(View.GONE);
                //微信
                break;
            default:
                break;
        }
    }

    /**
     * Builds label plus value and passes it, with the dark text colour and the label's length, to
     * StringUtils2.highlightText; an empty value leaves just the label, e.g. "开户银行：".
     */
    private void setText(TextView view, String value, String hint) {
        if (!StringUtils2.isEmpty(value)) {
            view.setText(StringUtils2.highlightText(hint + value, getResources().getColor(R.color.dark_text_color), hint.length()));
        } else {
            view.setText(hint);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refund_type_modify_tv:
                // The account fetch is asynchronous, so the modify screen starts at once with the
                // host's current extras; the fetched model arrives later through the callback.
                getRefundAccountById();
                Intent intent = new Intent(mContext, ModifyRefundTypeActivity.class);
                // Copies every extra of the host Activity's intent, then adds the source marker 1
                // and the order's trade id.
                intent.putExtras(((Activity) mContext).getIntent().getExtras());
                intent.putExtra("refund_type_from", 1);
                intent.putExtra("order_id", order.getTradeId());
                mContext.startActivity(intent);
                break;
        }
    }

    //	初始化数据
    public void initData() {
        if (refundModel != null) {
            // isReturnType is true only when the order's return-goods status equals 1.
            setModifyBtn(OrderAmountUtil.hasExtraAmount(refundModel), order.getReturnGoodsStatus() == 1);
            setRefundMoney();
            handleRefundTypeView(refundModel);
        }
    }

    public void getRefundAccountById() {
        int type = 1;
        String moneyId = order.getMoneyId();
        String customerId = order.getCustomerId();
        String goodsId = order.getGoodsId();
        // A non-empty money id selects type 2 with that id; otherwise the request uses type 1 with
        // the goods id. Example: money id "123" sends (2, "123"), while an empty money id with
        // goods id "456" sends (1, "456").
        if (!StringUtils2.isEmpty(moneyId)) {
            type = 2;
        } else {
            moneyId = goodsId;
        }
        EasySupportApi.getInstance().getNewCustomerRefundAccount(customerId, type, moneyId, "", new ApiCallback((Activity) mContext) {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                JsonParser<RefundAccountModel> jsonParser = new JsonParser<>();
                // The parsed model replaces the field and is stored in the host intent under
                // "refund_account_model", so a later modify click copies it along; initData then
                // refreshes the existing views without inflating again.
                refundModel = jsonParser.parseObject(apiResponse.getData(), RefundAccountModel.class);
                ((Activity) mContext).getIntent().putExtra("refund_account_model", refundModel);
                initData();
            }

            // On failure nothing happens: the model and the views stay as they were.
            @Override
            public void onFailure(int errorCode) {
            }
        });
    }
}
