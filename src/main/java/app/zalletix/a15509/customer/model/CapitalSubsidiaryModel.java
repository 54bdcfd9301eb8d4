/*
 * Holds one wallet money record as read, with every field, amount and type included, kept as a
 * string.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * One entry of the wallet's money record; type "0" is money spent.
 */
public class CapitalSubsidiaryModel implements Serializable {

    private String title;
    private String tradeNo;
    private String time;
    /**
     * Compared as text, not as a number.
     */
    private String type;
    /**
     * The amount is a string, so any sum or sign check needs parsing first.
     */
    private String money;
    private String orderId;

    public String getTitle() {
        return title;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }
}
