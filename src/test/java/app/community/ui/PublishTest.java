package app.community.ui;

import static app.community.ui.CourtyardTest.fragment;
import static app.community.ui.CourtyardTest.idle;
import static app.community.ui.CourtyardTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Share.MessageReqBook;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareEnum;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.ui.extension.view.TitleBars;
import com.torbedor.iReader.bookclub.ActivityBookShelfSelectBook;
import com.torbedor.iReader.bookclub.ActivityCourtyard;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.window.AbsWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Posting into the courtyard: with books picked from the shelf, and a book shared into it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PublishTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        Account.getInstance().login("reader7", "0", "Reader Seven", "token7");
        // the status bar's height, as the app's start measures it
        IMenu.MENU_HEAD_HEI = 24;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPostWithABookFromTheShelfIsPublished() throws Exception {
        BookItem onShelf = new BookItem(RuntimeEnvironment.getApplication().getFilesDir() + "/Iron Gate.txt");
        onShelf.mName = "Iron Gate";
        onShelf.mBookID = 10004;
        DBAdapter.getInstance().insertBook(onShelf);
        ActivityCourtyard screen = Robolectric.buildActivity(ActivityCourtyard.class).setup().get();
        CourtyardFragment courtyard = fragment(screen, CourtyardFragment.class);
        screen.findViewById(R.id.courtyard_comment).performClick();
        idle();
        AbsWindow window = courtyard.windowControl.getWindow(900000016);

        // the add-book cover opens the shelf picker
        ((ViewGroup) window.findViewById(R.id.select_book_grid_view)).getChildAt(0).findViewById(R.id.iv_book).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        final ActivityBookShelfSelectBook picker = Robolectric.buildActivity(ActivityBookShelfSelectBook.class, pick).setup().get();
        final RecyclerView books = (RecyclerView) picker.findViewById(R.id.book_select_list);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return books.getAdapter().getItemCount() == 1;
            }
        });
        CourtyardTest.row(books, 0).findViewById(R.id.cb_select).performClick();
        picker.findViewById(R.id.confirm).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        publish(courtyard, window, "Iron Gate kept me up all night");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return server.store.list("bookclub_posts").size() == 3;
            }
        });
        Map<String, Object> post = server.store.list("bookclub_posts").get(2);
        assertEquals("10004", post.get("book_ids"));
        assertEquals(2, post.get("post_type"));
        assertEquals("reader7", post.get("user"));
    }

    @Test
    public void aBookSharedIntoTheCourtyardIsPostedWithIt() throws Exception {
        ActivityCourtyard from = Robolectric.buildActivity(ActivityCourtyard.class).setup().get();
        MessageReqBook req = new MessageReqBook("Quiet Hours", "", "", "detail", "book", "", "", null);
        req.mBookId = 10003;
        req.mBookName = "Quiet Hours";
        Share.getInstance().onShare(from, ShareEnum.COURTYARD, req, null);
        idle();
        Intent shared = shadowOf(from).getNextStartedActivity();
        ActivityCourtyard screen = Robolectric.buildActivity(ActivityCourtyard.class, shared).setup().get();
        CourtyardFragment courtyard = fragment(screen, CourtyardFragment.class);
        idle();
        publish(courtyard, courtyard.windowControl.getWindow(900000016), "A calm book for night shifts");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return server.store.list("bookclub_posts").size() == 3;
            }
        });
        assertEquals("10003", server.store.list("bookclub_posts").get(2).get("book_ids"));
    }

    @Test
    public void aPasteFarBeyondTheLimitIsPostedCutTo3000Characters() throws Exception {
        ActivityCourtyard screen = Robolectric.buildActivity(ActivityCourtyard.class).setup().get();
        CourtyardFragment courtyard = fragment(screen, CourtyardFragment.class);
        screen.findViewById(R.id.courtyard_comment).performClick();
        idle();
        StringBuilder pasted = new StringBuilder();
        while (pasted.length() < 20000) {
            pasted.append("Reading at night. ");
        }
        publish(courtyard, courtyard.windowControl.getWindow(900000016), pasted.toString());
        until(new Callable<Boolean>() {
            public Boolean call() {
                return server.store.list("bookclub_posts").size() == 3;
            }
        });
        assertEquals(pasted.substring(0, 3000), server.store.list("bookclub_posts").get(2).get("contents"));
    }

    @Test
    public void aPostWithoutATypeIsNotSent() throws Exception {
        ActivityCourtyard screen = Robolectric.buildActivity(ActivityCourtyard.class).setup().get();
        CourtyardFragment courtyard = fragment(screen, CourtyardFragment.class);
        screen.findViewById(R.id.courtyard_comment).performClick();
        idle();
        AbsWindow window = courtyard.windowControl.getWindow(900000016);
        TitleBars.roomy(window.findViewById(R.id.public_title));
        ((EditText) window.findViewById(R.id.comment_edittext)).setText("No type was picked here");
        window.findViewById(R.id.title_tv_publish).performClick();
        idle();
        Thread.sleep(300);
        for (String request : server.log) {
            assertEquals(-1, request.indexOf("/bookclub/post/publish"));
        }
    }

    /** Picks the second post type, writes the text and publishes. */
    private static void publish(CourtyardFragment courtyard, AbsWindow window, String text) {
        window.findViewById(R.id.tv_select_type).performClick();
        ListView types = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        types.performItemClick(null, 1, 1);
        ((EditText) window.findViewById(R.id.comment_edittext)).setText(text);
        window.findViewById(R.id.title_tv_publish).performClick();
    }
}
