/*
 * Pairs one skuId with a skuPropsGroup string, both stored and returned as given.
 * ProSkuItemInfoModel carries the same skuId, so entries of the two types can be matched by id.
 */
package app.zalletix.a15509.product.model;

import java.io.Serializable;

/**
 * Describe: sku对应model
 *
 */

public class ProPpathIdMapModel implements Serializable {

    private String skuId;
    private String skuPropsGroup;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuPropsGroup() {
        return skuPropsGroup;
    }

    public void setSkuPropsGroup(String skuPropsGroup) {
        this.skuPropsGroup = skuPropsGroup;
    }
}
