package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * The upgrade gift packages of the customer's member level.
 */
public class GiftListModel implements Serializable {

    private int currentVIPLevel;
    private GiftModel[] packageList;

    public int getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public GiftModel[] getPackageList() {
        return packageList;
    }
}
