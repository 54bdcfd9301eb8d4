/*
 * An ad module model whose getInnerListClass reports BannerAdModel as the element type of its
 * inner list.
 */
package app.zalletix.a15509.tradingarea.advertisement;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.android.wsldy.model.BannerAdModel;

import java.io.Serializable;

public class AdervertisementModel extends TradingAreaBaseModel<BannerAdModel> implements Serializable{


    @Override
    public Class<BannerAdModel> getInnerListClass() {
        return BannerAdModel.class;
    }
}
