/*
 * Holds a list of cart products together with a trade type and its title, a total count, a check
 * flag, three amount strings and two tip texts. The amount getters parse the stored raw string and
 * return it formatted to two decimals, so values go in as received and come out ready to display.
 * It extends MultiItemEntity so it can be used in a multi-type list.
 */
package app.zalletix.a15509.shoppingcart.model;

import com.utils.NumberUtils;
import com.widget.irecyclerview.MultiItemEntity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartItemModel extends MultiItemEntity implements Serializable {
    private List<ShoppingCartProductInfoModel> cartProductList;
    private int itemTotalNum;
    /**
     * The pattern always gives two decimal places, so 12.5 becomes 12.50 and 3.456 rounds to 3.46.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Local selection state, false until setIsChecked changes it.
     */
    private boolean isChecked = false;
    private int cartItemTradeType;
    private String itemTotalAmount;
    private String taxAmount;
    private String totalAmount;
    private String cartItemTradeTypeTitle;
    /**
     * 税费提示文字
     */
    private String taxTips;


    private String buyMultiItemTips;

    public List<ShoppingCartProductInfoModel> getCartProductList() {
        return cartProductList;
    }

    public void setCartProductList(List<ShoppingCartProductInfoModel> cartProductList) {
        this.cartProductList = cartProductList;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean value) {
        isChecked = value;
    }

    public int getItemTotalNum() {
        return itemTotalNum;
    }

    public void setItemTotalNum(int itemTotalNum) {
        this.itemTotalNum = itemTotalNum;
    }

    public int getCartItemTradeType() {
        return cartItemTradeType;
    }

    public void setCartItemTradeType(int cartItemTradeType) {
        this.cartItemTradeType = cartItemTradeType;
    }

    /**
     * The raw string is kept unchanged and formatted only on read, so a stored "3" that parses to
     * 3 is returned as 3.00.
     */
    public String getItemTotalAmount() {
        return df.format(NumberUtils.toDouble(itemTotalAmount));
    }

    public void setItemTotalAmount(String itemTotalAmount) {
        this.itemTotalAmount = itemTotalAmount;
    }

    /**
     * Formatted the same way as getItemTotalAmount, from the raw taxAmount string.
     */
    public String getTaxAmount() {
        return df.format(NumberUtils.toDouble(taxAmount));
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * Formatted the same way as getItemTotalAmount, from the raw totalAmount string.
     */
    public String getTotalAmount() {
        return df.format(NumberUtils.toDouble(totalAmount));
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCartItemTradeTypeTitle() {
        return cartItemTradeTypeTitle;
    }

    public void setCartItemTradeTypeTitle(String cartItemTradeTypeTitle) {
        this.cartItemTradeTypeTitle = cartItemTradeTypeTitle;
    }

    public String getTaxTips() {
        return taxTips;
    }

    public void setTaxTips(String taxTips) {
        this.taxTips = taxTips;
    }

    public String getBuyMultiItemTips() {
        return buyMultiItemTips;
    }

    public void setBuyMultiItemTips(String buyMultiItemTips) {
        this.buyMultiItemTips = buyMultiItemTips;
    }
}
