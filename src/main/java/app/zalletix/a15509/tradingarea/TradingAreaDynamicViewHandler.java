/*
 * Chooses the model class used to parse each trading-area module from its module code and, for
 * code 1, the module style held in the inherited handler state. The choice is stored in the
 * inherited modelClass field rather than returned.
 */
package app.zalletix.a15509.tradingarea;

import app.zalletix.a15509.dynamicview_handle.DynamicViewHandler;
import app.zalletix.a15509.product.model.PromotionpListProductModel;
import app.zalletix.a15509.tradingarea.advertisement.AdervertisementModel;
import app.zalletix.a15509.tradingarea.goods.HomeGoodsModulesModel;
import app.zalletix.a15509.tradingarea.monthlyrecommend.MonthlyRecommendModel;
import app.zalletix.a15509.tradingarea.quickentry.QuickEntryModel;
import app.zalletix.a15509.tradingarea.spacingview.SpacingModel;
import app.zalletix.a15509.tradingarea.storehotnews.StoreHotNewsModel;

public class TradingAreaDynamicViewHandler extends DynamicViewHandler {

    @Override
    public void resolveModelClass(int modularCode) {
        // Worked cases: code 1 with style 3 gives PromotionpListProductModel, code 1 with style 2
        // gives HomeGoodsModulesModel, and code 5 gives SpacingModel.
        switch (modularCode) {
            case 0:
                modelClass = AdervertisementModel.class;
                break;
            // modularStyle is read from the parent class, so it has to be assigned before this
            // method runs for code 1.
            case 1:
                // module styles 0 and 3 use the promotion product list model
                if (modularStyle == 0 || modularStyle == 3) {
                    modelClass = PromotionpListProductModel.class;
                } else {
                    modelClass = HomeGoodsModulesModel.class;
                }
                break;
            case 2:
                modelClass = QuickEntryModel.class;
                break;
            case 4:
                modelClass = StoreHotNewsModel.class;
                break;
            case 5:
                modelClass = SpacingModel.class;
                break;
            case 6:
                modelClass = MonthlyRecommendModel.class;
                break;
            default:
                // Codes not listed here, such as the store home's 3 and 7, are not parsed.
                modelClass = null;
                break;
        }
    }
}
