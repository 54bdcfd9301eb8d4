package com.android.wsldy.sdk.im;

import app.zalletix.a15509.product.model.ProDetailModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.conversation.YWMessage;
import com.android.wsldy.model.IMMessageModel;
import com.utils.NumberUtils;

/**
 * Custom chat messages: their body is the JSON of an IMMessageModel.
 */
public final class IMMessageConverter {

    /** Type of a goods card. */
    private static final int TYPE_GOODS = 3;

    private IMMessageConverter() {
    }

    /** The model in the message's body; null when it holds none. */
    public static IMMessageModel fromCustomMessage(YWMessage message) {
        if (message == null || message.getMessageBody() == null || message.getMessageBody().getContent() == null) {
            return null;
        }
        try {
            return JSON.parseObject(message.getMessageBody().getContent(), IMMessageModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A goods card of the product. */
    public static IMMessageModel fromProductDetail(ProDetailModel product) {
        IMMessageModel model = new IMMessageModel();
        model.setType(TYPE_GOODS);
        model.setId(NumberUtils.toInt(product.getBusinessItemId()));
        model.setItemType(product.getItemType());
        model.setTitle(product.getTitle());
        model.setPicUrl(product.getPicUrl());
        model.setPrice(product.getPrice());
        return model;
    }
}
