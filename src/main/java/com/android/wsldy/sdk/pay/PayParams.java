/*
 * Holds the string fields of a payment request, each set and read through plain accessors; only
 * setPrice changes its input, trimming trailing zeros after a decimal point.
 */
package com.android.wsldy.sdk.pay;

public class PayParams {
    private String sign;
    private String seller;
    private String orderNo;
    private String publicKey;
    private String notifyUrl;
    private String price;
    private String tradeNo;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSeller() {
        return seller;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setPrice(String price) {
        // Trimming runs only when a dot appears after the first character: 12.500 becomes 12.5,
        // 12.00 becomes 12 by way of 12., while 100 and .5 are kept as given; a null price throws.
        if(price.indexOf(".")>0){
            //正则表达
            price = price.replaceAll("0+?$", "");//去掉多余的0
            price = price.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }


}
