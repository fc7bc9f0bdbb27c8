/*
 * Click handler for one sort option that ignores taps while a load is running, then sets that
 * option's label as the sort order, moves the selected option to the top and refreshes.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.SortOption;

import java.util.List;

class SortItemClickListener implements View.OnClickListener {
    final StoryPageFragment f;
    final List items;
    final int index;

    SortItemClickListener(StoryPageFragment storyPageFragment, List items, int index) {
        f = storyPageFragment;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (f.pagePresenter.isLoading()) {
            return;
        }
        f.pagePresenter.setSortOrder(((SortOption) (items.get(index))).label);
        f.pagePresenter.moveSelectedSortToTop();
        f.pagePresenter.refresh(true);
    }
}
