package app.bookdetail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** Trial read of a book that is not on the shelf: the free chapter arrives and opens in the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTrialReadTest {
    private BackendServer server;
    private BookStoreMainActivity store;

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
        Await.until(() -> detail.getView().findViewById(R.id.book_detail_add_bookshelf).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The reader the app started last, or null. */
    private Intent startedReader() {
        Intent intent;
        while ((intent = shadowOf(store).getNextStartedActivity()) != null) {
            if (Activity_BookBrowser_TXT.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void trialReadFetchesTheFreeChapterAndOpensTheReader() throws Exception {
        BookDetailFragment detail = open("10005");
        Thread.sleep(600); // the store drops a tap within 500 ms of the previous one
        detail.getView().findViewById(R.id.book_detail_read_now).performClick();

        Intent intent = Await.until(this::startedReader);
        assertTrue(intent.getBooleanExtra("OnlineRead", false));
        assertEquals(PATH.getBooksDir() + "Small Engines.ebk3", intent.getStringExtra("FilePath"));
        assertTrue(FILE.isExist(PATH.getChapPath(10005, 0)));

        Activity_BookBrowser_TXT reader = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, intent).setup().get();
        SurfaceHolder holder = reader.bookView.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(reader.bookView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, 480, 800);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reader.isFinishing());
        LayoutCore core = ReflectionHelpers.getField(reader, "layoutCore");
        assertTrue(core.isBookOpened());
        assertEquals(0, core.getChapIndexCur());
        assertEquals("Chapter 1", core.getChapterNameCur());
        assertFalse(core.isMissingChap(0));
    }
}
