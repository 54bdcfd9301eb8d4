/*
 * Lets the user edit a refund account (account type plus Alipay or bank card details) for a refund
 * order, a return-goods order or the customer's default account. The mode comes from the
 * refund_type_from extra: 1 is a refund order, 2 a return-goods order, and 0 or absent the default
 * account. Modes 1 and 2 prefill the form from the model passed in the intent, while mode 0 loads
 * it from the server. On confirm the form's model is validated and sent by one of three submit
 * methods. The button stays disabled until a failure re-enables it, and a success shows a toast,
 * posts a refund-account-updated event and closes the page.
 */
package app.zalletix.a15509.order.refund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.RefundAccountFormHelper;
import app.zalletix.a15509.order.model.RefundAccountModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改退款方式
 */
public class ModifyRefundTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only when from is nonzero, and sent as OrderId by the two order-bound submits.
     */
    private String orderId;
    /**
     * Read from the intent only when from is 2, and sent as ReturnGoodsId.
     */
    private String returnGoodsId;
    /**
     * Read from the intent when from is nonzero and not 2, and sent as MoneyId.
     */
    private String moneyId;
    /**
     * Mode selector taken from the refund_type_from extra. It decides both how the form is first
     * filled and which submit method onClick calls.
     */
    private int from = 0;

    @BindView(R.id.mBtnConfirmChangeMode)
    Button mBtnConfirmChangeMode;

    /**
     * Holds the form's account model: setModel prefills it, and getModel and validate are read on
     * confirm.
     */
    private RefundAccountFormHelper mRefundAccountPresenter;
    private OrderContract.Presenter mOrderPresenter;

    /**
     * Model handed in by the caller, used only to prefill the form when from is nonzero.
     */
    private RefundAccountModel mRefundModel;
    /**
     * Snapshot of the form taken on each confirm tap. Every submit method reads its fields from
     * here, so it must be set before any of them runs.
     */
    private RefundAccountModel mResultAccountModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_modify_refund_type, R.layout.title_toolbar);
        // Binding must happen before anything touches mBtnConfirmChangeMode, and it also wires the
        // @OnClick handler to the confirm button.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {

        setTitle("修改退款方式");
        mRefundAccountPresenter = new RefundAccountFormHelper(this);
        mOrderPresenter = new OrderPresenter(this);
        // Runs after both presenters exist, because each branch of initIntentData uses one of
        // them.
        initIntentData();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        from = intent.getIntExtra("refund_type_from", 0);
        if (from != 0) {
            orderId = intent.getStringExtra("order_id");
            mRefundModel = (RefundAccountModel) intent.getSerializableExtra("refund_account_model");
            // Nonzero modes prefill from the passed model and make no server request.
            mRefundAccountPresenter.setModel(mRefundModel);
            if (from == 2) {
                returnGoodsId = intent.getStringExtra("return_goods_id");
            } else {
                moneyId = intent.getStringExtra("money_id");
            }
        } else {
            // The default mode fetches the saved account from the server instead.
            getDefaultAccount();
        }
    }

    /**
     * Maps from to the server's OrderType. For example, from 2 gives 1, from 1 gives 2, and any
     * other value, such as 0, gives -1.
     */
    private int getOrderType() {
        int orderType;
        if (from == 2) {
            orderType = 1;
        } else {
            orderType = from == 1 ? 2 : -1;
        }

        return orderType;
    }

    /**
     * Picks the id that matches an OrderType: 1 gives returnGoodsId, 2 gives moneyId, and any
     * other value gives an empty string.
     */
    private String getTypeId(int orderType) {
        String typeId;

        if (orderType == 1) {
            typeId = returnGoodsId;
        } else {
            typeId = orderType == 2 ? moneyId : "";
        }
        return typeId;
    }

    /**
     * 获取默认的退款账号
     */
    private void getDefaultAccount() {
        // Called only when from is 0, so here orderType is -1 and TypeId goes out as an empty
        // string.
        int orderType = getOrderType();
        String typeId = getTypeId(orderType);
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", "" + AppSession.currentCustomerId());
        map.put("OrderType", "" + orderType); //1-退货单 2-退款单
        map.put("TypeId", typeId); //退货单ID或退款单ID
        params.addParams(map);
        mOrderPresenter.getCustomerRefundAccount(params, new BaseCallBack.LoadCallback<RefundAccountModel>() {

            @Override
            public void onLoadedSuccess(RefundAccountModel model) {
                // A loaded account replaces the form's model, which prefills the fields.
                saveLoadedAccount(model);
            }

            @Override
            public void onLoadedFail(RefundAccountModel model) {
                // The failure handler is empty, so the form keeps whatever model it already had.
                onAccountLoadFailed(model);
            }

            public void saveLoadedAccount(RefundAccountModel model) {
                mRefundAccountPresenter.setModel(model);
            }

            public void onAccountLoadFailed(RefundAccountModel model) {

            }
        });

    }

    /**
     * 如果没有订单ID
     */
    private void doSubmitCustomerRefundAccount() {
        // Default-account submit: only the customer id and the account fields are sent, with no
        // order id or type id.
        Map<String, String> map = new ArrayMap<>();
        map.put("CustomerId", "" + AppSession.currentCustomerId());
        map.put("RefundAccountType", "" + mResultAccountModel.getAccountType()); //退款方式
        map.put("AlipayAccount", mResultAccountModel.getAlipayAccount()); //支付宝账号
        map.put("AlipayRealName", mResultAccountModel.getAlipayRealName()); //支付宝真实姓名
        map.put("BankRealName", mResultAccountModel.getBankRealName());//银行卡真实姓名
        map.put("BankName", mResultAccountModel.getBankName()); //银行卡所属银行名称
        map.put("BankCardNo", mResultAccountModel.getBankCardNo()); //银行卡号
        mOrderPresenter.submitCustomerRefundAccount(map, new BaseCallBack.SubmitCallback() {

            @Override
            public void onSuccess() {
                // Success closes the page, so on this path the disabled button is never
                // re-enabled.
                ToastUtils.show(ModifyRefundTypeActivity.this, "提交修改成功!");
                EventBusHelper.postRefundAccountUpdated();
                finishAnimation();
            }

            @Override
            public void onFail() {
                ToastUtils.show(ModifyRefundTypeActivity.this, "提交修改失败!");
                mBtnConfirmChangeMode.setEnabled(true);
            }
        });
    }

    /**
     * 退货单
     */
    private void doSubmitRefundAccountByGoodsId() {
        // Return-goods submit: adds OrderId and ReturnGoodsId to the same account fields.
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", "" + AppSession.currentCustomerId());
        map.put("OrderId", orderId);
        map.put("ReturnGoodsId", returnGoodsId);
        map.put("RefundAccountType", "" + mResultAccountModel.getAccountType()); //退款方式
        map.put("AlipayAccount", mResultAccountModel.getAlipayAccount()); //支付宝账号
        map.put("AlipayRealName", mResultAccountModel.getAlipayRealName()); //支付宝真实姓名
        map.put("BankRealName", mResultAccountModel.getBankRealName());//银行卡真实姓名
        map.put("BankName", mResultAccountModel.getBankName()); //银行卡所属银行名称
        map.put("BankCardNo", mResultAccountModel.getBankCardNo()); //银行卡号
        mOrderPresenter.submitRefundAccountByGoodsId(map, new BaseCallBack.SubmitCallback() {

            @Override
            public void onSuccess() {
                ToastUtils.show(ModifyRefundTypeActivity.this, "提交修改成功!");
                EventBusHelper.postRefundAccountUpdated();
                finishAnimation();
            }

            @Override
            public void onFail() {
                ToastUtils.show(ModifyRefundTypeActivity.this, "提交修改失败!");
                // Each submit path turns the button back on after a failure.
                mBtnConfirmChangeMode.setEnabled(true);
            }
        });
    }

    /**
     * 退款单
     */
    private void doSubmitRefundAccountByMoneyId() {
        // Refund-order submit: adds OrderId and MoneyId to the same account fields.
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", "" + AppSession.currentCustomerId());
        map.put("OrderId", orderId);
        map.put("MoneyId", moneyId);
        map.put("RefundAccountType", "" + mResultAccountModel.getAccountType()); //退款方式
        map.put("AlipayAccount", mResultAccountModel.getAlipayAccount()); //支付宝账号
        map.put("AlipayRealName", mResultAccountModel.getAlipayRealName()); //支付宝真实姓名
        map.put("BankRealName", mResultAccountModel.getBankRealName());//银行卡真实姓名
        map.put("BankName", mResultAccountModel.getBankName()); //银行卡所属银行名称
        map.put("BankCardNo", mResultAccountModel.getBankCardNo()); //银行卡号
        mOrderPresenter.submitRefundAccountByMoneyId(map, new BaseCallBack.SubmitCallback() {

            @Override
            public void onSuccess() {
                ToastUtils.show(ModifyRefundTypeActivity.this, "提交修改成功!");
                EventBusHelper.postRefundAccountUpdated();
                // Only this path sets a result code (10) before closing; the other two submits
                // finish without setting one.
                setResult(10);
                finishAnimation();
            }

            @Override
            public void onFail() {
                ToastUtils.show(ModifyRefundTypeActivity.this, "提交修改失败!");
                mBtnConfirmChangeMode.setEnabled(true);
            }
        });
    }

    @Override
    @OnClick({R.id.mBtnConfirmChangeMode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnConfirmChangeMode:
                //提交
                mResultAccountModel = mRefundAccountPresenter.getModel();
                if (mRefundAccountPresenter.validate(mResultAccountModel)) {
                    // from 1 submits by money id and from 2 by return-goods id. Every other value,
                    // including 0, submits as the customer's default account.
                    if (from == 1) {
                        doSubmitRefundAccountByMoneyId();
                    } else if (from == 2) {
                        doSubmitRefundAccountByGoodsId();
                    } else {
                        doSubmitCustomerRefundAccount();
                    }
                    // Disabled after the request starts, so further taps do nothing until an
                    // onFail handler re-enables it; on success the page closes instead.
                    mBtnConfirmChangeMode.setEnabled(false);
                }
                break;
        }
    }
}
