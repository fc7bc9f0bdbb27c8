/*
 * Opens or closes the sort option list, ignoring taps during a load; whether the last option
 * isShown stands for whether the list is open, so each tap switches to the opposite.
 */
package app.bookdetail2;

import android.view.View;

class SortToggleClickListener implements View.OnClickListener {
    final StoryPageFragment f;
    final boolean defaultSort;

    SortToggleClickListener(StoryPageFragment storyPageFragment, boolean defaultSort) {
        f = storyPageFragment;
        this.defaultSort = defaultSort;
    }

    @Override
    public void onClick(View view) {
        if(f.pagePresenter.isLoading()){
            return;
        }
        boolean visiable = f.sortTextContainer.getChildAt(f.sortTextContainer.getChildCount() - 1).isShown();
        f.toggleSortButtons(!visiable ,defaultSort);
    }
}
