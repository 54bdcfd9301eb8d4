/*
 * Base for module views: it keeps the activity, an inflater from it and the layout id, and leaves
 * setData to subclasses.
 */
package app.zalletix.a15509.dynamicview_handle.dynamic_view;

import android.app.Activity;
import android.view.LayoutInflater;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

public abstract class BaseDynamicView implements IDynamicView {

    protected Activity activity;
    protected LayoutInflater inflater;
    protected int layoutId;
    protected TradingAreaBaseModel model;

    public BaseDynamicView(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // getLayoutId is called from the constructor, so an override runs before subclass fields
        // are initialised and must not depend on them.
        layoutId = getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return -1;
    }


}
