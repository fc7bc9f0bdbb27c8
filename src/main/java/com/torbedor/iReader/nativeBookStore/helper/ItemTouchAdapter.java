package com.torbedor.iReader.nativeBookStore.helper;

/**
 * An adapter whose rows the user moves by dragging or removes by swiping.
 */
public interface ItemTouchAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
