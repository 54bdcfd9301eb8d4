package com.android.wsldy.sdk.im;

import com.android.wsldy.model.IMMessageModel;

/**
 * The goods the customer last looked at before going to the guide, and whether the way there came
 * from a product page.
 */
public final class LastVisitedGoodsStore {

    private static IMMessageModel goods;
    private static boolean fromProduct;

    private LastVisitedGoodsStore() {
    }

    public static void save(IMMessageModel model) {
        goods = model;
    }

    public static void setFromProduct(boolean value) {
        fromProduct = value;
    }
}
