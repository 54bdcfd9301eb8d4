/*
 * Holds one recommended-goods module of the trading-area home page: its title, icon, advertisement
 * picture, how many goods to show and whether a see-more entry appears. These sit on top of the
 * inherited modular fields and the inner list of ModularData items. MultitudeGoodsView reads it to
 * build its title bar, see-more button and goods grid.
 */
package app.zalletix.a15509.tradingarea.goods;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import java.io.Serializable;

/**
 * 推荐商品模板
 *
 */
public class HomeGoodsModulesModel extends TradingAreaBaseModel<ModularData> implements Serializable {

    private String modularIcon;
    private String modularTitle;
    private String advertisementPicUrl;
    /**
     * MultitudeGoodsView's grid adapter uses itemTotal as its cell count and reads the inner list
     * at each index below it, instead of using the list's own size.
     */
    private int itemTotal;


    /**
     * 是否显示查看更多
     */
    private int isShowMore;


    /**
     * 广告高度
     *
     * @return advertisementHeight
     */
    public int getAdvertisementHeight() {
        // No separate field backs the advertisement height: it reads and writes the inherited
        // modularHeight, so setting either one changes the other.
        return this.getModularHeight();
    }

    /**
     * @param advertisementHeight 广告高度
     */
    public void setAdvertisementHeight(int advertisementHeight) {
        this.modularHeight = advertisementHeight;
    }

    /**
     * @return modularIcon 图标
     */
    public String getModularIcon() {
        return modularIcon;
    }

    /**
     * @param modularIcon 图标
     */
    public void setModularIcon(String modularIcon) {
        this.modularIcon = modularIcon;
    }

    /**
     * @return modularTitle 模块标题
     */
    public String getModularTitle() {
        return modularTitle;
    }

    /**
     * @param modularTitle 模块标题
     */
    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }


    /**
     * @return advertisementPicUrl 广告图
     */
    public String getAdvertisementPicUrl() {
        return advertisementPicUrl;
    }

    /**
     * @param advertisementPicUrl 广告图
     */
    public void setAdvertisementPicUrl(String advertisementPicUrl) {
        this.advertisementPicUrl = advertisementPicUrl;
    }

    /**
     * @return itemTotal 商品总数
     */
    public int getItemTotal() {
        return itemTotal;
    }

    /**
     * @param itemTotal 商品总数
     */
    public void setItemTotal(int itemTotal) {
        this.itemTotal = itemTotal;
    }

    /**
     * 是否展示查看更多
     */
    public int getIsShowMore() {
        // MultitudeGoodsView shows the see-more button for 1 and hides it for 0; any other value
        // leaves the button as it was.
        return isShowMore;
    }

    /**
     * 是否展示查看更多
     */
    public void setIsShowMore(int isShowMore) {
        this.isShowMore = isShowMore;
    }

    @Override
    public Class<ModularData> getInnerListClass() {
        // Names ModularData as the class of the items the view reads through getInnerModelList.
        return ModularData.class;
    }


    @Override
    public String toString() {
        // Prints the inherited modular fields and modularDataList along with this class's own
        // fields.
        return "HomeGoodsModulesModel{" +
                "modularId=" + modularId +
                ", modularType='" + modularType + '\'' +
                ", modularStyle='" + modularStyle + '\'' +
                ", modularHeight='" + modularHeight + '\'' +
                ", modularScale='" + modularScale + '\'' +
                ", modularIcon='" + modularIcon + '\'' +
                ", modularTitle='" + modularTitle + '\'' +
                ", advertisementPicUrl='" + advertisementPicUrl + '\'' +
                ", itemTotal='" + itemTotal + '\'' +
                ", isShowMore='" + isShowMore + '\'' +
                ", modularDataList=" + modularDataList +
                '}';
    }
}
