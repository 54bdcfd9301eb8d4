/*
 * Drives the refund-account form on an activity: it looks up the Alipay and bank-card input views,
 * keeps a private copy of a RefundAccountModel, fills the fields from it, and keeps the model's
 * account type in step with the radio group. setModel must be called before the user changes the
 * refund mode, because the radio listener reads the held model without a null check. When the mode
 * flips, onModeChecked moves the type between paired codes (0 with 1, 3 with 4) and shows only the
 * matching input block. validate then reads the visible fields, writes accepted text into the
 * model it is given, and shows a toast for the first missing or malformed entry.
 */
package app.zalletix.a15509.order;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.order.model.RefundAccountModel;

import com.android.wsldy.util.CardNumberWatcher;
import com.android.wsldy.util.OrderAmountUtil;
import com.base.BaseAppCompatActivity;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

/**
 * 提交退款账户
 */

public class RefundAccountFormHelper {

    private BaseAppCompatActivity activity;
    private EditText alipayAccountEt;
    private EditText alipayNameEt;
    private EditText bankAccountEt;
    private EditText bankAccountNameEt;
    private EditText bankNameEt;

    private LinearLayout alipayLayout;
    private LinearLayout bankLayout;

    private TextView refundTipsTv;
    /**
     * Attached to the card field in initViews and kept for the helper's life; the setText call in
     * fillViews passes through it just like typed input.
     */
    private CardNumberWatcher bankCardWatcher;

    private RadioGroup refundModeGroup;
    /**
     * Private copy of the caller's model; setModel and getModel both copy, so outside code never
     * holds this instance and only fillViews and onModeChecked change it.
     */
    private RefundAccountModel model;

    /**
     * setFilters in initViews replaces any filters the card field already had, so this
     * 23-character cap becomes that field's only length limit.
     */
    private InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(23);


    /**
     * Runs onModeChecked for every checked change, including ones caused by the setChecked calls
     * in fillViews.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            onModeChecked(checkedId);
        }
    };

    /**
     * The activity's content view must already contain every id looked up in initViews, because
     * the findViewById results are cast and used at once.
     */
    public RefundAccountFormHelper(BaseAppCompatActivity context) {
        this.activity = context;
        initViews();
    }

    /**
     * Copies first so later changes the caller makes to its own object do not alter the form's
     * state, then fills the views from the copy.
     */
    public void setModel(RefundAccountModel model) {
        this.model = copyModel(model);
        fillViews();
    }

    private void initViews() {
        alipayLayout = (LinearLayout) activity.findViewById(R.id.refund_account_alipay_ll);
        bankLayout = (LinearLayout) activity.findViewById(R.id.refund_account_bank_ll);

        alipayAccountEt = (EditText) activity.findViewById(R.id.alipay_account_et);
        alipayNameEt = (EditText) activity.findViewById(R.id.alipay_account_name_et);

        bankAccountEt = (EditText) activity.findViewById(R.id.bank_account_et);
        bankAccountNameEt = (EditText) activity.findViewById(R.id.bank_account_name_et);
        bankNameEt = (EditText) activity.findViewById(R.id.bank_name_et);

        refundTipsTv = (TextView) activity.findViewById(R.id.refund_mode_tips_tv);
        refundModeGroup = (RadioGroup) activity.findViewById(R.id.refund_mode_group);

        bankCardWatcher = new CardNumberWatcher(bankAccountEt);
        bankAccountEt.addTextChangedListener(bankCardWatcher);
        bankAccountEt.setFilters(new InputFilter[]{maxLengthFilter});
        refundModeGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void fillViews() {
        StringUtils2.setText(alipayAccountEt, model.getAlipayAccount());
        StringUtils2.setText(alipayNameEt, model.getAlipayRealName());
        StringUtils2.setText(bankNameEt, model.getBankName());
        // The card number is set only when non-empty, so an empty model value leaves whatever the
        // card field already holds.
        if (!StringUtils2.isEmpty(model.getBankCardNo())) {
            bankAccountEt.setText(model.getBankCardNo());
        }
        StringUtils2.setText(bankAccountNameEt, model.getBankRealName());

        // map the other account types onto 0 (alipay) or 3
        int accountType = model.getAccountType();
        // For example, type 7 becomes 0 and type 6 becomes 3; types 0, 1, 3 and 4 pass unchanged,
        // and any other value is also kept as is.
        if (accountType == 5 || accountType == 7 || accountType == 9) {
            model.setAccountType(0);
        } else if (accountType == 6 || accountType == 8) {
            model.setAccountType(3);
        }

        // Checking a button fires checkedChangeListener, which runs onModeChecked and sets which
        // layout is visible; for a type outside 0, 1, 3 and 4, neither button is checked here.
        switch (model.getAccountType()) {
            case 0:
            case 3:
                RadioButton alipayRb = (RadioButton) activity.findViewById(R.id.alipay_rbtn);
                alipayRb.setChecked(true);
                break;
            case 1:
            case 4:
                RadioButton cardRb = (RadioButton) activity.findViewById(R.id.bankcard_rbtn);
                cardRb.setChecked(true);
                break;
        }
    }

    /**
     * Swaps between paired codes so the chosen channel survives a mode change: 0 and 1 form one
     * pair and 3 and 4 the other, with the lower code for Alipay. For example, type 3 becomes 4
     * when the bank button is checked and returns to 3 on Alipay; any other type is left alone
     * while the layouts still switch.
     */
    private void onModeChecked(int checkedId) {

        int type = model.getAccountType();
        if (checkedId == R.id.alipay_rbtn) {
            if (type == 1) {
                model.setAccountType(0);
            } else if (type == 4) {
                model.setAccountType(3);
            }

            refundTipsTv.setText("提醒：请确保填写正确的支付宝账户及绑定的用户姓名");
            alipayLayout.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.GONE);
        } else {
            if (type == 0) {
                model.setAccountType(1);
            } else if (type == 3) {
                model.setAccountType(4);
            }
            alipayLayout.setVisibility(View.GONE);
            bankLayout.setVisibility(View.VISIBLE);
            // Focus goes to the bank name field, the first field validate checks in the bank
            // branch.
            bankNameEt.requestFocus();
            refundTipsTv.setText("提醒：请确保填写正确的银行卡账户信息");
        }
    }

    /**
     * Builds a new object field by field through setters; only the fourteen values copied here
     * carry over, so a field added to RefundAccountModel must also be added here to survive
     * setModel and getModel.
     */
    public RefundAccountModel copyModel(RefundAccountModel sourceModel) {
        RefundAccountModel accountModel = new RefundAccountModel();
        accountModel.setAccountType(sourceModel.getAccountType());
        accountModel.setAlipayAccount(sourceModel.getAlipayAccount());
        accountModel.setAlipayRealName(sourceModel.getAlipayRealName());
        accountModel.setBankCardNo(sourceModel.getBankCardNo());
        accountModel.setBankName(sourceModel.getBankName());
        accountModel.setBankRealName(sourceModel.getBankRealName());
        accountModel.setRefundMethod(sourceModel.getRefundMethod());
        accountModel.setRefundMethodTips(sourceModel.getRefundMethodTips());
        accountModel.setRetundByAccountAmountTips(sourceModel.getRetundByAccountAmountTips());
        accountModel.setReceiveAccountMoneyTips(sourceModel.getReceiveAccountMoneyTips());
        accountModel.setAccountAmount(sourceModel.getAccountAmount());
        accountModel.setExtraAmount(sourceModel.getExtraAmount());
        accountModel.setRefundMoney(sourceModel.getRefundMoney());
        accountModel.setReturnMoney(sourceModel.getReturnMoney());
        return accountModel;
    }

    /**
     * Returns a fresh copy whose account type reflects the current radio choice, but the field
     * text is not read here; passing the result to validate writes the typed values into it.
     */
    public RefundAccountModel getModel() {
        return copyModel(model);
    }

    /**
     * 校验退款账户
     */
    public boolean validate(RefundAccountModel refundAccountModel) {
        // Starts true; each failure sets it false and skips the later fields in its branch, while
        // values accepted before that failure stay written into the argument.
        boolean isPast = true;

        int checkedId = refundModeGroup.getCheckedRadioButtonId();

        boolean hasAccount = OrderAmountUtil.hasAccountAmount(refundAccountModel);
        boolean hasExtra = OrderAmountUtil.hasExtraAmount(refundAccountModel);

        // && binds tighter than ||, so this reads (hasAccount && !hasExtra) ||
        // isEnableReturnBack(); in either case no field is checked or copied and the method
        // returns true.
        if (hasAccount && !hasExtra || refundAccountModel.isEnableReturnBack()) {
            return true;
        }
        // If neither button is checked, both branches are skipped and the method returns true
        // without copying anything.
        if (checkedId == R.id.alipay_rbtn) {
            String alipayAccount = alipayAccountEt.getText().toString().trim();
            if (StringUtils2.isEmpty(alipayAccount)) {
                ToastUtils.showToast(activity, "支付宝账号不能为空!");
                isPast = false;
            } else {
                refundAccountModel.setAlipayAccount(alipayAccountEt.getText().toString().trim());

                String name = alipayNameEt.getText().toString().trim();
                if (StringUtils2.isEmpty(name)) {
                    ToastUtils.showToast(activity, "支付宝账户名不能为空!");
                    isPast = false;
                } else {
                    refundAccountModel.setAlipayRealName(alipayNameEt.getText().toString().trim());
                }
            }
        } else if (checkedId == R.id.bankcard_rbtn) {
            String bankName = bankNameEt.getText().toString().trim();
            if (StringUtils2.isEmpty(bankName)) {
                ToastUtils.showToast(activity, "开户银行名称不能为空!");
                isPast = false;
            } else {
                refundAccountModel.setBankName(bankNameEt.getText().toString().trim());
                String bankNo = bankAccountEt.getText().toString().trim();
                if (StringUtils2.isEmpty(bankNo)) {
                    ToastUtils.showToast(activity, "银行卡卡号不能为空!");
                    isPast = false;
                } else {
                    // Uses the untrimmed text length with spaces counted, so an 18-character entry
                    // fails here while a 19-character one moves on to the holder name check.
                    if (bankAccountEt.getText().toString().length() < 19) {
                        ToastUtils.showToast(activity, "银行卡卡号格式不正确!");
                        isPast = false;
                    } else {
                        // Stores the card text untrimmed, exactly as the field shows it.
                        refundAccountModel.setBankCardNo(bankAccountEt.getText().toString());

                        String bankName1 = bankAccountNameEt.getText().toString().trim();
                        if (StringUtils2.isEmpty(bankName1)) {
                            ToastUtils.showToast(activity, "银行卡持卡人姓名不能为空!");
                            isPast = false;
                        } else {
                            refundAccountModel.setBankRealName(bankAccountNameEt.getText().toString().trim());
                        }
                    }
                }
            }
        }

        return isPast;
    }

}
