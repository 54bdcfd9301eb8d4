/*
 * Describes one store in the cart: its id, its name, its cross-border switch and order limit, and
 * its cart item groups as an array of ShoppingCartItemModel. The data source builds a list of
 * these from the storeList array of the cart response and hands it to the list callback. Extending
 * MultiItemEntity lets each store act as a row type in a multi-item list.
 */
package app.zalletix.a15509.shoppingcart.model;

import com.widget.irecyclerview.MultiItemEntity;

public class ShoppingCartStoreModel extends MultiItemEntity {
    /**
     * 门店Id
     */
    private int storeId;
    /**
     * 门店名称
     */
    private String storeName;
    /**
     * 门店是否开通跨境购，1：开通，0：不开通
     */
    private int isCrossBorder;
    /**
     * 跨境购最大订单金额
     */
    private String maxCrossBorderProductAmount;
    /**
     * 购物车ItemList
     */
    private ShoppingCartItemModel[] cartItemList;

    public int getIsCrossBorder() {
        return isCrossBorder;
    }

    public void setIsCrossBorder(int isCrossBorder) {
        this.isCrossBorder = isCrossBorder;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * The limit is returned as the raw string, with no two-decimal formatting like that in
     * ShoppingCartItemModel.
     */
    public String getMaxCrossBorderProductAmount() {
        return maxCrossBorderProductAmount;
    }

    public void setMaxCrossBorderProductAmount(String maxCrossBorderProductAmount) {
        this.maxCrossBorderProductAmount = maxCrossBorderProductAmount;
    }

    /**
     * The array itself is returned, so changes made to its elements are seen by every holder of
     * this model.
     */
    public ShoppingCartItemModel[] getCartItemList() {
        return cartItemList;
    }

    public void setCartItemList(ShoppingCartItemModel[] cartItemList) {
        this.cartItemList = cartItemList;
    }
}
