/*
 * Shows the customer's wallet balance and two usage notes that name the store. Both come from one
 * request, sent in onCreate through the presenter with the current customer id. The result arrives
 * in a CustomerData.LocalMyWallet callback, which fills the bound text views. Tapping the "明细"
 * title action or the balance row opens CapitalSubsidiaryActivity.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.data.CustomerData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.remote.RequestParams;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * @title 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_money_wallet_detail)      /** 余额 */
    TextView tvMoney;
    @BindView(R.id.tv_instructionso_wallet_detail)
    TextView tvInstructionso;
    @BindView(R.id.tv_instructionst_wallet_detail)
    TextView tvInstructionst;
    @BindView(R.id.ll_account_balance)
    LinearLayout llAccountBalance;

    /** 请求参数列表 */
    private RequestParams mParams;
    /**
     * The presenter is created in onCreate before initData, which uses it right away.
     */
    private CustomerContract.CustomerInfoPresenter mPresenter;

    /**
     * Always shows two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The second layout id gives this screen the toolbar whose right text view initView takes
        // over.
        super.onCreate(savedInstanceState, R.layout.activity_my_wallet, R.layout.title_toolbar);
        ButterKnife.bind(this);

        mPresenter = new MyInfoPresenter(null, this);
        initView();
        initData();
    }

    public void initView() {
        setTitle("我的钱包");
        TextView tvRight = getRightTvOp();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("明细");
        tvRight.setTextSize(16);
        // This text view's id is mRightTvOp, and onClick switches on that id.
        tvRight.setOnClickListener(this);
        tvMoney = (TextView) findViewById(R.id.tv_money_wallet_detail);
        tvInstructionso = (TextView) findViewById(R.id.tv_instructionso_wallet_detail);
        tvInstructionst = (TextView) findViewById(R.id.tv_instructionst_wallet_detail);
        llAccountBalance.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRightTvOp:
                startActivity(new Intent(this, CapitalSubsidiaryActivity.class), false);
                break;

            // The balance row opens the same detail screen as the "明细" title action.
            case R.id.ll_account_balance:
                startActivity(new Intent(this, CapitalSubsidiaryActivity.class), false);
                break;
        }
    }

    private RequestParams getRequestParams() {
        // A new RequestParams is built on each call and stored in mParams. Its only entry is
        // CustomerId, taken from the current session.
        mParams = new RequestParams();
        Map<String, String> param = new HashMap<>();
        param.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        mParams.setParams(param);
        return mParams;
    }

    public void initData() {
        mPresenter.getCustomerWallet(getRequestParams(), new CustomerData.LocalMyWallet() {
            @Override
            public void onGetMyWallet(double money, String storeName) {
                // The store name is placed into both notes, so the recharge and usage text always
                // name the same store.
                tvMoney.setText("" + df.format(money));
                tvInstructionso.setText("1.若需账户充值，可前往" + storeName + "线下门店中操作。");
                tvInstructionst.setText("2.余额仅限在" +  storeName + "店铺购物时使用，在收藏门店及推荐门店中购物时不可使用。");
            }
        });
    }
}
