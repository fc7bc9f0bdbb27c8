package app.community.ui;

import static app.community.ui.CourtyardTest.fragment;
import static app.community.ui.CourtyardTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.bookclub.ActivityCourtyard;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.community.model.CommentItem;
import app.community.model.ReplyItem;
import backend.BackendServer;

/** A post opened from the courtyard: comment on it, reply, like it, delete one's own comment. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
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
    public void aPostIsCommentedRepliedLikedAndTheCommentDeleted() throws Exception {
        final List<Map<String, Object>> comments = server.store.list("bookclub_comments");
        String postId = String.valueOf(server.store.list("bookclub_posts").get(0).get("post_id"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityCourtyard.class).putExtra(ActivityCourtyard.EXTRA_ID, postId);
        ActivityCourtyard screen = Robolectric.buildActivity(ActivityCourtyard.class, open).setup().get();
        final CommunityDetailFragment detail = fragment(screen, CommunityDetailFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return detail.adapter.getItemCount() > 1 && detail.commentCountView.getVisibility() == View.VISIBLE;
            }
        });

        // comment through the reply window
        detail.getView().findViewById(R.id.publisher_textview).performClick();
        send(detail, "A lovely review, thank you");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return comments.size() == 1 && position(detail, CommentItem.class) >= 0;
            }
        });
        final CommentItem comment = (CommentItem) detail.adapter.getItems().get(position(detail, CommentItem.class));
        assertEquals("A lovely review, thank you", comment.contents);

        // reply to it from its row
        View row = row(detail, position(detail, CommentItem.class));
        row.findViewById(R.id.comment_reply).performClick();
        send(detail, "And one more thing");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return position(detail, ReplyItem.class) >= 0;
            }
        });
        assertEquals("And one more thing", ((ReplyItem) detail.adapter.getItems().get(position(detail, ReplyItem.class))).contents);
        TextView replyRow = (TextView) row(detail, position(detail, ReplyItem.class)).findViewById(R.id.reply_content_text);
        assertEquals("reader7: And one more thing", replyRow.getText().toString());

        // like the post
        detail.commentCountView.performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return server.store.list("bookclub_likes").size() == 1;
            }
        });
        assertEquals("1", detail.commentCountView.getText().toString());

        // delete the own comment: the post is loaded again without it
        row(detail, position(detail, CommentItem.class)).findViewById(R.id.comment_delete).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return comments.isEmpty() && position(detail, CommentItem.class) < 0;
            }
        });
    }

    @Test
    public void anotherMembersCommentShowsNoDelete() throws Exception {
        String postId = String.valueOf(server.store.list("bookclub_posts").get(0).get("post_id"));
        Map<String, Object> theirs = new java.util.LinkedHashMap<String, Object>();
        theirs.put("comment_id", 900);
        theirs.put("post_id", postId);
        theirs.put("user", "reader_anna");
        theirs.put("contents", "Mine");
        theirs.put("time", System.currentTimeMillis());
        server.store.add("bookclub_comments", theirs);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityCourtyard.class).putExtra(ActivityCourtyard.EXTRA_ID, postId);
        final CommunityDetailFragment detail = fragment(Robolectric.buildActivity(ActivityCourtyard.class, open).setup().get(),
                CommunityDetailFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return position(detail, CommentItem.class) >= 0;
            }
        });
        assertEquals(View.GONE, row(detail, position(detail, CommentItem.class)).findViewById(R.id.comment_delete).getVisibility());
    }

    @Test
    public void anotherMembersPostIsReportedFromTheTitleMenu() throws Exception {
        String postId = String.valueOf(server.store.list("bookclub_posts").get(1).get("post_id"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityCourtyard.class).putExtra(ActivityCourtyard.EXTRA_ID, postId);
        final CommunityDetailFragment detail = fragment(Robolectric.buildActivity(ActivityCourtyard.class, open).setup().get(),
                CommunityDetailFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return detail.getView().findViewById(R.id.title_tv_more) != null;
            }
        });
        detail.getView().findViewById(R.id.title_tv_more).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) menu.getChildAt(0)).performItemClick(null, 0, 0);
        ZYContextMenu reasons = (ZYContextMenu) ShadowDialog.getLatestDialog();
        Views.first(reasons.getWindow().getDecorView(), View.class,
                v -> v.getTag() instanceof Aliquot && ((Aliquot) v.getTag()).mAliquotId == 2).performClick(); // the second reason
        until(new Callable<Boolean>() {
            public Boolean call() {
                return server.store.list("bookclub_reports").size() == 1;
            }
        });
        assertEquals("2", server.store.list("bookclub_reports").get(0).get("reason"));
    }

    private static void send(CommunityDetailFragment detail, String text) throws Exception {
        CourtyardTest.idle();
        View window = detail.windowControl.getWindow(900000017);
        ((EditText) window.findViewById(R.id.comment_edittext)).setText(text);
        window.findViewById(R.id.send).performClick();
    }

    static int position(CommunityDetailFragment detail, Class<?> type) {
        List<?> items = detail.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    static View row(CommunityDetailFragment detail, int position) {
        RecyclerView list = (RecyclerView) detail.getView().findViewById(R.id.courtyard_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
