/*
 * Base product record, used as-is in lists and extended by ProDetailModel. It holds the id, title,
 * store id, prices, picture, like and sale counters, presale flag, and type and status codes.
 * Prices are stored as text. Each price getter returns a value containing "~" unchanged; otherwise
 * it parses the value and formats it to two decimals with the public df formatter, which the
 * subclass also uses.
 */
package app.zalletix.a15509.product.model;

import com.utils.NumberUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Describe: 基础商品
 *
 */

public class ProductModel implements Serializable {

    /**
     * 商品唯一ID
     */

    private String businessItemId;
    //商品标题
    private String title;
    /**
     * Public as well as having accessors, so code can read or write it without going through
     * getStoreId or setStoreId.
     */
    public int storeId;

    /**
     * One DecimalFormat per instance with pattern "0.00". It is public so that ProDetailModel can
     * format its cross-border amount with it.
     */
    public DecimalFormat df = new DecimalFormat("0.00");


    public String getBusinessItemId() {
        return businessItemId;
    }

    public void setBusinessItemId(String businessItemId) {
        this.businessItemId = businessItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 商品价格
     */
    private String price = "0.00";


    public String getPrice() {
        // A value containing "~", such as "9.90~19.90", is returned exactly as stored instead of
        // being parsed. Otherwise a value that parses to 12.5 becomes "12.50". If setPrice(null)
        // was called, contains throws NullPointerException.
        if (price.contains("~")) {
            return price;
        } else {
            return df.format(NumberUtils.toDouble(price));
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }


    /**
     * 商品会员价
     */
    private String memberPrice = "0.00";

    public String getMemberPrice() {
        // Follows the same rule as getPrice: "88~99" comes back unchanged, and a value that parses
        // to 88 becomes "88.00".
        if (memberPrice.contains("~")) {
            return memberPrice;
        } else {
            return df.format(NumberUtils.toDouble(memberPrice));
        }
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }


    /**
     * 商品图片
     */
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    /**
     * 是否点赞
     */
    private int hasLike;

    public int getHasLike() {
        return hasLike;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    /**
     * 商品预售标记
     */
    private int isPreSale;

    public int getIsPreSale() {
        return isPreSale;
    }

    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
    }

    /**
     * 商品点赞
     */
    private int likeNum;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }


    /**
     * 销量
     */
    private int saleNum;

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    /**
     * 商品类型
     */
    private int itemTradeType;

    public int getItemTradeType() {
        return itemTradeType;
    }

    public void setItemTradeType(int itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    /**
     * 商品状态
     */
    private int itemStatus;

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    private String discount;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
    //选择商品类型

    public int getItemType() {
        return 1;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private int itemType;


    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
