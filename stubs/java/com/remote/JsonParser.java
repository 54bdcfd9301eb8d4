/*
 * Stand-in for the maker's JSON helper (com.remote.JsonParser), which is not available. Written
 * from its callers, on Gson: every parse spelling they use, and the mode setters. Mode 1 lets a
 * String field take a nested JSON object or array as its JSON text (the trading-area and home
 * models keep such lists as text); mode 0 is plain Gson. Fields that hold a formatter (models keep a
 * DecimalFormat for their prices) are not data and are skipped.
 */
package com.remote;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

public class JsonParser<T> {

    private static final ExclusionStrategy FORMATTERS = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return Format.class.isAssignableFrom(field.getDeclaredClass());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    private static final Gson PLAIN = new GsonBuilder().setExclusionStrategies(FORMATTERS).create();

    private static final Gson NESTED_AS_TEXT = new GsonBuilder()
            .setExclusionStrategies(FORMATTERS)
            .registerTypeAdapter(String.class, new TypeAdapter<String>() {
                @Override
                public void write(JsonWriter out, String value) throws IOException {
                    out.value(value);
                }

                @Override
                public String read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    if (token == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                        return com.google.gson.JsonParser.parseReader(in).toString();
                    }
                    if (token == JsonToken.BOOLEAN) {
                        return Boolean.toString(in.nextBoolean());
                    }
                    return in.nextString();
                }
            })
            .create();

    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setParseMode(int mode) {
        setMode(mode);
    }

    public void setParseType(int type) {
        setMode(type);
    }

    private Gson gson() {
        return mode == 1 ? NESTED_AS_TEXT : PLAIN;
    }

    /** Null for null or empty text; Gson's JsonSyntaxException for text that does not fit. */
    public <E> E parse(String json, Class<E> clazz) {
        return gson().fromJson(json, clazz);
    }

    public <E> E parseObject(String json, Class<E> clazz) {
        return parse(json, clazz);
    }

    public <E> E fromJson(String json, Class<E> clazz) {
        return parse(json, clazz);
    }

    public <E> ArrayList<E> fromJsonList(String json, Class<E> clazz) {
        return gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    public <E> List<E> parseList(String json, Class<E> clazz) {
        return fromJsonList(json, clazz);
    }

    public <E> List<E> parseArray(String json, Class<E> clazz) {
        return fromJsonList(json, clazz);
    }

    public String toJson(Object object) {
        return gson().toJson(object);
    }
}
