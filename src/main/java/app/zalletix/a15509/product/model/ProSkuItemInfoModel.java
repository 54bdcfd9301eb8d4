/*
 * Holds the stock, prices, purchase limit and promotion flag for one SKU, keyed by skuId. Prices
 * are kept as text and reformatted to two decimals on every read, using this instance's own "0.00"
 * DecimalFormat. The purchase limit is written as an int, stored in its String form and parsed
 * back with NumberUtils.toInt.
 */
package app.zalletix.a15509.product.model;

import com.utils.NumberUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Describe: sku套餐信息model
 *
 */

public class ProSkuItemInfoModel implements Serializable {

    private DecimalFormat df = new DecimalFormat("0.00");
    private String skuId;
    private int quantity;  //库存
    private String price = "0.00";  //商品价格
    private String memberPrice = "0.00";
    /**
     * Has no initial value, so until setLimitQuantity runs, getLimitQuantity hands null to
     * NumberUtils.toInt.
     */
    private String limitQuantity;
    public String levelName;
    private int isPromotion;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        // A price that parses to 25 reads as "25.00". If setPrice is never called, the default
        // "0.00" is what gets parsed.
        return df.format(NumberUtils.toDouble(price));
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMemberPrice() {
        return df.format(NumberUtils.toDouble(memberPrice));
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public int getLimitQuantity() {
        return NumberUtils.toInt(limitQuantity);
    }

    public void setLimitQuantity(int limit) {
        this.limitQuantity = String.valueOf(limit);
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }
}
