package com.torbedor.iReader.local.filelocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.app.ui.ShownToast;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.local.fileindex.SearchResultDialog;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.dialog.EditDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import app.bookmodel.LocalBookFile;
import app.bookshelf.Shelf;

/**
 * The import screen, opened from the shelf's add menu, on books the test puts in the device storage:
 * the smart-import index finds one and puts it on the shelf when ticked; the folder page lists their
 * folder, imports all of it checked, or opens a book without importing it; its menu renames a book.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLocalBookTest {
    private File folder;
    private File book;
    private File other;

    @Before
    public void putBooksInStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        folder = new File(Environment.getExternalStorageDirectory(), "novels");
        folder.mkdirs();
        book = new File(folder, "Moon River.txt");
        FileWriter writer = new FileWriter(book);
        writer.write("Chapter 1\nIt was a quiet night on the river.\n");
        writer.close();
        other = new File(folder, "Apple Tree.txt");
        writer = new FileWriter(other);
        writer.write("Chapter 1\nThe tree stood alone.\n");
        writer.close();
    }

    /** The import screen as the shelf opens it: the header's add button, then the local books item. */
    private static ActivityLocalBook fromShelf() {
        HomeActivity home = Shelf.home();
        home.findViewById(R.id.bookshelf_head_add).performClick();
        Shelf.pick(IMenu.ALIQUOT_ADD_BOOK_LOCAL);
        Intent started = Shelf.started(home, ActivityLocalBook.class);
        return Robolectric.buildActivity(ActivityLocalBook.class, started).setup().get();
    }

    /** On the folder tab, up from the last folder to the storage list, into the storage and its novels folder. */
    private static void openNovels(final ActivityLocalBook screen) throws Exception {
        // each folder's list comes from a scan of its own: a user waits for it before the next tap
        Await.until(() -> screen.localBooks != null);
        ((ViewGroup) screen.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        while (!screen.pathState.isRoot) {
            final List<LocalBookFile> shown = screen.localBooks;
            screen.findViewById(R.id.local_back).performClick();
            Await.until(() -> screen.localBooks != shown);
        }
        final String storage = Environment.getExternalStorageDirectory().getName();
        screen.fileLocalList.performItemClick(null, find(screen, storage), 0);
        Await.until(() -> screen.localBooks != null && find(screen, "novels") >= 0);
        screen.fileLocalList.performItemClick(null, find(screen, "novels"), 0);
        Await.until(() -> screen.localBooks != null && find(screen, "Moon River.txt") >= 0);
    }

    private static int indexOf(ActivityLocalBook screen, String path) {
        for (int i = 0; i < screen.fileIndexAdapter.getCount(); i++) {
            FileIndexBook item = screen.fileIndexAdapter.getBook(i);
            if (!item.isLabel() && path.equals(item.filePath)) {
                return i;
            }
        }
        return -1;
    }

    /** The OK button of the dialog on screen. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ButtonDialog) dialog).getButtonGroup().getLayout().getChildAt(1).performClick();
    }

    @Test
    public void aBookFoundOnTheDeviceGoesOnTheShelf() throws Exception {
        final ActivityLocalBook screen = fromShelf();
        Await.until(() -> screen.fileIndexBooks != null && indexOf(screen, book.getAbsolutePath()) >= 0);
        int row = indexOf(screen, book.getAbsolutePath());
        assertTrue(screen.fileIndexAdapter.getBook(0).isLabel());

        View item = screen.fileIndexAdapter.getView(row, null, screen.fileIndexList);
        item.findViewById(R.id.selectBox).performClick();
        Await.until(() -> true);
        screen.findViewById(R.id.local_book_add).performClick();
        confirm();

        Await.until(() -> DBAdapter.getInstance().queryBook(book.getAbsolutePath()) != null);
        Await.until(() -> screen.fileIndexAdapter.getBook(indexOf(screen, book.getAbsolutePath())).imported);
    }

    @Test
    public void aBrowsedFolderCheckedAllGoesOnTheShelf() throws Exception {
        final ActivityLocalBook screen = fromShelf();
        openNovels(screen);

        // The rows of the storage folder are recycled for the letter headers and books of this one.
        screen.findViewById(R.id.local_book_check_all).performClick();
        Await.until(() -> true);
        screen.findViewById(R.id.local_book_add).performClick();
        confirm();

        Await.until(() -> DBAdapter.getInstance().queryBook(book.getAbsolutePath()) != null
                && DBAdapter.getInstance().queryBook(other.getAbsolutePath()) != null
                && screen.getString(R.string.file_tip_add2shelf, 2).equals(ShownToast.latest()));
        assertTrue(screen.localBooks.get(find(screen, book.getName())).checked);
    }

    @Test
    public void aFileOpensInTheReaderWithoutGoingOnTheShelf() throws Exception {
        final ActivityLocalBook screen = fromShelf();
        openNovels(screen);

        screen.fileLocalList.performItemClick(null, find(screen, book.getName()), 0);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_BookBrowser_TXT.class.getName(), started.getComponent().getClassName());
        assertEquals(book.getAbsolutePath(), started.getStringExtra("FilePath"));
        assertNull(DBAdapter.getInstance().queryBook(book.getAbsolutePath()));
    }

    @Test
    public void aBookIsRenamedFromItsMenu() throws Exception {
        final ActivityLocalBook screen = fromShelf();
        Await.until(() -> screen.fileIndexBooks != null && indexOf(screen, book.getAbsolutePath()) >= 0);
        int row = indexOf(screen, book.getAbsolutePath());

        screen.fileIndexList.getOnItemLongClickListener().onItemLongClick(screen.fileIndexList, screen.fileIndexList, row, row);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(0);
        items.performItemClick(null, 1, items.getAdapter().getItemId(1));
        EditDialog rename = (EditDialog) ShadowDialog.getLatestDialog();
        rename.getEditText().setText("Moon Lake");
        rename.getButtonGroup().getLayout().getChildAt(1).performClick();

        final File renamed = new File(folder, "Moon Lake.txt");
        assertTrue(renamed.exists());
        assertFalse(book.exists());
        Await.until(() -> indexOf(screen, renamed.getAbsolutePath()) >= 0);
        assertEquals("Moon Lake", screen.fileIndexAdapter.getBook(indexOf(screen, renamed.getAbsolutePath())).name);
    }

    /**
     * The smart import's search, in a phone's window: a name typed shows its book, which ticked goes on the shelf
     * from the search's own bar; a name of no book offers the store's search; back closes it.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aBookSearchedAmongTheFoundOnesGoesOnTheShelf() throws Exception {
        final ActivityLocalBook screen = fromShelf();
        Await.until(() -> screen.fileIndexBooks != null && indexOf(screen, book.getAbsolutePath()) >= 0);
        screen.findViewById(R.id.title_search_icon).performClick();
        final SearchResultDialog search = (SearchResultDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) search.findViewById(R.id.et_search);
        name.setText("Moon");
        final ListView found = (ListView) search.findViewById(R.id.lv_search_books);
        Await.until(() -> found.getChildCount() == 1);
        for (int id : new int[]{R.id.search_back, R.id.et_search, R.id.ivDelete, R.id.public_top_btn_r, R.id.lv_search_books}) {
            Views.roomy(search.findViewById(id));
        }
        Views.roomy(found.getChildAt(0));

        found.getChildAt(0).findViewById(R.id.selectBox).performClick();
        Await.until(() -> search.isCheckMode());
        for (int id : new int[]{R.id.local_book_add_num, R.id.local_book_unselect, R.id.local_book_check_all, R.id.local_book_delete,
                R.id.local_book_add}) {
            Views.roomy(search.findViewById(id));
        }
        search.findViewById(R.id.local_book_add).performClick();
        confirm();
        Await.until(() -> DBAdapter.getInstance().queryBook(book.getAbsolutePath()) != null);
        assertNull(DBAdapter.getInstance().queryBook(other.getAbsolutePath()));

        name.setText("Sea Glass");
        Await.until(() -> search.findViewById(R.id.llNotResult).isShown());
        Views.roomy(search.findViewById(R.id.tv_prompt));
        Views.roomy(search.findViewById(R.id.bt_search_to_bookcity));
        // (the store's search is a plug-in, which can't be installed here)
        assertTrue(search.findViewById(R.id.bt_search_to_bookcity).performClick());

        search.findViewById(R.id.search_back).performClick();
        assertFalse(search.isShowing());
    }

    private static int find(ActivityLocalBook screen, String name) {
        for (int i = 0; i < screen.localBooks.size(); i++) {
            LocalBookFile file = screen.localBooks.get(i);
            if (file.file != null && file.file.getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
