/*
 * Shows the result screen for a paid order that was then cancelled. It reads order and money ids,
 * the paid amount and a refund method from its launching intent, posts a pay-status event, and
 * words the message and button according to the refund method. Method 1 sends the user to complete
 * refund info; any other value points to the refund details. Back opens the order detail.
 */
package app.zalletix.a15509.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.PayStatusEvent;
import app.zalletix.a15509.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.util.ActivityNavigator;

/**
 * 支付失败页面
 */
public class PayFailedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mind_payfaied)
    TextView tvMind;
    @BindView(R.id.btn_goto_refund)
    Button btnGotoRefund;

    @BindView(R.id.tv_refund_tips)
    TextView tvRefundTips;
    private int orderId;
    private int moneyId;
    private int refundMethod; //1、完善退款信息、其他、查看退款详情

    private String payment;  //付款金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after super.onCreate, which is given the layouts, and before
        // initView, which uses the bound views.
        super.onCreate(savedInstanceState, R.layout.activity_pay_failed, R.layout.title_default);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        Intent intent = getIntent();
        orderId = intent.getIntExtra("order_id", 0);
        moneyId = intent.getIntExtra("money_id", 0);
        payment = intent.getStringExtra("Payment");
        // Missing int extras default to 0, except refundMethod, which defaults to 1 and so selects
        // the complete-refund-info flow.
        refundMethod = intent.getIntExtra("refundMethod", 1);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        tvTitle.setTextSize(20);
        tvTitle.setText("订单失败");

        btnGotoRefund.setOnClickListener(this);
        //发送支付状态事件
        EventBusHelper.postEvent(new PayStatusEvent(1));
    }

    public void initData() {
        if (refundMethod == 1) {
            // A null Payment extra is concatenated as the text "null", giving "¥null".
            tvMind.setText(Html.fromHtml("您已使用第三方在线支付了<font color='#ff7444'>¥" + payment + " </font>。由于订单取消，已" +
                    "支付的金额需退还，请尽快" + "完善退款信息。"));
        } else {
            tvMind.setText(Html.fromHtml("您已使用第三方在线支付了<font color='#ff7444'>¥" + payment + " </font>。由于订单取消，已" +
                    "支付的金额将退款。"));
            btnGotoRefund.setText("查看退款详情");
            tvRefundTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goto_refund: //跳转退款申请
                // The moneyId int is turned into a string, so an absent extra sends "0"; the route
                // chosen here matches the message initData picked for the same refundMethod.
                if (refundMethod == 1) {
                    /**
                     * 跳转到退款主页面
                     */
                    ActivityNavigator.openRefundApplyWithExtras(this, 4, moneyId + "", true, true);
                } else {
                    /**
                     * 根据退款单Id跳转退款详情
                     */
                    ActivityNavigator.openRefundDetailList(this, moneyId + "", true, true);
                }
                break;
            case R.id.ibt_back: //返回订单详情
                // Back opens the order detail instead of simply closing this screen.
                ActivityNavigator.openOrderDetail(this, orderId + "", "0", true);
                break;
        }
    }
}
