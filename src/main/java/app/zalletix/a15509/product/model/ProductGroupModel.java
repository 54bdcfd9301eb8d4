/*
 * Holds a named, coded group of ProductModel entries plus two integer counters, count and total.
 * Setters store what they are given, the list by reference, and nothing here ties count or total
 * to the list's size or checks them against each other.
 */
package app.zalletix.a15509.product.model;

import java.util.List;

public class ProductGroupModel {
    private String name;
    private String code;
    private int count;
    private int total;
    private List<ProductModel> products;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products;
    }
}
