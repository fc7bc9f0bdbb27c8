package app.bookdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.bookdetail2.BookDetailFragment;
import backend.BackendServer;

/** A signed-in reader writes, answers and deletes comments from the book detail; the server keeps them. */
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

        write(store, 900000012, "Loved the ending");

        Await.until(() -> kept("Loved the ending", "10003", ""));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void ownCommentIsRepliedToAndDeleted() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        final Map<String, Object> own = server.store.add("comments", Screens.comment("81004", "10005", "Too short for me", 0));
        own.put("user", "reader7");
        Bundle args = new Bundle();
        args.putString(BookDetailFragment.bookIdKey, "10005");
        final BookStoreMainActivity store = Screens.open(BookStoreFragmentManager.FRAGMENT_BOOK_DETAIL, args);
        final RecyclerView comments = Await.until(() -> Views.first(store.getWindow().getDecorView(), RecyclerView.class,
                list -> list.getAdapter() instanceof BookDetailCommentAdapter));
        final BookDetailCommentAdapter adapter = (BookDetailCommentAdapter) comments.getAdapter();
        final int row = Await.until(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == BookDetailCommentAdapter.TYPE_COMMENT) {
                    return i;
                }
            }
            return null;
        });
        comments.scrollToPosition(row);
        Await.until(() -> comments.findViewHolderForAdapterPosition(row) != null);
        View shown = comments.findViewHolderForAdapterPosition(row).itemView;

        shown.findViewById(R.id.comment_reply).performClick();
        View window = (View) detail(store).windowControl.getWindow(900000014);
        TextView title = (TextView) window.findViewById(R.id.comment_reply_title);
        Await.until(title::isShown);
        Views.roomy(title);
        Views.roomy(window.findViewById(R.id.comment_edittext));
        Views.roomy(window.findViewById(R.id.comment_add));
        write(store, 900000014, "It grows on you");
        Await.until(() -> kept("It grows on you", "10005", "81004"));

        shown.findViewById(R.id.comment_delete).performClick();
        ((ButtonDialog) ShadowDialog.getLatestDialog()).getButtonGroup().getLayout().getChildAt(1).performClick();
        Await.until(() -> Boolean.TRUE.equals(own.get("deleted")) ? own : null);
    }

    private static BookDetailFragment detail(BookStoreMainActivity store) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookDetailFragment) {
                return (BookDetailFragment) f;
            }
        }
        return null;
    }

    /** Types text into the detail's comment window with the given id and sends it. */
    private static void write(BookStoreMainActivity store, int windowId, String text) {
        View window = (View) detail(store).windowControl.getWindow(windowId);
        ((EditText) window.findViewById(R.id.comment_edittext)).setText(text);
        window.findViewById(R.id.comment_add).performClick();
    }

    /** The comment the server keeps with this text, book and parent, written by reader7, or null. */
    private Map<String, Object> kept(String content, String bookId, String parentId) {
        for (Map<String, Object> c : server.store.snapshot("comments")) {
            if (content.equals(c.get("content")) && bookId.equals(c.get("topic_id")) && parentId.equals(c.get("parent_id")) && "reader7".equals(c.get("user"))) {
                return c;
            }
        }
        return null;
    }
}
