/*
 * Callback for an action on a view at a position, with mode constants 0 (normal) and 1 (edit).
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

public interface OnItemActionListener {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    public void onItemAction(View v, int position);
}
