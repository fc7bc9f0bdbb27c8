package app.bookdetail;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.bookdetail2.BookDetailFragment;
import backend.BackendServer;

/** The book detail shows the book's comments from the server, and a like there is counted. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailCommentAdapterTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void detailShowsTheBookCommentAndCountsALike() throws Exception {
        final Map<String, Object> comment = server.store.add("comments", Screens.comment("81001", "10001", "A quiet, lovely read", 2));
        Bundle args = new Bundle();
        args.putString(BookDetailFragment.bookIdKey, "10001");
        final BookStoreMainActivity store = Screens.open(BookStoreFragmentManager.FRAGMENT_BOOK_DETAIL, args);
        final BookDetailCommentAdapter adapter = Await.until(() -> Screens.adapter(store, BookDetailCommentAdapter.class));
        int row = Await.until(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == BookDetailCommentAdapter.TYPE_COMMENT) {
                    return i;
                }
            }
            return null;
        });

        BookDetailCommentAdapter.CommentViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(store), BookDetailCommentAdapter.TYPE_COMMENT);
        adapter.onBindViewHolder(holder, row);
        assertEquals("A quiet, lovely read", ((TextView) holder.itemView.findViewById(R.id.comment_text)).getText().toString());
        assertEquals("2", ((TextView) holder.itemView.findViewById(R.id.comment_zan)).getText().toString());

        holder.itemView.findViewById(R.id.comment_agreeview).performClick();
        assertEquals("3", ((TextView) holder.itemView.findViewById(R.id.comment_zan)).getText().toString());
        Await.until(() -> Integer.valueOf(3).equals(comment.get("agree")));
    }
}
