package app.bookdetail;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendServer;

/** All comments of a book come from the server, and liking one there is counted. */
@RunWith(RobolectricTestRunner.class)
public class CommentListAdapterTest {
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
    public void allCommentsListTheBookCommentsAndCountALike() throws Exception {
        final Map<String, Object> comment = server.store.add("comments", Screens.comment("81002", "10002", "Could not put it down", 0));
        Bundle args = new Bundle();
        args.putString("topicId", "10002");
        final BookStoreMainActivity store = Screens.open(BookStoreFragmentManager.FRAGMENT_DETAIL_COMMENT, args);
        final CommentListAdapter adapter = Await.until(() -> Screens.adapter(store, CommentListAdapter.class));
        int row = Await.until(() -> {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                StoreItem item = adapter.getItems().get(i);
                if (item.type == StoreItem.TYPE_COMMENT && "81002".equals(item.comment.mId)) {
                    return i;
                }
            }
            return null;
        });

        View view = adapter.getView(row, null, new FrameLayout(store));
        assertEquals("Could not put it down", ((TextView) view.findViewById(R.id.comment_text)).getText().toString());
        view.findViewById(R.id.comment_agreeview).performClick();
        assertEquals("1", ((TextView) view.findViewById(R.id.comment_zan)).getText().toString());
        Await.until(() -> Integer.valueOf(1).equals(comment.get("agree")));
    }
}
