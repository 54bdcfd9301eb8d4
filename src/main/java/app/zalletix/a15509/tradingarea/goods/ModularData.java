/*
 * Describes one goods item inside a recommended-goods module: picture, title, prices, discount,
 * pre-sale, trade-type and status flags, plus the ids used to open its detail page.
 * MultitudeGoodsView fills each grid cell from one instance. When the cell is tapped, it passes
 * businessItemId and storeId to the product detail screen.
 */
package app.zalletix.a15509.tradingarea.goods;

import java.io.Serializable;

public class ModularData implements Serializable {


    /**
     * MultitudeGoodsView shows the ic_yixiajia badge for 0 and the ic_sale_out badge for 2; any
     * other value gets no badge.
     */
    private int itemStatus;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    /**
     * Starts as an empty string rather than null, as price does.
     */
    private String logoUrl="";

    private int itemType;
    private String title;
    private String picUrl;

    private int storeId;

    private String price="";
    /**
     * Must be a number string when non-empty, because the grid cell parses it with
     * Double.parseDouble and shows it with two decimals; a value such as "abc" throws
     * NumberFormatException.
     */
    private String memberPrice;
    /**
     * Passed together with storeId to ActivityNavigator.openProDetail when the grid cell is
     * tapped.
     */
    private int businessItemId;
    private String likeNum;

    /**
     * 折扣
     */
    private String discount;
    /**
     * 是否是预售
     */
    private int isPreSale;

    public int getHasLike() {
        return hasLike;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    /**
     * For 1, the cell prefixes the title with two full-width spaces and shows the pre-sale label.
     * For 0, it shows the plain title and hides the label. Other values change neither the title
     * nor the label.
     */
    public int getIsPreSale() {
        return isPreSale;
    }

    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
    }

    private int hasLike;
    /**
     * 国家
     */
    private String country;
    /**
     * 国家旗帜
     */
    private String flagIconUrl;
    /**
     * A value of 1 selects the ic_baosui icon in the grid cell and 2 selects the ic_zhiyou icon;
     * any other value hides the icon.
     */
    private int itemTradeType;

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPicUrl() {
        return picUrl;

    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFlagIconUrl() {
        return flagIconUrl;
    }

    public void setFlagIconUrl(String flagIconUrl) {
        this.flagIconUrl = flagIconUrl;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }

    public void setItemTradeType(int itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    public int getBusinessItemId() {
        return businessItemId;
    }

    public void setBusinessItemId(int businessItemId) {
        this.businessItemId = businessItemId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    /**
     * Leaves out itemStatus, storeId and logoUrl.
     */
    @Override
    public String toString() {
        return "ModularData{" +
                "picUrl='" + picUrl + '\'' +
                ", businessItemId=" + businessItemId +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", likeNum='" + likeNum + '\'' +
                ", memberPrice='" + memberPrice + '\'' +
                ", itemType='" + itemType + '\'' +
                ", hasLike='" + hasLike + '\'' +
                ", isPreSale='" + isPreSale + '\'' +
                ", country='" + country + '\'' +
                ", flagIconUrl='" + flagIconUrl + '\'' +
                ", itemTradeType='" + itemTradeType + '\'' +
                ", discount='" + discount + '\'' +
                '}';
    }
}
