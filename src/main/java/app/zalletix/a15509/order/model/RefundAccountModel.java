/*
 * Carries the refund data for an order: money amounts as doubles, display tip strings, numeric
 * codes for the refund method and account type, and Alipay and bank card payout fields. Every
 * field has a plain getter and setter with no checks. The one derived value is isEnableReturnBack,
 * which reads refundMethod.
 */
package app.zalletix.a15509.order.model;

import java.io.Serializable;

public class RefundAccountModel implements Serializable , Cloneable {

    /**
     * All amounts are plain doubles with no rounding or currency handling here, so any formatting
     * for display is left to the caller.
     */
    private double accountAmount;
    private double extraAmount;
    private String receiveAccountMoneyTips;
    private String retundByAccountAmountTips;
    /**
     * Code for how the refund is paid out. The value 2 is the only one this class reads, through
     * isEnableReturnBack.
     */
    private int refundMethod;
    private String refundMethodTips;
    /**
     * Numeric code for the payout account kind. Nothing here ties it to whether the Alipay or the
     * bank fields are filled, so both sets may be set at once.
     */
    private int accountType;
    private String alipayAccount;
    private String alipayRealName;
    private String bankName;
    private String bankCardNo;
    private String bankRealName;
    private double refundMoney;
    private double returnMoney;


    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public double getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(double returnMoney) {
        this.returnMoney = returnMoney;
    }

    /**
     * True only when refundMethod is exactly 2. For example 0, 1 or 3 all give false, and so does
     * the default of 0 on a fresh instance.
     */
    public boolean isEnableReturnBack(){
        return refundMethod==2;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public double getExtraAmount() {
        return extraAmount;
    }

    public void setExtraAmount(double extraAmount) {
        this.extraAmount = extraAmount;
    }

    public String getReceiveAccountMoneyTips() {
        return receiveAccountMoneyTips;
    }

    public void setReceiveAccountMoneyTips(String receiveAccountMoneyTips) {
        this.receiveAccountMoneyTips = receiveAccountMoneyTips;
    }

    public int getRefundMethod() {
        return refundMethod;
    }

    public void setRefundMethod(int refundMethod) {
        this.refundMethod = refundMethod;
    }

    public String getRefundMethodTips() {
        return refundMethodTips;
    }

    public void setRefundMethodTips(String refundMethodTips) {
        this.refundMethodTips = refundMethodTips;
    }

    public String getRetundByAccountAmountTips() {
        return retundByAccountAmountTips;
    }

    public void setRetundByAccountAmountTips(String retundByAccountAmountTips) {
        this.retundByAccountAmountTips = retundByAccountAmountTips;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayRealName() {
        return alipayRealName;
    }

    public void setAlipayRealName(String alipayRealName) {
        this.alipayRealName = alipayRealName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankRealName() {
        return bankRealName;
    }

    public void setBankRealName(String bankRealName) {
        this.bankRealName = bankRealName;
    }
}
