/*
 * Read-only holder of one recommended store: its id, name, logo, page URL and signature, a follow
 * status as an int, and its featured goods as ModularData entries.
 */
package app.zalletix.a15509.tradingarea.monthlyrecommend;

import app.zalletix.a15509.tradingarea.goods.ModularData;

import java.io.Serializable;

/**
 * A store recommended in the trading area, with some of its goods.
 */
public class SalerModel implements Serializable {

    private String storeId;
    private String storeName;
    private String storeLogo;
    private String storeUrl;
    private String storeSign;
    /**
     * Kept as a raw int; this class gives no meaning to its values.
     */
    private int followStatus;
    private ModularData[] productList;

    public String getStoreId() {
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

    public String getStoreSign() {
        return storeSign;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public ModularData[] getProductList() {
        return productList;
    }
}
