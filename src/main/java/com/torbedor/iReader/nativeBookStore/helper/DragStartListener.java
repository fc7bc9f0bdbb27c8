package com.torbedor.iReader.nativeBookStore.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Starts dragging a row of a reorderable list (a touch on the row's handle).
 */
public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
