/*
 * Opens what a comment is attached to. A count of zero means a book, opened through
 * BookStoreFragmentManager with the topic cover view. Any other count opens a chat story detail
 * built from the same BookInfo2 fields. Each path logs its own analytics event.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookInfo2;
import com.torbedor.iReader.nativeBookStore.model.BookItem2;

import app.bookstore.ChatStoryRouter;

class CommentTargetClickListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final BookInfo2 item;
    final CommentListAdapter.TopicViewHolder holder;

    CommentTargetClickListener(CommentListAdapter adapter, BookInfo2 info, CommentListAdapter.TopicViewHolder holder) {
        owner = adapter;
        item = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //书籍
        if (item.count == 0) {
            BookStoreFragmentManager.getInstance().startFragmentFromView(item.id, item.cover, item.name, item.author, item.krForbidden, holder.topicCover);
            BEvent.gaEvent("mycomment", "mycomment_book_link", "id_" + item.id, null);
        } else {
            BookItem2 bookItem = new BookItem2();
            bookItem.setTitle(item.id);
            bookItem.setAuthor(item.name);
            bookItem.setCover(item.author);
            bookItem.setDescription(item.description);
            bookItem.setCategory(item.cover);
            ChatStoryRouter.openChatStoryDetail(bookItem,holder.topicCover,"MsgComment");
            BEvent.gaEvent("mycomment", "mycomment_chat_link", "id_" + item.id, null);
        }
    }
}
