/*
 * Wraps an array of ProductCategoryModel entries. The setter stores the given array and the getter
 * returns that same array, not a copy.
 */
package app.zalletix.a15509.product.model;

import java.io.Serializable;

public class ProductCategoryListModel implements Serializable {
    private ProductCategoryModel[] categoryList;

    public ProductCategoryModel[] getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ProductCategoryModel[] categoryList) {
        this.categoryList = categoryList;
    }
}
