/*
 * Selects the model class that dynamic store-page modules are parsed into, based on the integer
 * module type. The choice is written to the inherited modelClass field rather than returned, so
 * callers read that field after calling resolveModelClass.
 */
package app.zalletix.a15509.store.homestore;

import app.zalletix.a15509.dynamicview_handle.DynamicViewHandler;
import app.zalletix.a15509.product.model.PromotionpListProductModel;
import app.zalletix.a15509.store.homestore.guider.GuiderModel;
import app.zalletix.a15509.tradingarea.advertisement.AdervertisementModel;
import app.zalletix.a15509.tradingarea.goods.HomeGoodsModulesModel;
import app.zalletix.a15509.tradingarea.spacingview.SpacingModel;
import app.zalletix.a15509.tradingarea.storehotnews.StoreHotNewsModel;

public class HomeStoreModelClassResolver extends DynamicViewHandler {

    /**
     * Maps a module type to the model class used for parsing. Unknown types are not parsed.
     */
    @Override
    public void resolveModelClass(int type) {
        switch (type) {
            case 3:
                modelClass = PromotionpListProductModel.class;
                break;
            case 4:
                modelClass = StoreHotNewsModel.class;
                break;
            case 1:
                // Type 1 depends on the inherited modularStyle: styles 0 and 3 parse as a
                // promotion product list (the same class as type 3), and any other style parses as
                // a goods-modules model.
                if (modularStyle == 0 || modularStyle == 3) {
                    modelClass = PromotionpListProductModel.class;
                }else {
                    modelClass = HomeGoodsModulesModel.class;
                }
                break;
            case 0:
                modelClass = AdervertisementModel.class;
                break;
            case 5:
                modelClass = SpacingModel.class;
                break;
            case 7:
                modelClass = GuiderModel.class;
                break;
            default:
                // Clearing to null matters because the field is shared across calls; otherwise an
                // unknown type would keep the class chosen for the previous type.
                modelClass = null;
                break;
        }
    }
}
