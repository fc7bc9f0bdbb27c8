package com.torbedor.iReader.online.ui.booklist.Comment;

import static com.torbedor.iReader.account.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.ui.booklist.detail.ActivityDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Comments on a book list and replies to them. */
@RunWith(RobolectricTestRunner.class)
public class BookListCommentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        Account.getInstance().login("reader7", "0", "Reader Seven", "token7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCommentPostedOnAListShowsInItsCommentsAndTakesAReply() throws Exception {
        Intent open = new Intent().putExtra("bookListId", "102");
        final ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, open).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return detail.detail != null && "Other worlds".equals(detail.detail.info.name);
            }
        });
        detail.findViewById(R.id.booklist_comment_num_tv).performClick();
        final ActivityComment comments = Robolectric.buildActivity(ActivityComment.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) comments.findViewById(R.id.booklist_comment_et)).setText("The moving city is great");
        comments.findViewById(R.id.submit_bt).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return comments.adapter.getCount() == 1;
            }
        });
        CommentItem posted = (CommentItem) comments.adapter.getItem(0);
        assertEquals("The moving city is great", posted.getContent());
        ListView list = (ListView) comments.findViewById(R.id.booklist_comment_list);
        comments.adapter.getView(0, null, list).findViewById(R.id.comment_num_tv).performClick();
        final ActivityCommentDetail thread = Robolectric.buildActivity(ActivityCommentDetail.class,
                shadowOf(comments).getNextStartedActivity()).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return thread.comment != null;
            }
        });
        ((EditText) thread.findViewById(R.id.booklist_comment_et)).setText("Agreed");
        Thread.sleep(600); // a second submit within 500 ms counts as a double tap
        thread.findViewById(R.id.submit_bt).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return thread.listView.getAdapter() != null && thread.listView.getAdapter().getCount() == 1;
            }
        });
        assertEquals("Reader Seven: Agreed", thread.listView.getAdapter().getItem(0));
        Map<String, Object> reply = server.store.find("booklist_comments", "content", "Agreed");
        assertEquals(posted.id, reply.get("parent_id"));
        assertEquals("102", reply.get("list_id"));
    }
}
