/*
 * Starts a drag of its row as soon as the handle is pressed down, and returns false so the touch
 * is not consumed and other handlers still receive it.
 */
package app.bookdetail;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class SortDragTouchListener implements View.OnTouchListener {
    final SortAdapter outer;
    final SortAdapter.SortItemHolder holder;

    SortDragTouchListener(SortAdapter outer, SortAdapter.SortItemHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            outer.callback.onStartDrag(holder);
        }
        return false;
    }
}
