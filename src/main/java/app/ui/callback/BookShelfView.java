/*
 * Callbacks for a shelf view that lists store tags, a section or a value pack, with empty, hide
 * and refresh actions, plus two int state constants 0 and 1.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;
import com.torbedor.iReader.nativeBookStore.model.SectionData;
import com.torbedor.iReader.nativeBookStore.model.ValuePack;

import java.util.List;

public interface BookShelfView {

    int STATE_ONE = 0;

    int STATE_TWO = 1;

    void showShelfList(List<BookStoreTag> list);

    void showShelfItem(SectionData sectionData);

    void showShelfInfo(ValuePack packData);

    void showShelfEmpty();

    void hideShelf();

    void refreshShelf();

}
