/*
 * Draws a full-width colored spacer row in a dynamic list. getItemView lazily builds a vertical
 * container holding a single divider view. setModel then reads a height and a color from the first
 * object in the model's modular-data JSON string and applies them to that divider. getItemView
 * must run before setModel, because setModel uses the container and divider without creating them.
 * setModel redraws only when the passed height value differs from the last one, or when canshow is
 * true.
 */
package app.zalletix.a15509.tradingarea.spacingview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.zalletix.a15509.dynamicview_handle.dynamic_view.BaseDynamicView;
import app.zalletix.a15509.dynamicview_handle.dynamic_view.IDynamicView;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.utils.DensityUtil;
import com.utils.StringUtils2;

public class SpacingDynamicView extends BaseDynamicView implements IDynamicRecyleItemView {

    private LinearLayout container;
    private View divider;
    /**
     * Set by both bindModel and setModel. The cast in each assumes the incoming model really is a
     * SpacingModel.
     */
    private SpacingModel model2;
    /**
     * Starts at -1, so the first setModel call passes the change check for any other mHeight.
     */
    private int lastHeight = -1;

    @Override
    public IDynamicView setData(TradingAreaBaseModel tradingAreaBaseModel) {
        return bindModel(tradingAreaBaseModel);
    }

    public SpacingDynamicView(Activity activity) {
        super(activity);
    }

    public SpacingDynamicView bindModel(TradingAreaBaseModel TradingAreaBaseModel) {
        model2 = (SpacingModel) TradingAreaBaseModel;
        return this;
    }

    @Override
    public View getItemView() {
        if (container == null) {
            container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(layoutParams);

            divider = new View(activity);
            // The height is 5 raw pixels until setModel replaces it with a configured dp value.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
            divider.setLayoutParams(layoutParams);

            container.addView(divider);
        }
        return container;
    }

    @Override
    public void setModel(TradingAreaBaseModel tradingAreaBaseModel, int mHeight, boolean canshow) {
        if(lastHeight!=mHeight||canshow){
            lastHeight=mHeight;
            // lastHeight is already recorded here, so an empty model that is hidden stays hidden
            // until a call with a new height or canshow true.
            if (tradingAreaBaseModel == null || tradingAreaBaseModel.getInnerModelList().size() == 0) {
                container.setVisibility(View.GONE);
                return;
            }
            container.setVisibility(View.VISIBLE);

            model2 = (SpacingModel) tradingAreaBaseModel;
            // Visibility depends on the inner model list, but the spacer's height and color come
            // only from this JSON string. An empty string keeps the previous divider settings.
            if (StringUtils2.isEmpty(model2.getModularDataList())) {
                return;
            }

            JSONArray jsonArray = JSONArray.parseArray(model2.getModularDataList());
            if (jsonArray.size() == 0) {
                return;
            }
            // Only the first array element is used; any further entries are ignored.
            JSONObject jsonObject = JSONObject.parseObject(jsonArray.getString(0));

            // fastjson's getIntValue yields 0 for a missing key, which collapses the divider to
            // zero height.
            int strHeight = jsonObject.getIntValue("spacingHeight");
            String strColor = jsonObject.getString("spacingColor");
            // A missing color, or one without a leading '#', falls back to the light grey default.
            if (strColor == null || !strColor.startsWith("#")) {
                strColor = "#f4f4f4";
            }

            ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
            if (layoutParams != null) {
                // The configured value is halved with integer division before the dp conversion.
                // For example, 20 becomes 10 dp and 15 becomes 7 dp.
                layoutParams.height = DensityUtil.dip2px(activity, strHeight / 2);
                divider.requestLayout();
            }

            // Color.parseColor throws IllegalArgumentException for text that starts with '#' but
            // is not a valid color.
            divider.setBackgroundColor(Color.parseColor(strColor));

        }
    }
}
