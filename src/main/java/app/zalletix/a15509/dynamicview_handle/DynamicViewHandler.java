/*
 * Turns one module JSON string into a TradingAreaBaseModel. It reads modularType and modularStyle,
 * then lets a subclass choose the model class for that type. It parses the full JSON into that
 * class and returns null if no class was chosen or the model says it cannot be shown.
 */
package app.zalletix.a15509.dynamicview_handle;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.alibaba.fastjson.JSONObject;
import com.remote.JsonParser;

/**
 * 模块视图处理器
 */

public abstract class DynamicViewHandler {

    /**
     * 模块类类型
     **/
    protected Class<? extends TradingAreaBaseModel> modelClass = null;
    /**
     * 模块样式
     **/
    protected int modularStyle = -1;


    public final TradingAreaBaseModel parseModel(String dataJson) {
        TradingAreaBaseModel model = null;

        JSONObject dataJsonObject = JSONObject.parseObject(dataJson);
        int type = dataJsonObject.getIntValue("modularType");
        // Stored before resolveModelClass runs, so a subclass can use the style while choosing the
        // class.
        modularStyle = dataJsonObject.getIntValue("modularStyle");

        resolveModelClass(type);

        // modelClass is never reset here, so a class set by an earlier call stays in use unless
        // resolveModelClass replaces or clears it.
        if (modelClass != null) {
            JsonParser jsonParser = new JsonParser<>();
            jsonParser.setParseType(1);
            model = (TradingAreaBaseModel) jsonParser.parse(dataJson, modelClass);
            model = !model.canShow() ? null : model;
        }
        return model;
    }

    /**
     * 获取模组类类型
     *
     * @param type 模组类型
     */
    protected abstract void resolveModelClass(int type);

}
