/*
 * Mutable holder of a store category's id and display name. Both are strings, set and read through
 * plain accessors with no checks.
 */
package app.zalletix.a15509.store.model;

import java.io.Serializable;

/**
 * A store category; an empty id stands for all stores.
 */
public class StoreCategoryModel implements Serializable {

    private String storeCategoryId;
    private String name;

    public String getStoreCategoryId() {
        return storeCategoryId;
    }

    public void setStoreCategoryId(String storeCategoryId) {
        this.storeCategoryId = storeCategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
