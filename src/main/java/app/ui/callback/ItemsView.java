/*
 * Callbacks to show a list of CommentItem entries and a ReplyComment at a given index.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.CommentItem;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;

import java.util.List;

public interface ItemsView {
    void showItemList(List<CommentItem> list);

    void showItemAt(ReplyComment object, int index);
}
