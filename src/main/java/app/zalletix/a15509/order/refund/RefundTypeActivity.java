/*
 * Shows how a refund for a return request or a money-only refund will be paid back. The
 * RefundAccountModel comes from an intent extra, and initData sets up the modify button and the
 * amount. It then shows one of two layouts: a return-required one with wallet and account amounts
 * plus their tips, or a normal one with the wallet amount and the payout channel chosen by
 * accountType. The modify button opens ModifyRefundTypeActivity with the same extras. When a
 * RefundAccountUpdateEvent arrives, the account is fetched again, written back into the intent,
 * and initData rebuilds the views.
 */
package app.zalletix.a15509.order.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.RefundAccountUpdateEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.model.RefundAccountModel;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.OrderAmountUtil;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.u1city.module.util.ScreenUtil;
import com.utils.Logger;
import com.utils.StringUtils2;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundTypeActivity extends BaseActivity implements View.OnClickListener {


    private RefundAccountModel refundModel;

    /**
     * Formats amounts with two decimals; for example 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private OrderContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_type, R.layout.title_toolbar);
        // initView must come first because initData reads refundModel, which initView loads from
        // the intent.
        initView();
        initData();
        registerEventBus();
    }

    public void initView() {
        setTitle("退款方式");

        refundModel = (RefundAccountModel) getIntent().getSerializableExtra("refund_account_model");
        mPresenter = new OrderPresenter(this);

    }

    /**
     * The listener is always attached, but the button shows only when no goods must be returned,
     * an extra amount exists and modifying is allowed. The EXTRA_ENABLE_MODIFY extra defaults to
     * true when absent.
     */
    private void setModifyBtn(boolean hasAmount, boolean enableModify) {
        TextView mRightTvOp = getRightTvOp();
        mRightTvOp.setText("修改");
        mRightTvOp.setOnClickListener(this);
        // 如果是无需退货且有额度，显示修改
        if (!refundModel.isEnableReturnBack() && hasAmount && enableModify) {
            mRightTvOp.setVisibility(View.VISIBLE);
        } else {
            mRightTvOp.setVisibility(View.GONE);
        }
    }

    private void setRefundMoney() {

        double refundMoney = 0;

        //申请退货信息更改
        if (!StringUtils2.isEmpty(getIntent().getStringExtra("return_goods_id"))) {
            refundMoney = refundModel.getReturnMoney();
            //申请退款单信息更改
        } else if (!StringUtils2.isEmpty(getIntent().getStringExtra("money_id"))) {
            refundMoney = refundModel.getRefundMoney();
        }

        Logger.e(TAG, "refundModel: " + refundModel + " -- refundMoney:" + refundMoney);
        TextView moneyTv = findViewById(R.id.activity_refund_type_money_tv);
        moneyTv.setText("￥" + new DecimalFormat("0.00").format(refundMoney));
    }

    /**
     * 处理是否需要退货的视图
     *
     */
    private void handleRefundTypeView(RefundAccountModel model) {
        // Both flags are computed once here; only the normal layout uses them, while
        // handleBackTrack derives its own from the raw amounts.
        boolean hasWallet = OrderAmountUtil.hasAccountAmount(model);
        boolean hasAccount = OrderAmountUtil.hasExtraAmount(model);
        Logger.e(TAG, "hasWallect:" + hasWallet + " -- hasAccount:" + hasAccount);

        // 判断是否需要退货
        if (model.isEnableReturnBack()) {
            // 需要退货
            findViewById(R.id.activity_refund_type_normal_rl).setVisibility(View.GONE);
            findViewById(R.id.activity_refund_type_back_track_ll).setVisibility(View.VISIBLE);
            // 设置需要退货的数据
            handleBackTrack(model);
        } else {
            // 不需要退货
            findViewById(R.id.activity_refund_type_normal_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_refund_type_back_track_ll).setVisibility(View.GONE);
            // 设置不需要退货的数据
            handleNormalRefundType(hasWallet, hasAccount);
            // 设置不需要退货的退款途径数据
            handleNormalRefundAccount();
        }

    }


    /*处理需要退货的数据*/
    private void handleBackTrack(RefundAccountModel model) {
        int strHeight = 10;
        if (model != null) {
            LinearLayout backtrackLl = (LinearLayout) findViewById(R.id.activity_refund_type_back_track_ll);
            // handleRefundTypeView calls this only when isEnableReturnBack is true, so this branch
            // repeats the visibility already set there.
            if (model.isEnableReturnBack()) {
                backtrackLl.setVisibility(View.VISIBLE);
            } else {
                backtrackLl.setVisibility(View.GONE);
            }
            // Each flag drives one row. A tip is shown only when its amount row is shown and its
            // text is non-empty.
            boolean hasWallet = model.getAccountAmount() > 0 ? true : false;//是否显示余额退款
            boolean hasAccount = model.getExtraAmount() > 0 ? true : false;//是否显示账户退款
            boolean hasWalletTips = !StringUtils2.isEmpty(model.getRetundByAccountAmountTips()) ? true : false;//是否显示余额退款提示
            boolean hasMethodTips = !StringUtils2.isEmpty(model.getRefundMethodTips()) ? true : false;//是否显示退款方式提示
            boolean hasMoneyTips = !StringUtils2.isEmpty(model.getReceiveAccountMoneyTips()) ? true : false;//是否显示到账提示

            // 有账户退款时添加底部padding
            if (hasAccount) {
                // The bottom padding of strHeight, 10 dp, is added only when the account rows are
                // shown below the wallet rows.
                backtrackLl.setPadding(ScreenUtil.dip2px(this, 15), 0, 0, ScreenUtil.dip2px(this, strHeight));
            } else {
                backtrackLl.setPadding(ScreenUtil.dip2px(this, 15), 0, 0, 0);
            }
            //余额回退金额
            TextView walletPaymentTv = (TextView) findViewById(R.id.refund_apply_backtrack_wallet_payment_tv);
            TextView walletNoticeTv = (TextView) findViewById(R.id.refund_apply_backtrack_wallet_notice_tv);

            walletPaymentTv.setVisibility(hasWallet ? View.VISIBLE : View.GONE);
            walletNoticeTv.setVisibility(hasWallet && hasWalletTips ? View.VISIBLE : View.GONE);
            findViewById(R.id.refund_apply_backtrack_wallet_tv).setVisibility(hasWallet ? View.VISIBLE : View.GONE);
            walletPaymentTv.setText("￥" + df.format(model.getAccountAmount()));
            StringUtils2.setText(walletNoticeTv, model.getRetundByAccountAmountTips());

            //账户退款
            findViewById(R.id.backtrack_border_view).setVisibility(hasWallet && hasAccount ? View.VISIBLE : View.GONE);
            TextView accountPaymentTv = (TextView) findViewById(R.id.refund_apply_backtrack_account_payment_tv);
            TextView accountMethodTips = (TextView) findViewById(R.id.refund_apply_backtrack_method_tips_tv);
            TextView accountMoneyTips = (TextView) findViewById(R.id.refund_apply_backtrack_money_tips_tv);

            findViewById(R.id.refund_apply_backtrack_account_tv).setVisibility(hasAccount ? View.VISIBLE : View.GONE);
            accountPaymentTv.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
            accountMethodTips.setVisibility(hasAccount && hasMethodTips ? View.VISIBLE : View.GONE);
            accountMoneyTips.setVisibility(hasAccount && hasMoneyTips ? View.VISIBLE : View.GONE);
            accountPaymentTv.setText("￥" + df.format(model.getExtraAmount()));
            StringUtils2.setText(accountMethodTips, model.getRefundMethodTips());
            StringUtils2.setText(accountMoneyTips, model.getReceiveAccountMoneyTips());
        }
    }

    private void handleNormalRefundType(boolean hasWallect, boolean hasAccount) {
        TextView walletTv;
        TextView accountTv;

        // 有账户额度或为微信退款时显示退款账户信息
        boolean isHasAccountName = hasAccount || refundModel.getAccountType() == 7 || refundModel.getAccountType() == 6;

        walletTv = (TextView) findViewById(R.id.activity_refund_type_wallect_payment_tv);
        walletTv.setText("￥" + df.format(refundModel.getAccountAmount()));

        accountTv = (TextView) findViewById(R.id.activity_refund_type_account_payment_tv);
        accountTv.setText("￥" + df.format(refundModel.getExtraAmount()));

        // 如果有余额，则value单独一行显示
        findViewById(R.id.activity_refund_type_wallect_tv).setVisibility(hasWallect ? View.VISIBLE : View.GONE);
        walletTv.setVisibility(hasWallect ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the divider's space when it is hidden, unlike the rows
        // around it.
        findViewById(R.id.info_border_view).setVisibility(hasWallect && isHasAccountName ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.activity_refund_type_info_ll).setVisibility(isHasAccountName ? View.VISIBLE : View.GONE);

        accountTv.setVisibility(isHasAccountName ? View.VISIBLE : View.GONE);
    }

    private void handleNormalRefundAccount() {
        TextView infoTv;
        TextView accountNoTv;
        TextView bankNoTv;
        TextView accountName;

        infoTv = (TextView) findViewById(R.id.activity_refund_type_info_tv);
        accountNoTv = (TextView) findViewById(R.id.activity_refund_type_account_tv);
        bankNoTv = (TextView) findViewById(R.id.activity_refund_type_num_tv);
        accountName = (TextView) findViewById(R.id.activity_refund_type_name_tv);

        // 退款途径设置
        switch (refundModel.getAccountType()) {
            case 0://支付宝
            case 3://支付宝
                infoTv.setText("退款至支付宝");
                setText(accountNoTv, refundModel.getAlipayAccount(), "支付宝账号：");
                setText(accountName, refundModel.getAlipayRealName(), "账户绑定用户名：");
                accountNoTv.setVisibility(View.VISIBLE);
                accountName.setVisibility(View.VISIBLE);
                bankNoTv.setVisibility(View.GONE);
                break;
            case 7://微信
            case 6://微信
                infoTv.setText("退款至微信账户");
                accountNoTv.setVisibility(View.GONE);
                accountName.setVisibility(View.GONE);
                bankNoTv.setVisibility(View.GONE);
                break;
            case 1://银行卡
            case 4://银行卡
                infoTv.setText("退款至银行卡");
                setText(accountNoTv, refundModel.getBankName(), "开户银行：");
                setText(accountName, refundModel.getBankRealName(), "持卡人姓名：");
                accountNoTv.setVisibility(View.VISIBLE);
                accountName.setVisibility(View.VISIBLE);
                bankNoTv.setVisibility(View.VISIBLE);
                setText(bankNoTv, refundModel.getBankCardNo(), "银行卡卡号：");
                break;
            default:
                break;
        }
    }

    /**
     * With an empty value only the label is shown, so the row stays visible but has nothing after
     * the label.
     */
    private void setText(TextView tv, String param, String prefix) {
        if (!StringUtils2.isEmpty(param))
            tv.setText(StringUtils2.colorText(prefix + param, "#444444", prefix.length()));
        else {
            tv.setText(prefix);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRightTvOp:
                Intent intent = new Intent(this, ModifyRefundTypeActivity.class);
                // The extras are copied whole, so the modify screen sees the same ids and account
                // model that this screen was opened with.
                intent.putExtras(getIntent().getExtras());
                startActivity(intent, false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRefundAccountUpdateSuccess(RefundAccountUpdateEvent event) {
        // Runs on the main thread after the account has been changed elsewhere, and reloads it
        // from the server.
        getRefundAccountById();
    }

    public void initData() {
        if (refundModel != null) {
            setModifyBtn(OrderAmountUtil.hasExtraAmount(refundModel)
                    , getIntent().getBooleanExtra("EXTRA_ENABLE_MODIFY", true));
            //设置退款金额
            setRefundMoney();
            //处理退款方式视图
            handleRefundTypeView(refundModel);
        }
    }

    public void getRefundAccountById() {
        //退款单id
        String money_id = getIntent().getStringExtra("money_id");
        //退货单id
        String goods_id = getIntent().getStringExtra("return_goods_id");

        String refund_id = "";
        int orderType = 0;

        // A refund-money id wins over a return-goods id. Example: money_id set gives OrderType 2
        // with that id; otherwise OrderType 1 is sent with return_goods_id.
        if (!StringUtils2.isEmpty(money_id)) {
            orderType = 2;
            refund_id = money_id;
        } else {
            orderType = 1;
            refund_id = goods_id;
        }

        RequestParams params = new RequestParams();
        Map<String, String> parm = new HashMap<>();
        parm.put("CustomerId", AppSession.currentCustomerId() + "");
        parm.put("OrderType", orderType + "");
        parm.put("TypeId", refund_id);
        params.setParams(parm);

        mPresenter.getCustomerRefundAccount(params, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object o) {
                handleLoadFailure((RefundAccountModel) o);
            }

            @Override
            public void onLoadedSuccess(Object o) {
                loadRefundAccount((RefundAccountModel) o);
            }

            public void loadRefundAccount(RefundAccountModel response) {
                refundModel = response;
                // Writing the fresh model back into the intent means later reads of the extras,
                // such as opening the modify screen again, carry the updated account.
                getIntent().putExtra("refund_account_model", refundModel);
                initData();
            }

            public void handleLoadFailure(RefundAccountModel t) {

            }
        });
    }
}
