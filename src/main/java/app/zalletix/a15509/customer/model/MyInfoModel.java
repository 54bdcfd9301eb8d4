/*
 * Holds the customer's profile; nickName, customerName, sex and birthday have setters for editing,
 * while logo, phone, address and points have only getters.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * The customer's profile; sex is "y" or "x" from the server, shown as 男 or 女.
 */
public class MyInfoModel implements Serializable {

    private String nickName;
    private String customerName;
    /**
     * Stores the server code, not the shown character, so an edit must be stored back in the same
     * code form.
     */
    private String sex;
    /**
     * Birthday is plain text; no format is enforced here.
     */
    private String birthday;
    private String logo;
    private String phone;
    private String address;
    /**
     * The points are an int here, unlike the string pointNum of the member centre summary.
     */
    private int integralNum;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getIntegralNum() {
        return integralNum;
    }
}
