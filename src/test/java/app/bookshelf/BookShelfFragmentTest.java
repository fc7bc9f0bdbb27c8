package app.bookshelf;

import static app.bookshelf.Shelf.tap;
import static app.bookshelf.Shelf.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.app.ui.ShownToast;
import com.torbedor.iReader.bookshelf.ui.AbsViewGridBookShelf;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.bookshelf.ui.BookShelfFlags;
import com.torbedor.iReader.bookshelf.ui.ViewGridFolder;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import app.transfer.DownloadTask;
import download.DownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** The shelf on the home screen's first tab: its books, their opening, editing, order and search. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {

    @Before
    public void openWithoutAnimation() {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
    }

    @Test
    public void theFirstStartPutsTheBundledBookOnTheShelf() throws Exception {
        // A new process: the app's data is set up again (earlier tests ran in this one).
        APP.setInitialized(false);
        Shelf.home();
        final String path = PATH.getAppBooksDir() + "Welcome.txt";
        Shelf.until(() -> DBAdapter.getInstance().queryBook(path) != null);
        BookItem welcome = DBAdapter.getInstance().queryBook(path);
        assertEquals("Welcome", welcome.mName);
        assertTrue(new File(path).length() > 0);
        assertTrue(new File(welcome.mCoverPath).exists());
    }

    @Test
    public void theThirdStartOfTheShelfAsksForARating() throws Exception {
        SPHelper.getInstance().setInt("RunTimes340044", 2);
        SPHelper.getInstance().setBoolean("RatingBookShelf", true);
        Shelf.home();
        assertTrue(SPHelper.getInstance().getBoolean(BookShelfFlags.KEY_ALREADY_STAR, false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTappedBookOpensInTheReader() throws Exception {
        BookItem book = Shelf.putBook("Moon River");
        HomeActivity home = Shelf.home();
        BookShelfFragment shelf = Shelf.fragment(home);

        tap(shelf.bookShelfGrid, Shelf.cell(shelf, book.mFile));

        Intent reader = Shelf.started(home, Activity_BookBrowser_TXT.class);
        assertEquals(book.mFile, reader.getStringExtra("FilePath"));
    }

    @Test
    public void aLongPressedBookAndATickedOneAreDeletedAndTheirFilesKeptUnlessAsked() throws Exception {
        final BookItem pressed = Shelf.putBook("Old Notes");
        final BookItem ticked = Shelf.putBook("Old Letters");
        BookShelfFragment shelf = longPressedOnTheShelf(pressed);

        tap(shelf.bookShelfGrid, Shelf.cell(shelf, ticked.mFile));
        assertEquals(BookImageView.ImageStatus.Selected, Shelf.cell(shelf, ticked.mFile).getmImageStatus());
        assertEquals(View.VISIBLE, shelf.deleteIcon.getVisibility());
        shelf.deleteIcon.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Shelf.until(() -> DBAdapter.getInstance().queryBook(pressed.mFile) == null
                && DBAdapter.getInstance().queryBook(ticked.mFile) == null);
        assertTrue(new File(pressed.mFile).exists() && new File(ticked.mFile).exists());
    }

    @Test
    public void deletingWithTheFilesChoiceAlsoRemovesTheBooksFile() throws Exception {
        final BookItem book = Shelf.putBook("Spent Drafts");
        BookShelfFragment shelf = longPressedOnTheShelf(book);
        shelf.deleteIcon.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getListView().performItemClick(confirm.getListView().getChildAt(0), 0, 0);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Shelf.until(() -> DBAdapter.getInstance().queryBook(book.mFile) == null && !new File(book.mFile).exists()
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void doneLeavesEditMode() throws Exception {
        final BookItem book = Shelf.putBook("Short Stay");
        BookShelfFragment shelf = longPressedOnTheShelf(book);
        assertEquals(View.VISIBLE, shelf.rightFinishView.getVisibility());

        shelf.rightFinishView.performClick();
        Shelf.idle();

        assertEquals(View.GONE, shelf.rightFinishView.getVisibility());
        assertEquals(View.GONE, shelf.deleteIcon.getVisibility());
        assertEquals(BookImageView.ImageStatus.Normal, Shelf.cell(shelf, book.mFile).getmImageStatus());
    }

    @Test
    public void aFolderOpensWhenTappedAndTakesANewName() throws Exception {
        final BookItem trip = Shelf.putBook("Trip One", 1, 0, "Trips");
        Shelf.putBook("Trip Two", 1, 0, "Trips");
        BookShelfFragment shelf = Shelf.fragment(Shelf.home());

        openFolder(shelf, "Trips");
        assertTrue(shelf.isFolderShown());
        assertEquals("Trips", shelf.folderNameView.getText().toString());

        shelf.renameFolder("Journeys");
        assertEquals("Journeys", DBAdapter.getInstance().queryBook(trip.mFile).mClass);
    }

    @Test
    public void sortingByNameReordersTheShelf() throws Exception {
        Shelf.putBook("Cherry");
        Shelf.putBook("Apple");
        Shelf.putBook("Banana");
        HomeActivity home = Shelf.home();
        assertEquals(Arrays.asList("Banana", "Apple", "Cherry"), shelfOrder());

        home.findViewById(R.id.bookshelf_head_sort).performClick();
        Shelf.pick(IMenu.BOOKSHELF_SORT_BY_NAME);

        Shelf.until(() -> Arrays.asList("Apple", "Banana", "Cherry").equals(shelfOrder()));
    }

    /** The test books in the order of the shelf. */
    private static List<String> shelfOrder() {
        List<String> names = new ArrayList<String>();
        Cursor c = DBAdapter.getInstance().execRawQuery("select name from shelfitem left join booklist"
                + " on shelfItemId == id where shelfItemType == 1 order by shelfItemOrder");
        while (c.moveToNext()) {
            if (Arrays.asList("Apple", "Banana", "Cherry").contains(c.getString(0))) {
                names.add(c.getString(0));
            }
        }
        c.close();
        return names;
    }

    @Test
    public void aBookFoundBySearchingTheShelfByPinyinOpens() throws Exception {
        BookItem book = Shelf.putBook("雨夜书店");
        Shelf.putBook("Stone Walls");
        HomeActivity home = Shelf.home();

        home.findViewById(R.id.bookshelf_head_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // The first search builds the pinyin index of the shelf.
        Shelf.until(() -> SPHelperTemp.getInstance().getBoolean("QuanPinUpdate", false));
        ((EditText) search.findViewById(R.id.et_search)).setText("yuyeshudian");
        ListView results = (ListView) search.findViewById(R.id.lv_search_books);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount() - results.getFooterViewsCount());
        results.performItemClick(null, 0, 0);
        Shelf.idle();

        Intent reader = Shelf.started(home, Activity_BookBrowser_TXT.class);
        assertEquals(book.mFile, reader.getStringExtra("FilePath"));
    }

    @Test
    public void aBookDeletedAndPutBackOnTheShelfIsFoundBySearching() throws Exception {
        final BookItem book = Shelf.putBook("Harbor Lights");
        BookShelfFragment shelf = longPressedOnTheShelf(book);
        shelf.deleteIcon.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shelf.until(() -> DBAdapter.getInstance().queryBook(book.mFile) == null);
        Shelf.putBook("Harbor Lights");

        Shelf.home().findViewById(R.id.bookshelf_head_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        Shelf.until(() -> SPHelperTemp.getInstance().getBoolean("QuanPinUpdate", false));
        ((EditText) search.findViewById(R.id.et_search)).setText("Harbor");
        ListView results = (ListView) search.findViewById(R.id.lv_search_books);
        assertEquals(1, results.getAdapter().getCount() - results.getFooterViewsCount());
    }

    @Test
    public void aFoundBookWhoseDownloadIsPausedIsNotOpened() throws Exception {
        BookItem book = Shelf.putBook("Paused Tides");
        DownloadTask task = new DownloadTask();
        task.createInfo("http://127.0.0.1:9/none.txt", book.mFile, 100, true, true);
        task.info.status = DownloadTask.STATE_PAUSED;
        DownloadManager.getInstance().addTask(task);
        HomeActivity home = Shelf.home();

        home.findViewById(R.id.bookshelf_head_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        Shelf.until(() -> SPHelperTemp.getInstance().getBoolean("QuanPinUpdate", false));
        ((EditText) search.findViewById(R.id.et_search)).setText("Paused");
        ((ListView) search.findViewById(R.id.lv_search_books)).performItemClick(null, 0, 0);
        Shelf.idle();

        // As on the shelf, a book still downloading is not opened.
        assertNull(Shelf.started(home, Activity_BookBrowser_TXT.class));
    }

    @Test
    public void thePullDownHeaderShowsTheRecommendedDigest() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            final BookShelfFragment shelf = Shelf.fragment(Shelf.home());
            Shelf.until(() -> shelf.pullLayout.isPullToRefreshEnabled());
            TextView digest = (TextView) shelf.pullLayout.findViewById(R.id.tv_content);
            assertEquals("Two brothers follow a river home.", digest.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLoginRefreshesTheShelf() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            BookShelfFragment shelf = Shelf.fragment(Shelf.home());
            // The first home screen fetches the server's starter books: the list and each book, as
            // they arrive, refresh the shelf in the background. Those refreshes end before the put.
            Shelf.until(() -> starterBooksShown(shelf));
            BookItem book = Shelf.putBook("Synced Later");
            Shelf.idle();
            assertNull(Shelf.cell(shelf, book.mFile));

            // The login screen's success: the account changes and the message centre is pulled.
            Account.getInstance().login("reader7", "0", "Reader Seven", "token7");
            Shelf.idle();
            assertNotNull(Shelf.cell(shelf, book.mFile));
        } finally {
            server.stop();
        }
    }

    /** The starter books the first start fetched (file_send_books: their store ids), each arrived and on the shelf. */
    private static boolean starterBooksShown(BookShelfFragment shelf) {
        String ids = SPHelperTemp.getInstance().getString("file_send_books", "");
        if (ids.isEmpty()) {
            return false;
        }
        for (String id : ids.split(",")) {
            BookItem starter = DBAdapter.getInstance().queryBookID(Integer.parseInt(id));
            if (starter == null || Shelf.cell(shelf, starter.mFile) == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void aBookThatFailedToOpenIsRepairedFromTheServer() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            HomeActivity home = repairChosenFor(Shelf.putBook("The River Road", 9, 10001));

            final String chapter = PATH.getChap2Path(10001, 1);
            Shelf.until(() -> FILE.isExist(chapter)
                    && home.getString(R.string.tips_fix_success).equals(ShownToast.latest()));
            assertTrue(new String(java.nio.file.Files.readAllBytes(new File(chapter).toPath()), "UTF-8")
                    .contains("The River Road, chapter 1"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBrokenBookWithoutAStoreIdKeepsItsFileWhenRepairIsChosen() throws Exception {
        BookItem book = Shelf.putBook("The Lost Road", 9, 0);
        HomeActivity home = repairChosenFor(book);
        Shelf.idle();

        assertEquals(home.getString(R.string.tips_cannot_fix), ShownToast.latest());
        assertTrue(FILE.isExist(book.mFile));
    }

    /** A book whose last opening failed is tapped on the shelf, and "Repair" is chosen in the dialog that asks. */
    private static HomeActivity repairChosenFor(BookItem book) throws Exception {
        FileWriter fix = new FileWriter(PATH.getFixPath(book.mFile));
        fix.write("failed");
        fix.close();
        HomeActivity home = Shelf.home();
        BookShelfFragment shelf = Shelf.fragment(home);

        tap(shelf.bookShelfGrid, Shelf.cell(shelf, book.mFile));
        ButtonDialog ask = (ButtonDialog) ShadowDialog.getLatestDialog();
        ask.getButtonGroup().getLayout().getChildAt(1).performClick();
        return home;
    }

    @Test
    public void movedBooksThenOneDraggedOntoAnotherMakeAFolderWhoseBooksOpenOnATap() throws Exception {
        final BookItem target = Shelf.putBook("Drift One");
        final BookItem dragged = Shelf.putBook("Drift Two"); // before the target: the folder takes its place
        HomeActivity home = Shelf.home();
        BookShelfFragment shelf = Shelf.fragment(home);
        drawn(shelf.bookShelfGrid);
        // Each book in turn is let go on the first book's title, below its cover: it takes the first place.
        for (BookItem moved : Arrays.asList(target, dragged)) {
            View first = shelf.bookShelfGrid.getChildAt(0);
            drag(shelf.bookShelfGrid, Shelf.cell(shelf, moved.mFile), first.getLeft() + first.getWidth() / 2f, first.getBottom() - 2);
            hold(300); // the drag window closes
            assertEquals(moved.mFile, ((BookImageView) shelf.bookShelfGrid.getChildAt(0)).getRecord(0).filePath);
        }
        longPress(shelf.bookShelfGrid, Shelf.cell(shelf, target.mFile));
        done(shelf);
        View onto = Shelf.cell(shelf, target.mFile);
        drag(shelf.bookShelfGrid, Shelf.cell(shelf, dragged.mFile), (onto.getLeft() + onto.getRight()) / 2f,
                onto.getTop() + onto.getHeight() * 0.6f); // held over the other book

        String folder = DBAdapter.getInstance().queryBook(target.mFile).mClass;
        assertTrue(folder.startsWith(home.getString(R.string.bksh_folder)));
        assertEquals(folder, DBAdapter.getInstance().queryBook(dragged.mFile).mClass);
        assertTrue(DBAdapter.getInstance().queryIfExisClassNameFolder(folder));
        // The shelf shows the folder, and no longer the books, as soon as the drop has ended.
        View folderCell = Shelf.find(shelf.bookShelfGrid, v -> v instanceof BookImageView && ((BookImageView) v).isFolder
                && folder.equals(((BookImageView) v).getFolderName()));
        assertEquals(View.VISIBLE, folderCell.getVisibility());
        assertNull(bookCell(shelf.bookShelfGrid, target.mFile));
        assertNull(bookCell(shelf.bookShelfGrid, dragged.mFile));

        hold(300); // the drag window closes
        done(shelf); // out of the edit mode that the drag left
        ViewGridFolder grid = openFolder(shelf, folder);
        assertEquals(folder, shelf.folderNameView.getText().toString());
        tap(grid, bookCell(grid, target.mFile));
        Intent reader = Shelf.started(home, Activity_BookBrowser_TXT.class);
        assertEquals(target.mFile, reader.getStringExtra("FilePath"));
    }

    @Test
    public void inAFolderALongPressedBookAndATickedOneAreSelected() throws Exception {
        final BookItem pressed = Shelf.putBook("Trip One", 1, 0, "Trips");
        final BookItem ticked = Shelf.putBook("Trip Two", 1, 0, "Trips");
        BookShelfFragment shelf = Shelf.fragment(Shelf.home());
        ViewGridFolder grid = openFolder(shelf, "Trips");

        longPress(grid, bookCell(grid, pressed.mFile));
        tap(grid, bookCell(grid, ticked.mFile));

        assertEquals(BookImageView.ImageStatus.Selected, ((BookImageView) bookCell(grid, pressed.mFile)).getmImageStatus());
        assertEquals(BookImageView.ImageStatus.Selected, ((BookImageView) bookCell(grid, ticked.mFile)).getmImageStatus());
    }

    @Test
    public void aBookDraggedOutOfAFolderGoesBackOnTheShelf() throws Exception {
        final BookItem out = Shelf.putBook("Trip One", 1, 0, "Trips");
        Shelf.putBook("Trip Two", 1, 0, "Trips");
        BookShelfFragment shelf = Shelf.fragment(Shelf.home());
        ViewGridFolder grid = openFolder(shelf, "Trips");
        View book = bookCell(grid, out.mFile);

        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, book);
        hold(600); // the long press lifts the book
        assertTrue(grid.dragView.isShown());
        // Up above the folder: the folder closes and the book is over the shelf, where it is let go.
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                book.getLeft() + book.getWidth() / 2f, -grid.getTop() - 200, 0);
        grid.dispatchTouchEvent(ev);
        hold(600);
        ev.setAction(MotionEvent.ACTION_UP);
        grid.dispatchTouchEvent(ev);
        hold(600);

        assertEquals("书架", DBAdapter.getInstance().queryBook(out.mFile).mClass);
        assertEquals(View.VISIBLE, bookCell(shelf.bookShelfGrid, out.mFile).getVisibility());
        assertTrue(!shelf.isFolderShown() && !shelf.isDragging());
    }

    /** The folder opened by a tap on its cell, its page drawn. */
    private static ViewGridFolder openFolder(BookShelfFragment shelf, String name) {
        drawn(shelf.bookShelfGrid);
        tap(shelf.bookShelfGrid, Shelf.find(shelf.bookShelfGrid, v -> v instanceof BookImageView
                && ((BookImageView) v).isFolder && name.equals(((BookImageView) v).getFolderName())));
        hold(300); // the folder opens
        ViewGridFolder grid = shelf.getCurrentFolder();
        drawn(grid);
        return grid;
    }

    /** The grid's cell of this book (not of a folder holding it), or null. */
    private static View bookCell(View grid, String path) {
        return Shelf.find(grid, v -> v instanceof BookImageView && !((BookImageView) v).isFolder
                && ((BookImageView) v).getRecord(0) != null && path.equals(((BookImageView) v).getRecord(0).filePath));
    }

    /** Drawn once, as on a screen: the grid then knows its place in the window (no auto-scroll). */
    private static void drawn(View grid) {
        grid.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    /** The home screen's shelf after a long press on the book: in edit mode, the book ticked. */
    private static BookShelfFragment longPressedOnTheShelf(BookItem book) {
        BookShelfFragment shelf = Shelf.fragment(Shelf.home());
        drawn(shelf.bookShelfGrid);
        longPress(shelf.bookShelfGrid, Shelf.cell(shelf, book.mFile));
        return shelf;
    }

    /** A press held until the book lifts into the drag image, released where it was. */
    private static void longPress(View grid, View cell) {
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, cell);
        hold(600);
        touch(grid, down, MotionEvent.ACTION_UP, cell);
        hold(600);
    }

    /** Done, then a person's pause: the shelf takes no tap within 500 ms of the last (on the real clock). */
    private static void done(BookShelfFragment shelf) throws InterruptedException {
        shelf.rightFinishView.performClick();
        hold(300);
        Thread.sleep(500);
    }

    /** A book lifted by a long press, held over (x, y) of the grid and let go there. */
    private static void drag(View grid, View book, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, book);
        hold(400);
        assertTrue(((AbsViewGridBookShelf) grid).dragView.isShown());
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            grid.dispatchTouchEvent(ev);
            ev.recycle();
            hold(300);
        }
    }

    private static void hold(int millis) {
        for (int i = 0; i < millis; i += 10) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(10));
        }
    }
}
