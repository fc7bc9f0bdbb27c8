/*
 * Runs once before the shelf's next draw. It clears the grid's dragging2 flag and reports state 2
 * to the stateChangedListener, if one is set.
 */
package app.bookshelf;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BookShelfFragment owner;
    final ViewTreeObserver observer;

    PreDrawListener(BookShelfFragment owner, ViewTreeObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public boolean onPreDraw() {
        // 只在第一次绘制前处理一次
        observer.removeOnPreDrawListener(this);
        owner.bookShelfGrid.dragging2 = false;

        // If no stateChangedListener is set, only the flag is cleared.
        if (owner.stateChangedListener != null) {
            owner.stateChangedListener.onStateChanged(2);
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
