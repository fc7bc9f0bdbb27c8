package app.bookdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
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

/** A signed-in reader writes a comment from the book detail and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class BookCommentPostTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        Account.getInstance().login("reader7", "0", "Reader Seven", "token7");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void commentWrittenInTheDetailReachesTheServer() throws Exception {
        server.store.add("comments", Screens.comment("81003", "10003", "Slow start, great end", 1));
        Bundle args = new Bundle();
        args.putString(BookDetailFragment.bookIdKey, "10003");
        final BookStoreMainActivity store = Screens.open(BookStoreFragmentManager.FRAGMENT_BOOK_DETAIL, args);
        final BookDetailCommentAdapter adapter = Await.until(() -> Screens.adapter(store, BookDetailCommentAdapter.class));
        int row = Await.until(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == BookDetailCommentAdapter.TYPE_HOT_COMMENT_HEADER) {
                    return i;
                }
            }
            return null;
        });
        RecyclerView.ViewHolder header = adapter.onCreateViewHolder(new RecyclerView(store), BookDetailCommentAdapter.TYPE_HOT_COMMENT_HEADER);
        adapter.onBindViewHolder((BookDetailCommentAdapter.CommentViewHolder) header, row);
        ((ViewGroup) header.itemView).getChildAt(1).performClick();

        BookDetailFragment detail = null;
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookDetailFragment) {
                detail = (BookDetailFragment) f;
            }
        }
        View window = (View) detail.windowControl.getWindow(900000012);
        ((EditText) window.findViewById(R.id.comment_edittext)).setText("Loved the ending");
        window.findViewById(R.id.comment_add).performClick();

        Await.until(() -> {
            for (Map<String, Object> c : server.store.snapshot("comments")) {
                if ("Loved the ending".equals(c.get("content")) && "10003".equals(c.get("topic_id")) && "reader7".equals(c.get("user"))) {
                    return c;
                }
            }
            return null;
        });
    }
}
