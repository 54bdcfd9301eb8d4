/*
 * Groups a list of ProductModel items under a country title. totalCount is set separately and is
 * not derived from countryItemList.size(), so it can differ from the list's length.
 */
package app.zalletix.a15509.product.model;

import java.io.Serializable;
import java.util.List;

public class ProNationalModel implements Serializable {

    private String countryTitle;
    private int totalCount;
    private List<ProductModel> countryItemList;


    public String getCountryTitle() {
        return countryTitle;
    }

    public void setCountryTitle(String countryTitle) {
        this.countryTitle = countryTitle;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ProductModel> getCountryItemList() {
        return countryItemList;
    }

    public void setCountryItemList(List<ProductModel> countryItemList) {
        this.countryItemList = countryItemList;
    }
}
