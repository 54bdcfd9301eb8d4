/*
 * Model for spacer rows; its inner list entries deserialize as SpacingViewItemModel, and canShow
 * always returns true.
 */
package app.zalletix.a15509.tradingarea.spacingview;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import java.io.Serializable;

public class SpacingModel extends TradingAreaBaseModel<SpacingViewItemModel> implements Serializable {

    @Override
    public Class<SpacingViewItemModel> getInnerListClass() {
        return SpacingViewItemModel.class;
    }

    @Override
    public boolean canShow() {
        return true;
    }
}
