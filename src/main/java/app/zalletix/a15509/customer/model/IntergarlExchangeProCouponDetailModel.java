/*
 * Extends CouponDetailModel with the extra data of a points-exchange product coupon: remaining
 * count, received flag, available and required points, exchange method, express tips, and the SKU
 * property, ppath-id-map and item info arrays. Each field is a plain value behind a getter and
 * setter, inherited fields come from the base class, and no setter checks its input or links one
 * field to another.
 */
package app.zalletix.a15509.customer.model;

import app.zalletix.a15509.product.model.ProPpathIdMapModel;
import app.zalletix.a15509.product.model.ProSkuItemInfoModel;
import app.zalletix.a15509.product.model.ProSkuPropsModel;

import com.android.wsldy.model.CouponDetailModel;

/**
 * 积分兑换商品优惠券详情
 */
public class IntergarlExchangeProCouponDetailModel extends CouponDetailModel {

    /**
     * The int fields default to 0 until set, so an unset remainNum or exchangePointNum cannot be
     * told apart from a real zero.
     */
    private int remainNum;
    private int isRecive;
    private int availablePoint;
    private int exchageMethod;
    private String expressTips;
    private int exchangePointNum;
    /**
     * The three arrays are stored and returned by reference without copying and stay null until
     * their setters run; nothing here checks that their lengths agree with one another.
     */
    private ProPpathIdMapModel[] ppathIdMap;
    private ProSkuPropsModel[] skuProps;
    private ProSkuItemInfoModel[] itemInfoList;

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getIsRecive() {
        return isRecive;
    }

    public void setIsRecive(int isRecive) {
        this.isRecive = isRecive;
    }

    public int getExchangePointNum() {
        return exchangePointNum;
    }

    public void setExchangePointNum(int exchangePointNum) {
        this.exchangePointNum = exchangePointNum;
    }

    public int getAvailablePoint() {
        return availablePoint;
    }

    public void setAvailablePoint(int availablePoint) {
        this.availablePoint = availablePoint;
    }

    public int getExchageMethod() {
        return exchageMethod;
    }

    public void setExchageMethod(int exchageMethod) {
        this.exchageMethod = exchageMethod;
    }

    public String getExpressTips() {
        return expressTips;
    }

    public void setExpressTips(String expressTips) {
        this.expressTips = expressTips;
    }

    public ProSkuPropsModel[] getSkuProps() {
        return skuProps;
    }

    public void setSkuProps(ProSkuPropsModel[] skuProps) {
        this.skuProps = skuProps;
    }

    public ProPpathIdMapModel[] getPpathIdMap() {
        return ppathIdMap;
    }

    public void setPpathIdMap(ProPpathIdMapModel[] ppathIdMap) {
        this.ppathIdMap = ppathIdMap;
    }

    public ProSkuItemInfoModel[] getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(ProSkuItemInfoModel[] itemInfoList) {
        this.itemInfoList = itemInfoList;
    }
}
