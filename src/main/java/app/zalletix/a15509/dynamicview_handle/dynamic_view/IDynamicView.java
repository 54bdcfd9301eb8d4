/*
 * Module view contract; setData returns the view so calls can be chained.
 */
package app.zalletix.a15509.dynamicview_handle.dynamic_view;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

public interface IDynamicView {

    int getLayoutId();

    IDynamicView setData(TradingAreaBaseModel data);
}
