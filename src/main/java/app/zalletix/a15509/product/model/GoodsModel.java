/*
 * Holds the fields of a product or product bundle and extends BaseModel, whose price field it
 * reads and writes through overridden accessors. Most members are plain getters and setters. Two
 * of them convert values: the promotion price is kept as a string and returned formatted to two
 * decimals, and the pre-sale flag is kept as a string but set and read as an int. The name, shop
 * and id strings start empty rather than null, and the numeric prices start at 0.0.
 */
package app.zalletix.a15509.product.model;

import com.model.BaseModel;
import com.utils.NumberUtils;

import java.text.DecimalFormat;

/**
 * 商品和商品组合共型
 */

public class GoodsModel extends BaseModel {
    /**
     * Each instance has its own formatter. The pattern "0.00" always gives at least one integer
     * digit and exactly two decimals; for example, 0.5 becomes "0.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    // 0：正常，1：到期清仓下架，2：商家下架，3：删除
    private int itemStatus;
    // 售卖状态:0线上，1线下，2线上和线下(线上销售与线下销售都可以)
    private int itemTradeType;
    // 最后更新时间
    private String updateTime;

    private String goodsName = "";
    /**
     * 店铺名称
     */
    private String nick = "";
    /**
     * 商品描述
     */
    private String goodsDeS = "";
    private String localItemId = "";
    /**
     * 店铺Id
     */
    private String tmallShopId = "";

    /**
     * Kept as text and turned into a number only in getPromotionPrice; the default "0.0" is
     * returned as "0.00".
     */
    private String promotionPrice       = "0.0";
    /**
     * 商品类型 1--赠品 2--商品
     */
    private int itemType;
    /**
     * 0--不在活动中，1--在活动中 2--已预约未开始  4--活动结束
     */
    private int flag;
    private double commission = 0.0;
    private int stockNum;
    private double salesPrice          = 0.0;
    //会员价
    private double memberPrice          = 0.0;
    private int likeNum;
    private int hasLike;
    private boolean recommend;
    private String tmallShopName="";

    private String discount;
    private String summary;

    private int saleNum;
    private String isPreSale;

    private boolean publish;
    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }

    public void setItemTradeType(int itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public int getHasLike() {
        return hasLike;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Parses the stored text with NumberUtils.parseDouble and then formats it, so a stored "19.9"
     * is returned as "19.90".
     */
    public String getPromotionPrice() {
        return df.format(NumberUtils.parseDouble(promotionPrice));
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDeS() {
        return goodsDeS;
    }

    public void setGoodsDeS(String goodsDeS) {
        this.goodsDeS = goodsDeS;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    /**
     * price is the field inherited from BaseModel; these overrides read and write it directly.
     */
    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }
    /**
     * The value is stored as a String and converted to int only here, through
     * NumberUtils.parseInt; a value set as 1 is held as "1" and read back as 1.
     */
    public int getIsPreSale() {
        return NumberUtils.parseInt(isPreSale);
    }

    /**
     * Stores the text form of the int so that getIsPreSale can parse it back.
     */
    public void setIsPreSale(int isPreSale) {
        this.isPreSale = String.valueOf(isPreSale);
    }
}
