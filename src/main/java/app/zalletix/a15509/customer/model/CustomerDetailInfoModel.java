/*
 * Read-only snapshot of the member centre's figures: profile, member level, points, wallet, coupon
 * counts by kind, order and item counts by stage, and the two code image addresses. Nothing here
 * computes or checks; each getter returns its field as filled in. Unset counts read as zero and
 * unset strings as null, by Java's field defaults.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * The summary that the member centre shows.
 */
public class CustomerDetailInfoModel implements Serializable {

    private String nickName;
    private String customerLogo;
    private int currentVIPLevel;
    private String currentVIPLevelRemark;
    /**
     * Points come as a string, unlike the int counts around it, so parse before comparing or
     * adding.
     */
    private String pointNum;
    private int favorCount;
    private int orderCount;
    /**
     * isOpenWallet and isOpenSendPoint are int flags, not booleans, so callers test them against a
     * number.
     */
    private int isOpenWallet;
    /**
     * The wallet balance is a double and carries binary rounding, so format it before display
     * rather than printing it raw.
     */
    private double accountAmount;
    private int isOpenSendPoint;
    private int downLoadPointNum;
    /**
     * The four coupon counts are kept apart by kind; no total is stored, so a caller wanting one
     * must add them.
     */
    private int cashCouponNum;
    private int giftCouponNum;
    private int disCountCouponNum;
    private int welfareCouponNum;
    /**
     * waitBuyerPayNum through returnGoodsNum count orders or items by stage; none is derived from
     * orderCount in this class.
     */
    private int waitBuyerPayNum;
    private int waitSellerSendGoodsNum;
    private int waitBuyerConfirmGoodsNum;
    private int unEvaluationItemNum;
    private int returnGoodsNum;
    private String qrCodeUrl;
    private String barCodeUrl;

    public String getNickName() {
        return nickName;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public int getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public String getCurrentVIPLevelRemark() {
        return currentVIPLevelRemark;
    }

    public String getPointNum() {
        return pointNum;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getIsOpenWallet() {
        return isOpenWallet;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public int getIsOpenSendPoint() {
        return isOpenSendPoint;
    }

    public int getDownLoadPointNum() {
        return downLoadPointNum;
    }

    public int getCashCouponNum() {
        return cashCouponNum;
    }

    public int getGiftCouponNum() {
        return giftCouponNum;
    }

    public int getDisCountCouponNum() {
        return disCountCouponNum;
    }

    public int getWelfareCouponNum() {
        return welfareCouponNum;
    }

    public int getWaitBuyerPayNum() {
        return waitBuyerPayNum;
    }

    public int getWaitSellerSendGoodsNum() {
        return waitSellerSendGoodsNum;
    }

    public int getWaitBuyerConfirmGoodsNum() {
        return waitBuyerConfirmGoodsNum;
    }

    public int getUnEvaluationItemNum() {
        return unEvaluationItemNum;
    }

    public int getReturnGoodsNum() {
        return returnGoodsNum;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }
}
