package app.zalletix.a15509.shoppingcart.model;

import java.io.Serializable;

public class ShoppingCartModel implements Serializable {
}
