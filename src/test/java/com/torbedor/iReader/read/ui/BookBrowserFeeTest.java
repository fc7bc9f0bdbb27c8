package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.core.drm.EbkDrmChecker;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.bookdetail2.StoreHomeTest;
import app.bookshelf.Shelf;

import backend.BackendServer;
import download.DownloadRecordStore;

/** Paid chapters of an online book bought from inside the reader, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BookBrowserFeeTest {
    private BackendServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
        server = BackendServer.start();
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("name", "reader1");
        u.put("coins", 12);
        user = server.store.add("users", u);
        Account.getInstance().login("reader1", "0", "Reader", "token1");
    }

    @After
    public void tearDown() {
        server.stop();
        DownloadRecordStore.clearAll();
    }

    /**
     * "Stars Over Kell" (30 chapters, 5 coins each from the fourth) as its trial read leaves it: its
     * header lines and first chapter.
     */
    static BookItem putOnlineBook() throws Exception {
        int id = 10002;
        String name = "Stars Over Kell";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        String first = "#chapter 0 Chapter 1\nThe first chapter of " + name + ".\n";
        File file = new File(PATH.getBooksDir(), name + ".ebk3");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write("#name=" + name + "\n#author=Tom Hale\n#bookid=" + id + "\n#chapters=30\n" + first);
        writer.close();
        new File(PATH.getChapPath(id, 0)).getParentFile().mkdirs();
        writer = new FileWriter(PATH.getChapPath(id, 0));
        writer.write(first);
        writer.close();
        BookItem book = new BookItem(file.getAbsolutePath());
        book.mName = name;
        book.mType = 10;
        book.mBookID = id;
        DBAdapter.getInstance().insertBook(book);
        putFeeTemplate();
        return book;
    }

    /** The fee page's template, which the app's first start in the test process put in place. */
    private static void putFeeTemplate() {
        FILE.writeFile(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.order_page),
                PATH.getHtmlDir() + "order.xhtml");
    }

    static Activity_BookBrowser_TXT openPaidBook() throws Exception {
        // a tap on its cover on the shelf, the app's first start (its starter-book guide) behind
        BookItem book = putOnlineBook();
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        HomeActivity home = Shelf.home();
        final Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(BookBrowserTxtTest.tapCover(home, book.mFile, Activity_BookBrowser_TXT.class));
        // the book's fee unit (by chapter) comes from the service
        Await.until(() -> reader.getSourceType() == 20);
        // and its table of contents, which names the fee pages
        Await.until(() -> reader.book.getChapterList(true) != null && reader.book.getChapterList(true).size() == 30);
        return reader;
    }

    @Test
    public void aPaidChapterPickedInTheContentsIsBoughtOnlyByItsFeePageLinkAndPassesTheDrmCheck() throws Exception {
        SPHelper.getInstance().setBoolean("ebkDRM", true);
        final Activity_BookBrowser_TXT reader = openPaidBook();
        BookBrowserTxtTest.pickChapter(reader, 4);
        // the jump asks the book's price again for the page, and no quote, which would buy
        Await.until(() -> asked("/store/book/price") == 2 || asked("/download/fee_tpl/") > 0);
        assertEquals(0, asked("/download/fee_tpl/"));
        assertTrue(reader.layoutCore.isHtmlFeePageCur());
        assertEquals(12, user.get("coins"));
        assertNull(order(5));

        tapLink(reader, reader.getString(R.string.fee_page_chapter_download));
        Await.until(() -> !reader.layoutCore.isHtmlFeePageCur());
        assertEquals("Chapter 5", reader.layoutCore.getChapterNameCur());
        assertEquals(7, user.get("coins"));
        assertTrue(FILE.isExist(PATH.getChapPath(10002, 4)));
        Await.until(() -> drmChecked(5));
        // its progress closes and no refusal follows
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        BookBrowserTxtTest.idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // the DRM check refuses a chapter that was not bought and offers to buy it
        EbkDrmChecker.create(reader).checkToken(10002, 7);
        Await.until(() -> ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), reader.getString(R.string.ebk_drm_not_purchase)));
    }

    @Test
    public void withAutoBuyChosenTheNextPaidChapterIsBoughtWithoutTheFeePage() throws Exception {
        // the auto-buy choice made for the book before it was opened, which the reader applies
        DownloadRecordStore.pendingAutoOrder.put(10002, true);
        final Activity_BookBrowser_TXT reader = openPaidBook();
        Thread.sleep(600);
        BookBrowserTxtTest.pickChapter(reader, 3);
        Await.until(() -> "Chapter 4".equals(reader.layoutCore.getChapterNameCur()) && !reader.layoutCore.isMissingChap(3));
        assertTrue(!reader.layoutCore.isHtmlFeePageCur());
        assertEquals(7, user.get("coins"));
        assertNotNull(order(4));
    }

    @Test
    public void theMenusBuyOffersBatchesAndBuysTheChosenOne() throws Exception {
        user.put("coins", 100);
        Activity_BookBrowser_TXT reader = openPaidBook();

        View tenMore = batchSlot(reader, R.id.click_container_1);
        assertTrue(((TextView) reader.getWindow().getDecorView().findViewById(R.id.value_1)).getText().toString().contains("10"));
        tenMore.performClick();
        // chapters 2 to 11 from the next one: 2 and 3 are free, 8 cost 5 coins each
        Await.until(() -> order(11) != null);
        assertNotNull(order(4));
        assertNull(order(12));
        assertEquals(60, user.get("coins"));
    }

    @Test
    public void allChaptersLeftBuysEveryPaidChapterToTheLast() throws Exception {
        user.put("coins", 200);
        Activity_BookBrowser_TXT reader = openPaidBook();

        batchSlot(reader, R.id.click_container_6).performClick();
        // from chapter 2, the next one: 4 to 30 cost 5 coins each, less 5 % for 30 chapters
        Await.until(() -> order(30) != null);
        assertNotNull(order(4));
        assertEquals(200 - 128, user.get("coins"));
    }

    @Test
    public void aFreeBooksFeePageDownloadsTheWholeBookWhoseChaptersAllRead() throws Exception {
        // added to the shelf from its detail page in the store: its trial file arrives, and Read opens it
        putFeeTemplate();
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        String path = PATH.getBooksDir() + "The River Road.ebk3";
        View detail = StoreHomeTest.openDetail(home, R.id.home_store, "The River Road.ebk3").getView();
        detail.findViewById(R.id.book_detail_add_bookshelf).performClick();
        Await.until(() -> DBAdapter.getInstance().queryBook(path));
        Thread.sleep(600); // the store drops a tap within 500 ms of the previous one
        detail.findViewById(R.id.book_detail_read_now).performClick();
        Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(Await.until(() -> Shelf.started(home, Activity_BookBrowser_TXT.class)));
        // sold as a whole book (fee unit 10), with its table of contents
        Await.until(() -> reader.getSourceType() == 10);
        Await.until(() -> reader.book.getChapterList(true) != null && reader.book.getChapterList(true).size() == 12);
        BookBrowserTxtTest.pickChapter(reader, 1);
        assertTrue(reader.layoutCore.isHtmlFeePageCur());

        // the page's "download the whole book" link, then yes to replacing the trial file (whose
        // finished download gives way): the reader closes and the whole book downloads
        tapLink(reader, reader.getString(R.string.book_detail_download_full));
        ButtonDialog ask = (ButtonDialog) Await.until(() -> ShadowDialog.getLatestDialog() instanceof ButtonDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        ask.getButtonGroup().getLayout().getChildAt(1).performClick();
        assertTrue(reader.isFinishing());
        Await.until(() -> asked("/download/book/file") == 1 && DBAdapter.getInstance().queryBook(path) != null);
        assertEquals(12, user.get("coins"));

        // back on the home screen's shelf, a tap on the book opens it, and its last chapter reads
        screen.pause().resume();
        home.findViewById(R.id.home_shelf).performClick();
        Shelf.idle();
        final Activity_BookBrowser_TXT again = BookBrowserTxtTest.open(BookBrowserTxtTest.tapCover(home, path, Activity_BookBrowser_TXT.class));
        BookBrowserTxtTest.pickChapter(again, 11);
        assertEquals("Chapter 12", again.layoutCore.getChapterNameCur());
        assertTrue(!again.layoutCore.isHtmlFeePageCur() && !again.layoutCore.isMissingChap(11));
    }

    @Test
    public void theContentsOfABookOfMoreThanOnePageOfChaptersReachItsLastChapter() throws Exception {
        // 600 chapters: the service hands the catalog out 500 at a time
        server.store.find("books", "id", 10002).put("chapter_count", 600);
        BookItem book = putOnlineBook();
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        HomeActivity home = Shelf.home();
        final Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(BookBrowserTxtTest.tapCover(home, book.mFile, Activity_BookBrowser_TXT.class));
        Await.until(() -> reader.book.getChapterList(false) != null && reader.book.getChapterList(false).size() >= 500);

        BookBrowserTxtTest.pickChapter(reader, 599);
        assertEquals("Chapter 600", reader.layoutCore.getChapterNameCur());
    }

    @Test
    public void theVideoUnlockGivesNothingWhileNoVideoIsAvailable() throws Exception {
        Activity_BookBrowser_TXT reader = openPaidBook();
        BookBrowserTxtTest.pickChapter(reader, 4);

        // the fee page's "watch a video to unlock" link; the ad stand-in has no video ready
        tapLink(reader, "Watch a video to unlock");
        assertTrue(reader.layoutCore.isHtmlFeePageCur());
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertEquals(12, user.get("coins"));
        assertNull(order(5));
    }

    private Map<String, Object> order(int chapter) {
        for (Map<String, Object> o : server.store.snapshot("chapter_orders")) {
            if (String.valueOf(o.get("book_id")).equals("10002") && o.get("chapter_id").equals(chapter)) {
                return o;
            }
        }
        return null;
    }

    /** How many requests of the app the service got on that path. */
    private int asked(String path) {
        synchronized (server.log) {
            return (int) server.log.stream().filter(line -> line.contains(path)).count();
        }
    }

    /** A tap on the line of the fee page that shows that text. */
    private static void tapLink(Activity_BookBrowser_TXT reader, String text) throws Exception {
        Thread.sleep(600);
        int y = reader.layoutCore.feeLineY(text);
        assertTrue(y > 0);
        BookBrowserToolsTest.touch(reader.bookView, 100, y);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Whether the DRM service was asked about that chapter. */
    private boolean drmChecked(int chapter) {
        synchronized (server.log) {
            for (String line : server.log) {
                if (line.contains("/drm/ebkdrm/") && line.matches(".*chapter_id=" + chapter + "(&.*)?")) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(View v, String text) {
        return Views.first(v, TextView.class, t -> t.getText().toString().contains(text)) != null;
    }

    /** Presses the menu's batch button and returns the option slot once the options have arrived (they show then). */
    private static View batchSlot(Activity_BookBrowser_TXT reader, int slotId) throws Exception {
        Thread.sleep(600);
        BookBrowserTxtTest.pressMenuButton(reader, R.id.menu_head_pack);
        View slot = reader.getWindow().getDecorView().findViewById(slotId);
        Await.until(slot::isShown);
        Thread.sleep(600);
        return slot;
    }
}
