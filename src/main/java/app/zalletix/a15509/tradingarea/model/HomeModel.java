/*
 * Serializable holder pairing an int count with a raw string of home data; its getters and setters
 * only store and return these two values.
 */
package app.zalletix.a15509.tradingarea.model;

import java.io.Serializable;

public class HomeModel implements Serializable {

    protected int total;

    protected String homeDataList;

    public String getHomeDataList() {
        return homeDataList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setHomeDataList(String homeDataList) {
        this.homeDataList = homeDataList;
    }


}
