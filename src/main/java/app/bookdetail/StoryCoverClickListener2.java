/*
 * Opens the chat story detail page for a tapped cover, taking the book at the given position from
 * the page model and passing the owner's channel id.
 */
package app.bookdetail;

import android.view.View;

import app.bookstore.ChatStoryRouter;
import com.torbedor.iReader.nativeBookStore.model.BookItem2;
import com.torbedor.iReader.nativeBookStore.model.BookListPage;
import com.torbedor.iReader.nativeBookStore.ui.view.BaseStoryCoverView;

class StoryCoverClickListener2 implements BaseStoryCoverView.OnItemClickListener {

    final StoryCoverAdapter owner;
    final BookListPage model;

    StoryCoverClickListener2(StoryCoverAdapter owner, BookListPage model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onItemClick(int position, View v) {
        BookItem2 mBook = model.getItems().get(position);
        if (mBook != null) {
            // The previous-page info is built from a fixed prefix plus the book title, and it is
            // set only when the book is not null.
            mBook.setPrePageInfo("pp:chatstory_pt:pt_pi:" + mBook.getTitle());
        }
        ChatStoryRouter.openChatStoryDetail(mBook, v, owner.channelId);
    }
}
