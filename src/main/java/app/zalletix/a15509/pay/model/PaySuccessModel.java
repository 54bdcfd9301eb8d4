/*
 * Serializable holder for an order's result after payment: order number and id, item and point
 * counts, payment and refund amounts, integer flags, a goods list, a pickup code and a mobile
 * number. Every field is set and read through plain accessors except the payment, which setPayment
 * rounds to two decimals before storing, while refundMoney is kept exactly as given.
 */
package app.zalletix.a15509.pay.model;

import app.zalletix.a15509.product.model.GoodsModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PaySuccessModel implements Serializable {

    private int itemNum;
    private String orderNo;
    private int pointNum;

    private String orderId;
    /**
     * Starts at 0 until setPayment runs, so a model that never had its payment set reports 0.0.
     */
    private double payment = 0;
    private double refundMoney;

    private int moneyId;
    private int isExcessPayment;
    private int refundMethod;
    /**
     * Holds whatever list reference was passed to the setter and stays null until setFavorItemList
     * is called.
     */
    private List<GoodsModel> favorItemList;

    private String storePickedUpCode;
    private String recieverMobile;

    public int getIsExcessPayment() {
        return isExcessPayment;
    }

    public void setIsExcessPayment(int isExcessPayment) {
        this.isExcessPayment = isExcessPayment;
    }

    public int getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(int moneyId) {
        this.moneyId = moneyId;
    }

    public int getRefundMethod() {
        return refundMethod;
    }

    public void setRefundMethod(int refundMethod) {
        this.refundMethod = refundMethod;
    }

    public List<GoodsModel> getFavorItemList() {
        return favorItemList;
    }

    public void setFavorItemList(List<GoodsModel> favorItemList) {
        this.favorItemList = favorItemList;
    }

    public int getItemNum() {
        return itemNum;
    }

    public String getRecieverMobile() {
        return recieverMobile;
    }

    public void setRecieverMobile(String recieverMobile) {
        this.recieverMobile = recieverMobile;
    }

    public String getStorePickedUpCode() {
        return storePickedUpCode;
    }

    public void setStorePickedUpCode(String storePickedUpCode) {
        this.storePickedUpCode = storePickedUpCode;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        // Building the BigDecimal from Double.toString keeps the short decimal form: 2.345 becomes
        // "2.345" and rounds to 2.35, whereas the double's exact binary value is slightly below
        // 2.345 and would round to 2.34.
        BigDecimal bigA = new BigDecimal(Double.toString(payment));
        // HALF_UP rounds ties away from zero, so -2.345 is stored as -2.35 and 1.005 as 1.01.
        this.payment = bigA.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }
}
