/*
 * Wraps an item click listener so that ZYMenuPopWindow closes after every tap. The wrapped
 * listener runs first, while the window is still showing, and dismiss is called after it returns.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.view.View;
import android.widget.AdapterView;

class DismissOnItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Supplied by the caller; it receives the original parent, view, position and id unchanged.
     */
    final  AdapterView.OnItemClickListener listener;
    final  ZYMenuPopWindow window;

    DismissOnItemClickListener(ZYMenuPopWindow window, AdapterView.OnItemClickListener listener) {
        this.window = window;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onItemClick(parent, view, position, id);
        window.dismiss();
    }
}
