package app.zalletix.a15509.shoppingcart.model;

import java.io.Serializable;

/**
 * The cart reply as a whole: the cart's stores.
 */
public class ShoppingCartModel implements Serializable {

    private ShoppingCartStoreModel[] storeList;

    public ShoppingCartStoreModel[] getStoreList() {
        return storeList;
    }
}
