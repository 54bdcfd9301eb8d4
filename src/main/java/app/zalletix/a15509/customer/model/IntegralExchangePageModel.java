/*
 * Serializable holder for a points-exchange page: the available and expandPoint counts, an array
 * of exchange entries, four int switches, and String values for total, sign, evaluate and download
 * points plus isSigned. All state is plain fields read and written through getters and setters
 * with no checks, so nulls and any int values pass straight through unchanged.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

public class IntegralExchangePageModel implements Serializable {

    /**
     * Written by two setters, setAvailablePoin and setAvailablePoint, which assign it the same
     * way, so whichever runs last decides the value.
     */
    private int availablePoint;
    private int expandPoint;
    /**
     * Stored and returned by reference without copying, so a caller that changes the array after
     * setting it changes what the getter returns; null until set.
     */
    private IntegralExchangeModel[] availableExchageList;
    /**
     * These int fields default to 0 until a setter runs, so an unset switch reads the same as one
     * explicitly set to 0.
     */
    private int isOpenSign;
    private int isOpenEvaluateItem;
    private int isDownLoadPointNum;
    private int isMaxDownLoad;
    /**
     * The String fields stay null until set and are kept exactly as given, with no parsing or
     * conversion to the int fields above.
     */
    private String totalPoint;
    private String signPointNum;
    private String evaluatePointNum;
    private String downLoadPointNum;
    private String isSigned;


    public int getAvailablePoint() {
        return availablePoint;
    }

    public void setAvailablePoin(int availablePoint) {
        this.availablePoint = availablePoint;
    }

    public int getExpandPoint() {
        return expandPoint;
    }

    public void setExpandPoint(int expandPoint) {
        this.expandPoint = expandPoint;
    }

    public IntegralExchangeModel[] getAvailableExchageList() {
        return availableExchageList;
    }

    public void setAvailableExchageList(IntegralExchangeModel[] availableExchageList) {
        this.availableExchageList = availableExchageList;
    }

    public int getIsOpenSign() {
        return isOpenSign;
    }

    public void setIsOpenSign(int isOpenSign) {
        this.isOpenSign = isOpenSign;
    }

    public int getIsOpenEvaluateItem() {
        return isOpenEvaluateItem;
    }

    public void setIsOpenEvaluateItem(int isOpenEvaluateItem) {
        this.isOpenEvaluateItem = isOpenEvaluateItem;
    }

    public int getIsDownLoadPointNum() {
        return isDownLoadPointNum;
    }

    public void setIsDownLoadPointNum(int isDownLoadPointNum) {
        this.isDownLoadPointNum = isDownLoadPointNum;
    }

    public int getIsMaxDownLoad() {
        return isMaxDownLoad;
    }

    public void setIsMaxDownLoad(int isMaxDownLoad) {
        this.isMaxDownLoad = isMaxDownLoad;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getSignPointNum() {
        return signPointNum;
    }

    public void setSignPointNum(String signPointNum) {
        this.signPointNum = signPointNum;
    }

    public String getEvaluatePointNum() {
        return evaluatePointNum;
    }

    public void setEvaluatePointNum(String evaluatePointNum) {
        this.evaluatePointNum = evaluatePointNum;
    }

    public String getDownLoadPointNum() {
        return downLoadPointNum;
    }

    public void setDownLoadPointNum(String downLoadPointNum) {
        this.downLoadPointNum = downLoadPointNum;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public void setAvailablePoint(int availablePoint) {
        this.availablePoint = availablePoint;
    }
}
