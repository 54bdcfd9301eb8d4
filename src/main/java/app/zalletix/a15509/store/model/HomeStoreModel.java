package app.zalletix.a15509.store.model;

import java.io.Serializable;

/**
 * The store home: the store, whether the customer follows it, and its modules (homeDataList, a
 * JSON text).
 */
public class HomeStoreModel implements Serializable {

    private int storeId;
    private String storeName;
    private String storeLogo;
    private String storeUrl;
    private int isFollow;
    private int total;
    private String homeDataList;

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getTotal() {
        return total;
    }

    public String getHomeDataList() {
        return homeDataList;
    }
}
