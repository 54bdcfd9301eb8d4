/*
 * Serializable holder for one sign-in result: data type, sign type, points returned, a title and a
 * date string, read and written through plain getters and setters.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

public class SignMarksModel implements Serializable {
    /**
     * Initializers give dataType 0, signPointNum 0 and an empty signTitle when never set, while
     * signType defaults to 0 and signPointDate stays null.
     */
    private int dataType = 0;//	1-显示定义数据参数；2-未签到，显示签到数据参数
    private int signType;//	0-未签到；1-签到成功；2-已签到；3-没有签到项
    private int signPointNum = 0;// 当天返回的积分
    private String signTitle = "";
    private String signPointDate;

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getSignPointNum() {
        return signPointNum;
    }

    public void setSignPointNum(int signPointNum) {
        this.signPointNum = signPointNum;
    }

    public String getSignTitle() {
        return signTitle;
    }

    public void setSignTitle(String signTitle) {
        this.signTitle = signTitle;
    }

    public String getSignPointDate() {
        return signPointDate;
    }

    public void setSignPointDate(String signPointDate) {
        this.signPointDate = signPointDate;
    }

}
