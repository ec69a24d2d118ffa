package com.beltano.duishouxi.model;

/**
 * A list item that names its row template: the view type is the index into the list's template
 * classes, 0 unless set.
 */
public class Base {
    private int itemViewType;

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
}
