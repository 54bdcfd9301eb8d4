/*
 * Read-only holder of a product category: its numeric id, display name and picture URL, with
 * getters only.
 */
package app.zalletix.a15509.product.model;

import java.io.Serializable;

/**
 * A product category.
 */
public class ProductCategoryModel implements Serializable {

    private int categoryId;
    private String name;
    private String categoryPicUrl;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getCategoryPicUrl() {
        return categoryPicUrl;
    }
}
