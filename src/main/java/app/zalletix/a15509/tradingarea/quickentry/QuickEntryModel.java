/*
 * Trading-area model whose inner list is parsed as QuickEntryItemModel items, the entries that the
 * quick-entry panel shows.
 */
package app.zalletix.a15509.tradingarea.quickentry;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

/**
 * 快速模块Model
 */
public class QuickEntryModel extends TradingAreaBaseModel<QuickEntryItemModel> {
    @Override
    public Class<QuickEntryItemModel> getInnerListClass() {
        return QuickEntryItemModel.class;
    }
}
