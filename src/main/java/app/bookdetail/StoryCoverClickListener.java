/*
 * Opens the chat story tapped inside a horizontal story-cover group. It takes the book at the
 * tapped index of its page, stamps it with previous-page info built from its title, and passes it
 * to ChatStoryRouter with the adapter's channel id as read at click time.
 */
package app.bookdetail;

import android.view.View;

import app.bookstore.ChatStoryRouter;
import com.torbedor.iReader.nativeBookStore.model.BookItem2;
import com.torbedor.iReader.nativeBookStore.model.BookListPage;
import com.torbedor.iReader.nativeBookStore.ui.view.BaseStoryCoverView;

class StoryCoverClickListener implements BaseStoryCoverView.OnItemClickListener {
    final StoryCoverAdapter adapter;
    final BookListPage item;

    StoryCoverClickListener(StoryCoverAdapter adapter, final BookListPage bookListPage) {
        this.adapter = adapter;
        this.item = bookListPage;
    }

    @Override
    public void onItemClick(int i, View view) {
        BookItem2 bookItem2 = item.getItems().get(i);
        if (bookItem2 != null) {
            bookItem2.setPrePageInfo("pp:chatstory_pt:pt_pi:" + bookItem2.getTitle());
        }
        ChatStoryRouter.openChatStoryDetail(bookItem2, view, adapter.channelId);
    }
}
