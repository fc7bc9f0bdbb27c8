package com.torbedor.iReader.nativeBookStore.helper;

/**
 * A row told when a drag picks it up and when it is let go.
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
