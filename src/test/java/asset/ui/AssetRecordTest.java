package asset.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.ui.ActivityAccountAsset;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import asset.model.AssetBookItem;
import asset.model.AssetOrderRecord;
import backend.BackendServer;

/**
 * Purchase records: the books bought, the orders of one book, a bought chapter downloaded again,
 * and the other coin records with their notes.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetRecordTest {

    @Test
    public void boughtChaptersAreListedAndDownloadedAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        final BackendServer server = BackendServer.start();
        try {
            Map<String, Object> user = new LinkedHashMap<String, Object>();
            user.put("name", "reader7");
            user.put("coins", 0);
            server.store.add("users", user);
            order(server, 4, "o1");
            order(server, 5, "o1");
            order(server, 6, "o2");
            Account.getInstance().login("reader7", "0", "Reader", "token7");

            ActivityAccountAsset screen = Robolectric.buildActivity(ActivityAccountAsset.class).setup().get();
            final AssetRecordFragment2 records = fragment(screen, AssetRecordFragment2.class);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return records.assetAdapter.getItemCount() == 1;
                }
            });
            AssetBookItem book = records.assetAdapter.getItems().get(0);
            assertEquals("10002", book.bookId);
            assertEquals(15, book.coin);

            // the book's orders: chapters 4 and 5 in one, chapter 6 in another
            Thread.sleep(600);
            row(list(records.getView()), 0).performClick();
            final AssetRecordFragment orders = fragment(screen, AssetRecordFragment.class);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return orders.adapter.getItemCount() == 2;
                }
            });
            AssetOrderRecord single = orders.adapter.getItems().get(1);
            assertEquals(1, single.count);
            assertEquals(2, orders.adapter.getItems().get(0).count);

            // a single chapter is downloaded again at once
            Thread.sleep(600);
            row(list(orders.getView()), 1).performClick();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return requested(server, "GET /download/chapter/file?book_id=10002&chapter_id=6");
                }
            });

            // an order of several chapters lists them, and a tap downloads one again
            Thread.sleep(600);
            row(list(orders.getView()), 0).performClick();
            final AssetBookDetailFragment chapters = fragment(screen, AssetBookDetailFragment.class);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return chapters.adapter.getItemCount() == 2;
                }
            });
            assertEquals("4", chapters.adapter.getItems().get(0).itemId);
            Thread.sleep(600);
            row(list(chapters.getView()), 0).performClick();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return requested(server, "GET /download/chapter/file?book_id=10002&chapter_id=4");
                }
            });
        } finally {
            server.stop();
        }
    }

    @Test
    public void otherCoinRecordsShowTheirNote() throws Exception {
        final BackendServer server = BackendServer.start();
        try {
            Map<String, Object> user = new LinkedHashMap<String, Object>();
            user.put("name", "reader8");
            server.store.add("users", user);
            Map<String, Object> record = new LinkedHashMap<String, Object>();
            record.put("user", "reader8");
            record.put("coin", -30);
            record.put("create_time", "2024-03-01 10:00:00");
            record.put("note", "Sign-in reward");
            server.store.add("others_recharge", record);
            Account.getInstance().login("reader8", "0", "Reader", "token8");

            ActivityAccountAsset screen = Robolectric.buildActivity(ActivityAccountAsset.class).setup().get();
            final AssetRecordFragment2 records = fragment(screen, AssetRecordFragment2.class);
            TabLayout tabs = (TabLayout) records.getView().findViewById(R.id.asset_type_tab_layout);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    // the one record, not the loading footer
                    return records.othersAdapter.getItemCount() == 1 && records.othersAdapter.getItems().get(0).coin == -30;
                }
            });
            assertEquals("Sign-in reward", records.othersAdapter.getItems().get(0).note);
        } finally {
            server.stop();
        }
    }

    private static void order(BackendServer server, int chapter, String rowKey) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("user", "reader7");
        o.put("book_id", 10002);
        o.put("chapter_id", chapter);
        o.put("row_key", rowKey);
        o.put("price", 5);
        o.put("create_time", "2024-03-0" + chapter + " 10:00:00");
        server.store.add("chapter_orders", o);
    }

    private static boolean requested(BackendServer server, String request) {
        synchronized (server.log) {
            for (String line : server.log) {
                if (line.startsWith(request)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.asset_recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
