/*
 * Holds one SKU entry: an id string, a ProPpathIdMapModel and a ProSkuItemInfoModel. Each is read
 * and written through plain accessors with no checks, so any field stays null until it is set.
 */
package app.zalletix.a15509.product.model;

public class ProSkuBundleModel {
    private String skuId;
    private ProPpathIdMapModel pathIdMap;
    private ProSkuItemInfoModel skuItemInfo;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public ProPpathIdMapModel getPathIdMap() {
        return pathIdMap;
    }

    public void setPathIdMap(ProPpathIdMapModel pathIdMap) {
        this.pathIdMap = pathIdMap;
    }

    public ProSkuItemInfoModel getSkuItemInfo() {
        return skuItemInfo;
    }

    public void setSkuItemInfo(ProSkuItemInfoModel skuItemInfo) {
        this.skuItemInfo = skuItemInfo;
    }
}
