/*
 * Contract for a list item view that binds a trading-area model for a given position and
 * first-load state, and exposes its View.
 */
package app.zalletix.a15509.tradingarea;

import android.view.View;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

public interface IDynamicRecyleItemView {
    void setModel(TradingAreaBaseModel model, int position, boolean isFirstLoad);
    View getItemView();
}
