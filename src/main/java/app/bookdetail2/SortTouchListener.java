/*
 * Closes the open sort options on any touch of the story list; returning false leaves the touch
 * unconsumed, so the list still receives and scrolls with it.
 */
package app.bookdetail2;

import android.view.MotionEvent;
import android.view.View;

class SortTouchListener implements View.OnTouchListener {
    final StoryPageFragment f;
    final boolean defaultSort;

    SortTouchListener(StoryPageFragment storyPageFragment, boolean defaultSort) {
        f = storyPageFragment;
        this.defaultSort = defaultSort;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (f.sortTextContainer.getChildAt(f.sortTextContainer.getChildCount() - 1).isShown()) {
            f.toggleSortButtons(false, defaultSort);
        }
        return false;
    }
}
