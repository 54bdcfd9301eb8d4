/*
 * Stand-in for the maker's list library type com.widget.irecyclerview.MultiItemEntity, which is
 * not available. Written from the models that extend it and RecycleBaseMultiItemAdapter's use.
 */
package com.widget.irecyclerview;

import java.io.Serializable;

/**
 * A list item that says which of a multi-type adapter's row layouts shows it.
 */
public class MultiItemEntity implements Serializable {

    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
