package app.bookdetail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.fileDownload.DownloadCompleteHandler;
import com.torbedor.iReader.fileDownload.ServiceDownloadNC;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.bookdetail.BookDetailCommentAdapter;
import backend.BackendServer;
import download.DownloadManager;

/** The book detail's buttons and lists, opened the way a link opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
    private BackendServer server;
    private FragmentActivity store;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private BookDetailFragment open(String bookId) throws Exception {
        Bundle args = new Bundle();
        args.putString(BookDetailFragment.bookIdKey, bookId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreMainActivity.class)
                .putExtra("type", BookStoreFragmentManager.FRAGMENT_BOOK_DETAIL).putExtra("bundle", args);
        store = Robolectric.buildActivity(BookStoreMainActivity.class, intent).setup().get();
        final BookDetailFragment detail = (BookDetailFragment) store.getSupportFragmentManager().getFragments().get(0);
        // the buttons show once the detail has arrived (until then a tap finds no book)
        Await.until(() -> detail.getView().findViewById(R.id.book_detail_add_bookshelf).isShown());
        return detail;
    }

    /** The book's detail as a reader reaches it from the store tab (see StoreHomeTest.openDetail). */
    private BookDetailFragment openFromStoreTab(String file) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        store = home;
        return StoreHomeTest.openDetail(home, R.id.home_store, file);
    }

    /** A signed-in reader without coins (a free chapter costs nothing). */
    private void signedIn() {
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("name", "reader7");
        user.put("coins", 0);
        server.store.add("users", user);
        Account.getInstance().login("reader7", "0", "Reader Seven", "token7");
    }

    /** Taps as a user does: the store drops a tap within 500 ms of the previous one. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
    }

    /** Taps as a user's finger does: a touch through the window at the view's middle, 600 ms after the previous tap. */
    private static void touch(View view) throws InterruptedException {
        Thread.sleep(600);
        Views.touch(view);
    }

    /** The reader the app started last, or null; no web page (ActivityOnline) opens on the way. */
    private Intent startedReader() {
        Intent intent;
        while ((intent = shadowOf(store).getNextStartedActivity()) != null) {
            assertNotEquals(ActivityOnline.class.getName(), intent.getComponent().getClassName());
            if (Activity_BookBrowser_TXT.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The reader started with the intent, its page laid out (480x800), the book open in it. */
    private static Activity_BookBrowser_TXT read(Intent reader) {
        Activity_BookBrowser_TXT screen = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, reader).setup().get();
        SurfaceHolder holder = screen.bookView.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(screen.bookView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, 480, 800);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertTrue(((LayoutCore) ReflectionHelpers.getField(screen, "layoutCore")).isBookOpened());
        return screen;
    }

    /**
     * "Add to shelf" puts the book on the shelf without opening it; then Read opens it, and after
     * back from the reader, Read opens it again.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void addedBookLandsOnTheShelfAndReadOpensItEachTime() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        BookDetailFragment detail = openFromStoreTab("Iron Gate.ebk3");
        assertEquals("Iron Gate", ((TextView) detail.getView().findViewById(R.id.book_name_tv)).getText().toString());
        // related books come along with the detail
        final BookDetailCommentAdapter rows = (BookDetailCommentAdapter) ((RecyclerView) detail.contentViewPager.getChildAt(0)).getAdapter();
        Await.until(() -> rows.findItem(12) != null);

        touch(detail.getView().findViewById(R.id.book_detail_add_bookshelf));
        BookItem book = Await.until(() -> DBAdapter.getInstance().queryBookID(10004));
        assertEquals(PATH.getBooksDir() + "Iron Gate.ebk3", book.mFile);
        assertTrue(FILE.isExist(book.mFile));
        // the finished download reaches the page (which marks the book) and opens nothing
        Await.until(() -> !APP.isNewBookStrict(book.mFile));
        assertNull(startedReader());
        assertFalse(detail.getView().findViewById(R.id.book_detail_add_bookshelf).isEnabled());

        for (int time = 0; time < 2; time++) {
            touch(detail.getView().findViewById(R.id.book_detail_read_now));
            Intent reader = Await.until(this::startedReader);
            assertEquals(book.mFile, reader.getStringExtra("FilePath"));
            read(reader).finish(); // back
        }
    }

    /** While a book downloads from its detail page, the downloads notification shows it with its progress. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aDownloadingBookShowsInTheNotification() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        // the server's trial file, held back until the notification has been looked at
        final byte[] file = new Scanner(new java.net.URL(server.baseUrl() + "/download/trial/file?book_id=10002").openStream(), "UTF-8")
                .useDelimiter("\\A").next().getBytes("UTF-8");
        final CountDownLatch looked = new CountDownLatch(1);
        server.get("/download/trial/file", r -> {
            looked.await(30, TimeUnit.SECONDS);
            return new BackendServer.Reply(200, "text/plain; charset=utf-8", file);
        });
        BookDetailFragment detail = openFromStoreTab("Stars Over Kell.ebk3");
        // the service that shows it, which the app starts with its download manager
        Robolectric.buildService(ServiceDownloadNC.class, DownloadCompleteHandler.createServiceIntent(store)).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        touch(detail.getView().findViewById(R.id.book_detail_add_bookshelf));
        NotificationManager notifications = (NotificationManager) store.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Await.until(() -> shadowOf(notifications).getNotification("downloadNFC", 7500003));
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("Stars Over Kell "));
        assertEquals(store.getString(R.string.download_progress) + "0%", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        looked.countDown();
        Await.until(() -> DBAdapter.getInstance().queryBookID(10002));
        Await.until(() -> shadowOf(notifications).size() == 0);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void epubBookDownloadsFromReadNowOntoTheShelf() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        Map<String, Object> epub = new HashMap<String, Object>(server.store.find("books", "id", 10005));
        epub.put("id", 10007);
        epub.put("name", "Garden Notes");
        epub.put("format", "epub");
        server.store.add("books", epub);
        BookDetailFragment detail = open("10007");
        ReflectionHelpers.setStaticField(LOG.class, "enabled", true);
        touch(detail.getView().findViewById(R.id.book_detail_read_now));

        // the finished download reaches the detail page, which then shows the book as on the shelf
        final TextView shelfButton = (TextView) detail.getView().findViewById(R.id.book_detail_add_bookshelf);
        Await.until(() -> !shelfButton.isEnabled());
        // on the way the read button filled with the download's progress (the button logs each step)
        assertTrue(ShadowLog.getLogsForTag("testProgress").stream().anyMatch(step -> step.msg.equals("setDownloadProgress=99.0")));
        BookItem book = DBAdapter.getInstance().queryBookID(10007);
        assertEquals(PATH.getBooksDir() + "Garden Notes.epub", book.mFile);
        assertTrue(DownloadManager.getInstance().getInfo(book.mFile).progress >= 99);
        Book_Property property = LayoutCore.getFileBookProperty(book.mFile);
        assertEquals(5, property.getBookType());
        assertEquals("Garden Notes", property.getBookName());
    }

    /**
     * Read on a book not downloaded yet fetches the free chapter and opens it; the reader keeps the
     * book on the shelf when it closes. "Add to shelf" then opens nothing (the file is there), and
     * Read opens the book again.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void trialReadFetchesTheFreeChapterAndOpensTheReader() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        BookDetailFragment detail = openFromStoreTab("Small Engines.ebk3");
        touch(detail.getView().findViewById(R.id.book_detail_read_now));

        Intent reader = Await.until(this::startedReader);
        assertTrue(reader.getBooleanExtra("OnlineRead", false));
        assertEquals(PATH.getBooksDir() + "Small Engines.ebk3", reader.getStringExtra("FilePath"));
        assertTrue(FILE.isExist(PATH.getChapPath(10005, 0)));

        // the book is not on the shelf: the reader opens the free chapter that arrived
        Activity_BookBrowser_TXT screen = read(reader);
        LayoutCore core = ReflectionHelpers.getField(screen, "layoutCore");
        assertEquals(0, core.getChapIndexCur());
        assertEquals("Chapter 1", core.getChapterNameCur());
        assertFalse(core.isMissingChap(0));

        screen.finish();
        assertTrue(DBAdapter.getInstance().queryBookID(10005) != null);
        touch(detail.getView().findViewById(R.id.book_detail_add_bookshelf));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedReader());
        touch(detail.getView().findViewById(R.id.book_detail_read_now));
        read(Await.until(this::startedReader));
    }

    @Test
    public void chapterTabListsTheBookChapters() throws Exception {
        final BookDetailFragment detail = open("10001");
        detail.contentTabLayout.getTabAt(1).select();
        // the chapters load once the pager's scroll to the tab comes to rest (frames drawn)
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            detail.contentViewPager.computeScroll();
        }

        // the first page of "The River Road"'s 12 chapters, then the end of the list
        Await.until(() -> detail.relatedAdapter.getItems().size() == 14);
        assertTrue(server.log.toString().contains("/store/book/chapters?book_id=10001"));

        // a chapter tapped in the list is fetched (a free one costs a signed-in reader nothing) and opened
        signedIn();
        RecyclerView list = new RecyclerView(store);
        list.setLayoutManager(new LinearLayoutManager(store));
        RecyclerView.ViewHolder row = detail.relatedAdapter.onCreateViewHolder(list, detail.relatedAdapter.getItemViewType(2));
        detail.relatedAdapter.onBindViewHolder(row, 2);
        tap(row.itemView);
        Await.until(() -> FILE.isExist(PATH.getChapPath(10001, 1)) && startedReader() != null);
    }

    /**
     * The chapter side window, in a phone's window under its status bar: no control opens it now (the detail lists
     * its chapters in a tab), so the detail's presenter shows it. Offline, its retry has room and, back online,
     * loads the chapters, whose rows have room; a tapped free chapter opens in the reader.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theChapterWindowRetriesOfflineAndOpensAPickedChapter() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        final BookDetailFragment detail = open("10001");
        ConnectivityManager net = (ConnectivityManager) store.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        detail.downloadManager.showChapterWindow();
        final View window = detail.windowControl.getWindow(900000011);
        Await.until(() -> window.findViewById(R.id.net_error_tv).isShown());
        Views.roomy(window.findViewById(R.id.net_error_tv));

        shadowOf(net).setActiveNetworkInfo(online);
        window.findViewById(R.id.net_error_tv).performClick();
        final ListView chapters = (ListView) window.findViewById(R.id.book_detail_chapter_listview);
        Await.until(() -> !window.findViewById(R.id.loading_progress_fl).isShown() && chapters.getChildCount() > 1);
        View first = chapters.getChildAt(0);
        Views.roomy(first.findViewById(R.id.chapter_item_name));
        Views.roomy(first.findViewById(R.id.chapter_item_tag));
        assertTrue(server.log.toString().contains("/store/book/chapters?book_id=10001&page=1"));

        signedIn();
        tap(first);
        Intent reader = Await.until(this::startedReader);
        assertEquals(PATH.getBooksDir() + "The River Road.ebk3", reader.getStringExtra("FilePath"));
        assertEquals(0, reader.getIntExtra("ChapIndex", -1));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void ratingWrittenForABookWithoutCommentsReachesTheServer() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        Account.getInstance().login("reader7", "0", "Reader Seven", "token7");
        BookDetailFragment detail = open("10002");
        final RecyclerView comments = (RecyclerView) detail.contentViewPager.getChildAt(0);
        final BookDetailCommentAdapter rows = (BookDetailCommentAdapter) comments.getAdapter();
        Await.until(() -> rows.findItem(BookDetailCommentAdapter.TYPE_ALL_COMMENTS_BUTTON) != null);
        final int button = rows.getItems().indexOf(rows.findItem(BookDetailCommentAdapter.TYPE_ALL_COMMENTS_BUTTON));
        comments.scrollToPosition(button);
        Await.until(() -> comments.findViewHolderForAdapterPosition(button) != null);

        // no comments yet: the tap opens the rating window; a tap above it closes it
        tap(comments.findViewHolderForAdapterPosition(button).itemView);
        View above = ((View) detail.windowControl.getWindow(900000012)).findViewById(R.id.comment_on_top_container);
        Await.until(above::isShown);
        Views.roomy(above);
        above.performClick();
        Await.until(() -> !detail.windowControl.isShowing(900000012));

        tap(comments.findViewHolderForAdapterPosition(button).itemView);
        View window = (View) detail.windowControl.getWindow(900000012);
        RatingBar stars = (RatingBar) window.findViewById(R.id.comment_ratting);
        Await.until(stars::isShown);
        Views.roomy(stars);
        // a touch on the fourth star
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(0, 0, action, stars.getWidth() * 0.7f, stars.getHeight() / 2f, 0);
            stars.dispatchTouchEvent(touch);
            touch.recycle();
        }
        assertEquals(4, (int) stars.getRating());
        Views.roomy(window.findViewById(R.id.comment_edittext));
        ((EditText) window.findViewById(R.id.comment_edittext)).setText("Good maps");
        Views.roomy(window.findViewById(R.id.comment_add));
        window.findViewById(R.id.comment_add).performClick();
        Map<String, Object> kept = Await.until(() -> server.store.find("comments", "content", "Good maps"));
        assertEquals("10002", kept.get("topic_id"));
        assertEquals(4, kept.get("vote"));
    }

    @Test
    public void comicPreviewPageOpensFullWindow() throws Exception {
        BookDetailFragment detail = open("10006");
        final BookDetailCommentAdapter rows = (BookDetailCommentAdapter) ((RecyclerView) detail.contentViewPager.getChildAt(0)).getAdapter();
        final int row = Await.until(() -> rows.findItem(BookDetailCommentAdapter.TYPE_PREVIEW_LIST) == null ? null
                : rows.indexOfItem(rows.findItem(BookDetailCommentAdapter.TYPE_PREVIEW_LIST)));
        RecyclerView list = new RecyclerView(store);
        list.setLayoutManager(new LinearLayoutManager(store));
        BookDetailCommentAdapter.CommentViewHolder holder = rows.onCreateViewHolder(list, BookDetailCommentAdapter.TYPE_PREVIEW_LIST);
        rows.onBindViewHolder(holder, row);
        RecyclerView.Adapter pages = ((RecyclerView) holder.itemView).getAdapter();
        assertEquals(2, pages.getItemCount());

        RecyclerView.ViewHolder page = pages.onCreateViewHolder((RecyclerView) holder.itemView, 0);
        pages.onBindViewHolder(page, 0);
        tap(page.itemView);
        assertTrue(store.getWindow().getDecorView().findViewById(R.id.pager_dot_view) != null);
    }
}
