/*
 * Touch listener holding a WindowShelfEdit; onTouch always returns false, so every touch falls
 * through to the view's own handling.
 */
package com.torbedor.iReader.ui.window;

import android.view.MotionEvent;
import android.view.View;

class ShelfEditTouchListener implements View.OnTouchListener {
    final WindowShelfEdit shelfEdit;

    ShelfEditTouchListener(WindowShelfEdit edit) {
        shelfEdit = edit;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
