package fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.nativeBookStore.BookDownloader;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.tools.FILE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * A paid chapter opened from the book page: the price comes from the service, the order is paid
 * with the coins the account holds, and it is refused (the recharge window shows) when they don't
 * suffice.
 */
@RunWith(RobolectricTestRunner.class)
public class BookOpenerTest {
    private BackendServer server;
    private Map<String, Object> user;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("name", "buyer1");
        u.put("coins", 12);
        user = server.store.add("users", u);
        Account.getInstance().login("buyer1", "0", "Buyer", "token1");
        FILE.delete(PATH.getChapPath(10002, 4));
        // the store's screen, where the book page opens its chapters
        page = Robolectric.buildActivity(BookStoreMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Chapter 5 of "Stars Over Kell" (5 coins a chapter), from the book page. */
    private void openChapter5() throws Exception {
        Thread.sleep(600); // taps half a second apart pass the double-tap filter
        BookDownloader.getInstance().openBook(page, 20, "10002", PATH.getBookDir() + "Stars Over Kell.ebk3", 1, "5", 0);
    }

    @Test
    public void chapterIsBoughtWithCoinsAndDownloaded() throws Exception {
        openChapter5();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return FILE.isExist(PATH.getChapPath(10002, 4));
            }
        });
        assertEquals(7, user.get("coins"));
        assertNotNull(order(5));
        assertNull(page.getWindow().getDecorView().findViewById(R.id.new_order_recharge));

        // a chapter already bought costs nothing again
        FILE.delete(PATH.getChapPath(10002, 4));
        openChapter5();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return FILE.isExist(PATH.getChapPath(10002, 4));
            }
        });
        assertEquals(7, user.get("coins"));
    }

    @Test
    public void orderIsRefusedWhenTheCoinsDoNotSuffice() throws Exception {
        user.put("coins", 4);
        openChapter5();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return page.getWindow().getDecorView().findViewById(R.id.new_order_recharge) != null;
            }
        });
        assertEquals(4, user.get("coins"));
        assertNull(order(5));
        assertTrue(!FILE.isExist(PATH.getChapPath(10002, 4)));

        // closing the window takes it away again
        page.getWindow().getDecorView().findViewById(R.id.new_order_close).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return page.getWindow().getDecorView().findViewById(R.id.new_order_recharge) == null;
            }
        });
    }

    @Test
    public void aChapterTheServiceDoesNotSellIsRefusedWithItsReason() throws Exception {
        Thread.sleep(600);
        BookDownloader.getInstance().openBook(page, 20, "10002", PATH.getBookDir() + "Stars Over Kell.ebk3", 1, "99", 0);
        final String lack = page.getString(R.string.buy_chapter_lack);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return lack.equals(latestToast());
            }
        });
        assertEquals(12, user.get("coins"));
        assertNull(page.getWindow().getDecorView().findViewById(R.id.new_order_recharge));
    }

    @Test
    public void batchOptionsComeFromTheServiceAndAChoiceBuysTheChapters() throws Exception {
        user.put("coins", 100);
        BatchFeeWindow window = new BatchFeeWindow(page);
        // type 2 (a batch from a start chapter), the book file, the start chapter, a text book
        window.showWindow("10002", 2, PATH.getBookDir() + "Stars Over Kell.ebk3", "4", 0);
        final View options = page.getWindow().getDecorView().findViewById(R.id.click_container_1);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return options.getVisibility() == View.VISIBLE;
            }
        });
        // 27 chapters are left: 10 (full price) and 20 (95%) get slots, the rest is "all chapters"
        assertTrue(((TextView) page.getWindow().getDecorView().findViewById(R.id.value_1)).getText().toString().contains("10"));
        assertEquals(View.VISIBLE, page.getWindow().getDecorView().findViewById(R.id.discount_2).getVisibility());

        Thread.sleep(600);
        options.performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return order(13) != null;
            }
        });
        assertNotNull(order(4));
        assertNull(order(14));
        assertEquals(50, user.get("coins"));
    }

    private Map<String, Object> order(int chapter) {
        for (Map<String, Object> o : server.store.snapshot("chapter_orders")) {
            if (String.valueOf(o.get("book_id")).equals("10002") && o.get("chapter_id").equals(chapter)) {
                return o;
            }
        }
        return null;
    }

    /** The text of the last toast: the app shows it in a view of its own. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view instanceof ViewGroup ? ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString() : null;
    }

    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
