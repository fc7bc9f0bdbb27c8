package app.bookshelf;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.SDCARD;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/** The shelf as the tests use it: books put on it, the home screen started on it, waits. */
public final class Shelf {
    private Shelf() {
    }

    /** A text book in the books folder, on the shelf (its search pinyin is left to the app). */
    public static BookItem putBook(String name) throws Exception {
        return putBook(name, 1, 0);
    }

    public static BookItem putBook(String name, int type, int storeId) throws Exception {
        return putBook(name, type, storeId, "书架");
    }

    /** In the folder className unless it is the shelf's own class. */
    public static BookItem putBook(String name, int type, int storeId, String className) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File file = new File(PATH.getBooksDir(), name + ".txt");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write("Chapter 1\n" + name + " begins here.\n");
        writer.close();
        BookItem book = new BookItem(file.getAbsolutePath());
        book.mName = name;
        book.mType = type;
        book.mBookID = storeId;
        book.mClass = className;
        DBAdapter.getInstance().insertBook(book);
        return book;
    }

    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** The activity the home screen started last, of this class, or null. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The shelf's cell of this book. */
    public static BookImageView cell(BookShelfFragment shelf, final String path) {
        return (BookImageView) find(shelf.bookShelfGrid, new Predicate<View>() {
            @Override
            public boolean test(View v) {
                return v instanceof BookImageView && ((BookImageView) v).getRecord(0) != null
                        && path.equals(((BookImageView) v).getRecord(0).filePath);
            }
        });
    }

    public static BookShelfFragment fragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookShelfFragment) {
                return (BookShelfFragment) f;
            }
        }
        throw new AssertionError("no shelf on the home screen");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Taps the item of this id in the menu on screen (a ZYContextMenu of Aliquots). */
    public static void pick(final int aliquotId) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v.getTag() instanceof Aliquot
                && ((Aliquot) v.getTag()).mAliquotId == aliquotId).performClick();
        idle();
    }

    /** The first view under root that passes the check. */
    public static View find(View root, Predicate<View> check) {
        return Views.first(root, View.class, check);
    }

    /** A tap on a grid at the middle of a cell's cover. */
    public static void tap(View grid, View cell) {
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, cell);
        touch(grid, down, MotionEvent.ACTION_UP, cell);
        idle();
    }

    /** A touch on a grid at the middle of a cell's cover. */
    public static void touch(View grid, long down, int action, View cell) {
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                (cell.getLeft() + cell.getRight()) / 2f, cell.getTop() + cell.getHeight() * 0.6f, 0);
        grid.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
