package app.zalletix.a15509.tradingarea.quickentry;

import java.io.Serializable;

/**
 * A quick entry icon; the link type picks what it opens and the sort type is its target id.
 */
public class QuickEntryItemModel implements Serializable {

    private String picTitle;
    private String picUrl;
    private int linkType;
    private String sortType;

    public String getPicTitle() {
        return picTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getSortType() {
        return sortType;
    }
}
