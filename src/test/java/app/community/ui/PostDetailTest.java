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
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.bookclub.ActivityCourtyard;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.view.TitleBars;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.community.model.CommentItem;
import app.community.model.LoadMoreItem;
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
        final CommunityDetailFragment detail = openPost(postId);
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
        annasComment(postId, 900, "Mine");
        final CommunityDetailFragment detail = openPost(postId);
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
        final CommunityDetailFragment detail = openPost(postId);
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

    /** A comment with more replies than the two shown: its row offers the rest, spins while they come, and hides them again. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aCommentsFurtherRepliesComeFromItsMoreRowAndGoAgain() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        String postId = String.valueOf(server.store.list("bookclub_posts").get(0).get("post_id"));
        // the page of replies, held back until the row's spinner has been looked at
        final byte[] page = threeRepliesToAnnasComment(postId);
        final CountDownLatch looked = new CountDownLatch(1);
        server.get("/bookclub/reply/list", r -> {
            looked.await(30, TimeUnit.SECONDS);
            return new BackendServer.Reply(200, "application/json; charset=utf-8", page);
        });
        final CommunityDetailFragment detail = openPostAtItsMoreRow(postId);
        TitleBars.roomy(detail.getView().findViewById(R.id.public_top));

        View more = shown(detail, position(detail, LoadMoreItem.class));
        TextView moreText = (TextView) more.findViewById(R.id.more_reply_text);
        Views.roomy(moreText);
        assertEquals("3 more replies", moreText.getText().toString());
        // the list is told of the replies as rows inserted where the more row was
        final int at = position(detail, LoadMoreItem.class);
        final StringBuilder inserted = new StringBuilder();
        detail.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.append(start).append('+').append(count);
            }
        });
        more.performClick();
        Views.roomy(shown(detail, position(detail, LoadMoreItem.class)).findViewById(R.id.comment_loading_bar));
        looked.countDown();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return count(detail, ReplyItem.class) == 5;
            }
        });
        assertEquals(at + "+3", inserted.toString());

        View collapse = shown(detail, position(detail, LoadMoreItem.class)).findViewById(R.id.collapse_text);
        Views.roomy(collapse);
        collapse.performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return count(detail, ReplyItem.class) < 5;
            }
        });
    }

    /** Further replies that fail to come: the more row offers them again, and a second tap brings them. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aCommentsMoreRowOffersTheRepliesAgainWhenTheyFailToCome() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        String postId = String.valueOf(server.store.list("bookclub_posts").get(0).get("post_id"));
        // the first ask for the page of replies fails
        final byte[] page = threeRepliesToAnnasComment(postId);
        final AtomicInteger asks = new AtomicInteger();
        server.get("/bookclub/reply/list", r -> asks.incrementAndGet() == 1 ? BackendServer.Reply.text(500, "down")
                : new BackendServer.Reply(200, "application/json; charset=utf-8", page));
        final CommunityDetailFragment detail = openPostAtItsMoreRow(postId);
        final int more = position(detail, LoadMoreItem.class);
        shown(detail, more).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return asks.get() == 1 && shown(detail, more).findViewById(R.id.more_reply_text).getVisibility() == View.VISIBLE;
            }
        });

        shown(detail, more).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return count(detail, ReplyItem.class) == 5;
            }
        });
    }

    /** reader_anna's comment 901 on the post with three replies, and the page of those replies as the server gives it. */
    private byte[] threeRepliesToAnnasComment(String postId) throws Exception {
        annasComment(postId, 901, "Who else read it twice?");
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("reply_id", 910 + i);
            reply.put("comment_id", 901);
            reply.put("post_id", postId);
            reply.put("user", "reader7");
            reply.put("contents", "Me, time " + i);
            server.store.add("bookclub_replies", reply);
        }
        return new Scanner(new java.net.URL(server.baseUrl() + "/bookclub/reply/list?post_id=" + postId
                + "&comment_id=901&current_page=1&page_size=10").openStream(), "UTF-8").useDelimiter("\\A").next().getBytes("UTF-8");
    }

    /** A comment of reader_anna on the post. */
    private void annasComment(String postId, int id, String contents) {
        Map<String, Object> theirs = new LinkedHashMap<String, Object>();
        theirs.put("comment_id", id);
        theirs.put("post_id", postId);
        theirs.put("user", "reader_anna");
        theirs.put("contents", contents);
        theirs.put("time", System.currentTimeMillis());
        server.store.add("bookclub_comments", theirs);
    }

    /** The post's page, as a link to it opens it. */
    private static CommunityDetailFragment openPost(String postId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityCourtyard.class).putExtra(ActivityCourtyard.EXTRA_ID, postId);
        return fragment(Robolectric.buildActivity(ActivityCourtyard.class, open).setup().get(), CommunityDetailFragment.class);
    }

    /** The post's page, once its comment's more row is in. */
    private static CommunityDetailFragment openPostAtItsMoreRow(String postId) throws Exception {
        final CommunityDetailFragment detail = openPost(postId);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return position(detail, LoadMoreItem.class) >= 0;
            }
        });
        return detail;
    }

    /** The row at that position as the post's list lays it out in the window, scrolled into view. */
    private static View shown(CommunityDetailFragment detail, int position) {
        RecyclerView list = (RecyclerView) detail.getView().findViewById(R.id.courtyard_recyclerView);
        list.scrollToPosition(position);
        CourtyardTest.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(CommunityDetailFragment detail, Class<?> type) {
        int n = 0;
        for (Object item : detail.adapter.getItems()) {
            n += type.isInstance(item) ? 1 : 0;
        }
        return n;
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
