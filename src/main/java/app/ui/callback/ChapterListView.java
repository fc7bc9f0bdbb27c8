/*
 * Callbacks for a chapter list: toggle loading and show a page of LinkCard items with flags for
 * earlier and further pages.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.LinkCard;

import java.util.List;

public interface ChapterListView {
    void setChapterLoading(boolean show);

    void showChapterPage(boolean hasPrev, boolean hasMore,
                         List<LinkCard> newItems);
}
