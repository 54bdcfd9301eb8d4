/*
 * Read-only holder of the shipping details of an order or a return. It groups the carrier name and
 * tracking number with a remark, then the receiver's name, mobile, address and remark, then the
 * latest trace text and its time. Every field is a string with a getter only.
 */
package app.zalletix.a15509.order.model;

import java.io.Serializable;

/**
 * The express info of an order or a return: the parcel, its receiver and its latest trace.
 */
public class ExpressInfoModel implements Serializable {

    private String expressName;
    private String expressNo;
    private String remark;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    private String receiverRemark;
    /**
     * A single trace text paired with expressTime, not a list of traces.
     */
    private String expressInfo;
    private String expressTime;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverRemark() {
        return receiverRemark;
    }

    public String getExpressInfo() {
        return expressInfo;
    }

    public String getExpressTime() {
        return expressTime;
    }
}
