package app.zalletix.a15509.order.model;

import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.widget.irecyclerview.MultiItemEntity;

import java.io.Serializable;
import java.text.DecimalFormat;

public class OrderModel extends MultiItemEntity implements Serializable {
    /**
     * 订单包含的促销
     */
    private OrderCouponModel[] couponList;
    private String serverTime;
    private String customerName;
    private String customerId;
    private String storeId;
    private String storeName;
    /**
     * 订单状态
     */
    private String status;
    /**
     * Numeric order status, kept apart from the String status above; each has its own setter and
     * nothing here derives one from the other.
     */
    private int orderStatus;
    /**
     * 订单支付金额
     */
    private String payment;
    private String tradeNo;
    private String tradeId;
    private String createDate;
    private String endPayTime;
    private String sendTime;
    private String logo;
    /**
     * 收货人姓名
     */
    private String receiverName;
    /**
     * 收货人详细地址
     */
    private String receiverAddress;
    /**
     * 收货人手机号
     */
    private String receiverMobile;
    /**
     * 订单列表
     */
    private OrderProductModel[] itemList;
    /**
     * 商品总件数
     */
    private int totalItemNum;
    private String created;
    /**
     * 运费
     */
    private String transportAmount;
    private String commission;
    private String incomeStatus;
    /**
     * Tax and exemption totals are raw doubles, so unlike the string amounts they keep whatever
     * precision they are given and are never rounded to two places.
     */
    private double totalTariffAmount;
    private double exemptionAmount;
    private String cancleRemark;
    /**
     * 是否所有商品都已经退货
     */
    private int returnGoodsStatus = -1;
    /**
     * 退款的状态
     */
    private int refundStatus = -1;
    /**
     * 优惠总计
     */
    private String reduceMoney;
    /**
     * Starts at -1, as do returnGoodsStatus, refundStatus, isIntegralOrder,
     * isOrderCancleByPayAccountFail and couponType, so an object whose code was never set holds a
     * value distinct from both 0 and 1.
     */
    private int reasonId = -1;
    private double refundAccountAmount;
    private double noRefundAccountAmount;
    /**
     * With this -1 default, isIntegralOrder() reports false until a 1 is set.
     */
    private int isIntegralOrder = -1;
    private int integralOrderNum;
    private String backReasonId;
    private String expressName;
    private String expressNo;

    /**
     * Of the refund fields in this group only refundMoney is normalised to two decimals; the
     * reason, time, ids, remarks and returnOrRefundTotal are kept exactly as set.
     */
    private String refundReason;
    private String refundMoney;
    private String refundTime;
    private String moneyId;
    private String goodsId;
    private String refundRejectReason;
    private String refundRemark;
    private String returnOrRefundTotal;

    private String applyTime;
    /**
     * Held as the array reference passed to the setter, so later changes to that array show
     * through the getter too.
     */
    private String[] picInfoList;
    private String orderFrom;
    private int isOrderCancleByPayAccountFail = -1;
    /**
     * Defaults to -1, which hasUseCoupon() treats as a used coupon because that check only rejects
     * 0.
     */
    private int couponType = -1;
    /**
     * Money string normalised by setCouponValue and defaulted by getCouponValue.
     */
    private String couponValue;
    private int integralDay;
    private String cardNo;
    private String cardPositivePic;
    private String cardNativePic;
    /**
     * 是否是他人代付订单 0否 1是
     */
    private int isExcessPayment;
    /**
     * 退货方式（1仅退款、2退货退款）
     */
    private int refundMethod;

    private int businessType;
    /**
     * 是否确认收货
     */
    private int isConfirmGoodsReceipt;
    private double latitude;
    private double longitude;
    private String storeAddress;
    private String storeTelephone;
    private String pickedUpTime;

    private int isStorePicked;
    private String buyerMessage;

    private int isTabaoOrder;
    private String goodsNo;
    //存储关于金额计算的格式化
    private DecimalFormat df = new DecimalFormat("0.00");

    private String storePickedUpCode;
    private String storePickedUpCodeBarCodeUrl;

    /**
     * Kept as given; unlike payment it is not reformatted, so "12.5" stays "12.5".
     */
    private String productAmount;

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    private String storePickedUpCodeQrCodeUrl;

    private String realName;
    /**
     * 跨境商品费用的文字信息
     */
    private String crossBorderTips;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCrossBorderTips() {
        return crossBorderTips;
    }

    public void setCrossBorderTips(String crossBorderTips) {
        this.crossBorderTips = crossBorderTips;
    }

    public int getIsStorePicked() {
        return isStorePicked;
    }

    public void setIsStorePicked(int isStorePicked) {
        this.isStorePicked = isStorePicked;
    }

    /**
     * Boolean view of the isStorePicked code: 1 gives true, while the default 0 or any other code
     * gives false.
     */
    public boolean isStorePicked() {
        return isStorePicked == 1;
    }


    /**
     * Only 1 counts as paid by someone else; the default 0 and any other code read as false.
     */
    public boolean isExcessPayment() {
        return isExcessPayment == 1;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * True only for refundMethod 2, the return-and-refund method; 1 (refund only) and the default
     * 0 give false.
     */
    public boolean isEnabledReturnBack() {
        return refundMethod == 2;
    }

    public int getRefundMethod() {
        return refundMethod;
    }

    public void setRefundMethod(int refundMethod) {
        this.refundMethod = refundMethod;
    }

    public int getIsExcessPayment() {
        return isExcessPayment;
    }

    public void setIsExcessPayment(int isExcessPayment) {
        this.isExcessPayment = isExcessPayment;
    }

    /**
     * Same 1-only rule as the other flag helpers; the int field starts at 0, so a new object reads
     * as not confirmed.
     */
    public boolean isConfirmGoodsReceipt() {
        return isConfirmGoodsReceipt == 1;
    }

    public int getIsConfirmGoodsReceipt() {
        return isConfirmGoodsReceipt;
    }

    public void setIsConfirmGoodsReceipt(int isConfirmGoodsReceipt) {
        this.isConfirmGoodsReceipt = isConfirmGoodsReceipt;
    }


    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreTelephone() {
        return storeTelephone;
    }

    public void setStoreTelephone(String storeTelephone) {
        this.storeTelephone = storeTelephone;
    }

    public String getPickedUpTime() {
        return pickedUpTime;
    }

    public void setPickedUpTime(String pickedUpTime) {
        this.pickedUpTime = pickedUpTime;
    }

    public String getStorePickedUpCode() {
        return storePickedUpCode;
    }

    public void setStorePickedUpCode(String storePickedUpCode) {
        this.storePickedUpCode = storePickedUpCode;
    }

    public String getStorePickedUpCodeBarCodeUrl() {
        return storePickedUpCodeBarCodeUrl;
    }

    public void setStorePickedUpCodeBarCodeUrl(String storePickedUpCodeBarCodeUrl) {
        this.storePickedUpCodeBarCodeUrl = storePickedUpCodeBarCodeUrl;
    }

    public String getStorePickedUpCodeQrCodeUrl() {
        return storePickedUpCodeQrCodeUrl;
    }

    public void setStorePickedUpCodeQrCodeUrl(String storePickedUpCodeQrCodeUrl) {
        this.storePickedUpCodeQrCodeUrl = storePickedUpCodeQrCodeUrl;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }


    public String getEndPayTime() {
        return endPayTime;
    }

    public void setEndPayTime(String endPayTime) {
        this.endPayTime = endPayTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public double getTotalTariffAmount() {
        return totalTariffAmount;
    }

    public void setTotalTariffAmount(double totalTariffAmount) {
        this.totalTariffAmount = totalTariffAmount;
    }

    public double getExemptionAmount() {
        return exemptionAmount;
    }

    public void setExemptionAmount(double exemptionAmount) {
        this.exemptionAmount = exemptionAmount;
    }

    public int getReasonId() {
        return reasonId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public double getNoRefundAccountAmount() {
        return noRefundAccountAmount;
    }

    public void setNoRefundAccountAmount(double noRefundAccountAmount) {
        this.noRefundAccountAmount = noRefundAccountAmount;
    }

    public double getRefundAccountAmount() {
        return refundAccountAmount;
    }

    public void setRefundAccountAmount(double refundAccountAmount) {
        this.refundAccountAmount = refundAccountAmount;
    }

    public int getIsOrderCancleByPayAccountFail() {
        return isOrderCancleByPayAccountFail;
    }

    public void setIsOrderCancleByPayAccountFail(int isOrderCancleByPayAccountFail) {
        this.isOrderCancleByPayAccountFail = isOrderCancleByPayAccountFail;
    }

    /**
     * True only when the field was set to 1; the -1 default and 0 both give false.
     */
    public boolean isOrderCancleByPayAccountFail() {
        return isOrderCancleByPayAccountFail == 1;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public void setBuyerMessage(String buyerMessage) {
        this.buyerMessage = buyerMessage;
    }

    public int getCouponType() {
        return couponType;
    }

    /**
     * True for every couponType except 0, including the -1 default, so an order whose type was
     * never set counts as using a coupon.
     */
    public boolean hasUseCoupon() {
        return couponType != 0;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    /**
     * Fills an empty couponValue with "0.00" and keeps it, so a getter call can change the field;
     * other values are returned as stored.
     */
    public String getCouponValue() {
        if (StringUtils2.isEmpty(couponValue)) {
            couponValue = "0.00";
        }
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        if (StringUtils2.isEmpty(couponValue)) {
            couponValue = "0.00";
        }
        // Only the parameter was replaced above, so the field is assigned once here with the
        // formatted value; df rounds half-even and takes its decimal separator from the default
        // locale.
        this.couponValue = df.format(NumberUtils.toDouble(couponValue));

    }

    /**
     * 积分抵扣的金额
     */
    private double accountAmount;

    /**
     * Points deduction amount stays a raw double and is not reformatted like the string amounts.
     */
    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public int getIsIntegralOrder() {
        return isIntegralOrder;
    }

    public void setIsIntegralOrder(int isIntegralOrder) {
        this.isIntegralOrder = isIntegralOrder;
    }

    public int getIntegralOrderNum() {
        return integralOrderNum;
    }

    /**
     * Reads isIntegralOrder, not integralOrderNum; true only for 1.
     */
    public boolean isIntegralOrder() {
        return isIntegralOrder == 1;
    }

    public void setIntegralOrderNum(int integralOrderNum) {
        this.integralOrderNum = integralOrderNum;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPositivePic() {
        return cardPositivePic;
    }

    public void setCardPositivePic(String cardPositivePic) {
        this.cardPositivePic = cardPositivePic;
    }

    public String getCardNativePic() {
        return cardNativePic;
    }

    public void setCardNativePic(String cardNativePic) {
        this.cardNativePic = cardNativePic;
    }

    /**
     * Same lazy default as getCouponValue: an empty reduceMoney is overwritten with "0.00" before
     * it is returned.
     */
    public String getReduceMoney() {
        if (StringUtils2.isEmpty(reduceMoney)) {
            reduceMoney = "0.00";
        }
        return reduceMoney;
    }

    public void setReduceMoney(String reduceMoney) {

        if (StringUtils2.isEmpty(reduceMoney)) {
            reduceMoney = "0.00";
        }
        // Reformatted with df, so "3.2" is kept as "3.20" and "-1.5" as "-1.50"; the pattern has
        // no grouping, so "1234.5" becomes "1234.50".
        this.reduceMoney = df.format(NumberUtils.toDouble(reduceMoney));

    }

    public String getBackReasonId() {
        return backReasonId;
    }

    public void setBackReasonId(String backReasonId) {
        this.backReasonId = backReasonId;
    }

    public String getExpressName() {
        return expressName;
    }


    public String getRefundRemark() {
        return refundRemark;
    }

    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundMoney() {

        // Returns "0.00" rather than an empty value and stores it in the field, so later reads
        // skip this branch.
        if (StringUtils2.isEmpty(refundMoney)) {
            refundMoney = "0.00";
        }
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {

        if (StringUtils2.isEmpty(refundMoney)) {
            refundMoney = "0.00";
        }
        // Two decimal places: "7.1" is kept as "7.10" and "0.999" rounds up to "1.00".
        this.refundMoney = df.format(NumberUtils.toDouble(refundMoney));
    }

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getRefundRejectReason() {
        return refundRejectReason;
    }

    public void setRefundRejectReason(String refundRejectReason) {
        this.refundRejectReason = refundRejectReason;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * Returns the stored array itself, the same reference the setter received.
     */
    public String[] getPicInfoList() {
        return picInfoList;
    }

    public void setPicInfoList(String[] picInfoList) {
        this.picInfoList = picInfoList;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getReturnGoodsStatus() {
        return returnGoodsStatus;
    }

    public void setReturnGoodsStatus(int returnGoodsStatus) {
        this.returnGoodsStatus = returnGoodsStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getCancleRemark() {
        return cancleRemark;
    }

    public void setCancleRemark(String cancleRemark) {
        this.cancleRemark = cancleRemark;
    }

    public int getIntegralDay() {
        return integralDay;
    }

    public void setIntegralDay(int integralDay) {
        this.integralDay = integralDay;
    }

    public OrderCouponModel[] getCouponList() {
        return couponList;
    }

    public void setCouponList(OrderCouponModel[] couponList) {
        this.couponList = couponList;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayment() {
        // An empty payment reads as "0.00", and that value is written back into the field.
        if (StringUtils2.isEmpty(payment)) {
            payment = "0.00";
        }
        return payment;
    }

    public void setPayment(String payment) {
        if (StringUtils2.isEmpty(payment)) {
            payment = "0.00";
        }
        // After this setter returns, the field is in 0.00 form, e.g. "99.9" becomes "99.90".
        this.payment = df.format(NumberUtils.toDouble(payment));
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCommission() {
        // Commission follows the payment pattern: an empty value is replaced with "0.00" and
        // remembered.
        if (StringUtils2.isEmpty(commission)) {
            commission = "0.00";
        }
        return commission;
    }

    public void setCommission(String commission) {
        if (StringUtils2.isEmpty(commission)) {
            commission = "0.00";
        }
        // A commission of "0.5" is kept as "0.50".
        this.commission = df.format(NumberUtils.toDouble(commission));
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public String getTransportAmount() {
        // An empty freight amount reads as "0.00" and is stored that way.
        if (StringUtils2.isEmpty(transportAmount)) {
            transportAmount = "0.00";
        }
        return transportAmount;
    }

    public void setTransportAmount(String transportAmount) {
        if (StringUtils2.isEmpty(transportAmount)) {
            transportAmount = "0.00";
        }
        // Freight "8" is stored as "8.00", so readers get a ready two-decimal string.
        this.transportAmount = df.format(NumberUtils.toDouble(transportAmount));
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(int totalItemNum) {
        this.totalItemNum = totalItemNum;
    }


    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public String getBackRemark() {
        return backRemark;
    }

    public void setBackRemark(String backRemark) {
        this.backRemark = backRemark;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    /**
     * Return fields declared here; only backMoney gets the two-decimal treatment, while backReason
     * and backRemark are stored as given.
     */
    private String backReason;
    private String backMoney;
    private String backRemark;

    public String getBackMoney() {

        // Empty backMoney is replaced with "0.00" in the field before being returned.
        if (StringUtils2.isEmpty(backMoney)) {
            backMoney = "0.00";
        }
        return backMoney;
    }

    public void setBackMoney(String backMoney) {


        if (StringUtils2.isEmpty(backMoney)) {
            backMoney = "0.00";
        }
        // A refund back amount of "20" is stored as "20.00".
        this.backMoney = df.format(NumberUtils.toDouble(backMoney));
    }

    public int getIsTabaoOrder() {
        return isTabaoOrder;
    }

    /**
     * Reads the isTabaoOrder field and is true only when it is 1.
     */
    public boolean isTaobaoOrder() {
        return isTabaoOrder == 1;
    }

    public void setIsTabaoOrder(int isTabaoOrder) {
        this.isTabaoOrder = isTabaoOrder;
    }

    /**
     * Order lines are held as the array passed in; totalItemNum is a separate field and is not
     * computed from this array.
     */
    public OrderProductModel[] getItemList() {
        return itemList;
    }

    public void setItemList(OrderProductModel[] itemList) {
        this.itemList = itemList;
    }

    /**
     * Backed by integralNum, which is declared just below; field order does not affect Java
     * initialisation here since it has no initialiser.
     */
    public int getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    /**
     * 订单赠送的积分
     */
    private int integralNum;

    public String getReturnOrRefundTotal() {
        return returnOrRefundTotal;
    }

    /**
     * Stored as given, without the "0.00" default or the reformatting the other money strings get.
     */
    public void setReturnOrRefundTotal(String returnOrRefundTotal) {
        this.returnOrRefundTotal = returnOrRefundTotal;
    }
}
