package com.torbedor.iReader.cloud3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.CloudLauncher;
import com.torbedor.iReader.account.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import cloud.sync.CloudBookDb;
import cloudmodel.CloudBookItem;
import download.DownloadManager;

/** The cloud shelf: its books by time, by name and not on the shelf, searched, downloaded again and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CloudShelfTest {

    @Test
    public void theCloudShelfListsSearchesDownloadsAndDeletes() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Account.getInstance().login("reader31", "0", "Reader", "token31");
            DBAdapter.getInstance().deleteBookByBookId(10001); // neither is on this device's shelf
            DBAdapter.getInstance().deleteBookByBookId(10004);
            // read on another device: the cloud keeps both books
            server.store.add("cloud_books", book(10001, "The River Road", "Ann Marsh", 1000L));
            server.store.add("cloud_books", book(10004, "Iron Gate", "Rui Costa", 2000L));

            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            CloudLauncher.openCloud(home);
            Intent open = shadowOf(home).getNextStartedActivity();
            final ActivityCloud cloud = Robolectric.buildActivity(ActivityCloud.class, open).setup().get();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return cloud.nameAdapter.getCount() == 4;
                }
            });
            // by name: a letter label before each book
            assertEquals(1, cloud.nameAdapter.getItemViewType(0));
            assertEquals(0, cloud.nameAdapter.findPosition("I"));
            assertEquals(2, cloud.nameAdapter.findPosition("T"));
            assertEquals(View.VISIBLE, cloud.tabLayout.getVisibility());

            // not on the shelf: both, by letter
            cloud.viewPager.setCurrentItem(2);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return cloud.excludeAdapter.getCount() == 4;
                }
            });
            CloudBookItem river = cloud.excludeAdapter.getItemAt(3);
            assertEquals("The River Road", river.name);

            // searched
            cloud.findViewById(R.id.title_search_icon).performClick();
            cloud.popupDialog.searchInput.setText("marsh");
            assertEquals(1, ((android.widget.ListView) cloud.popupDialog.findViewById(R.id.cloudBookSearchList)).getAdapter().getCount());
            cloud.popupDialog.dismiss();

            // downloaded again: its address comes from the cloud, then the file
            cloud.shouldReload = true;
            new CloudBookItemClickListener(cloud).onItemClick(river);
            final String path = river.getFilePath();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return DownloadManager.getInstance().getDownloadInfo(path) != null || new java.io.File(path).exists();
                }
            });

            // deleted from the cloud
            CloudBookItem gate = cloud.excludeAdapter.getItemAt(1);
            cloud.excludeAdapter.selectedItem = gate;
            cloud.excludeAdapter.deleteSelected();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return !CloudBookDb.getInstance().isBookCached(10004);
                }
            });
            assertTrue(CloudBookDb.getInstance().isBookCached(10001));
            assertEquals(Boolean.TRUE, cloudBook(server, 10004).get("deleted"));
            assertFalse(Boolean.TRUE.equals(cloudBook(server, 10001).get("deleted")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUnreachableCloudOffersARetry() throws Exception {
        Account.getInstance().login("reader31", "0", "Reader", "token31");
        System.setProperty(BackendServer.HOST_SETTING, "http://127.0.0.1:1"); // nothing listens there
        final ActivityCloud cloud = Robolectric.buildActivity(ActivityCloud.class).setup().get();
        final android.widget.TextView retry = (android.widget.TextView) cloud.findViewById(R.id.loading_anim_txt);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return retry.getVisibility() == View.VISIBLE;
            }
        });
        BackendServer server = BackendServer.start();
        try {
            server.store.add("cloud_books", book(10001, "The River Road", "Ann Marsh", 1000L));
            retry.performClick();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return cloud.nameAdapter.getCount() == 2 && cloud.loadingLayout.getVisibility() == View.GONE;
                }
            });
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBookMenuClosedWithBackLeavesTheSwipeBack() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // an account of its own, so the other cases' cloud shelves stay as they are
            Account.getInstance().login("reader32", "0", "Reader", "token32");
            Map<String, Object> meadow = book(10005, "Salt Meadow", "Ann Marsh", 1000L);
            meadow.put("user", "reader32");
            server.store.add("cloud_books", meadow);
            final ActivityCloud cloud = Robolectric.buildActivity(ActivityCloud.class).setup().get();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return row(cloud, "Salt Meadow") != null;
                }
            });
            // the book's menu, opened by a long press and closed with Back
            row(cloud, "Salt Meadow").performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            View root = menu.getContentView().getRootView();
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(menu.isShowing());

            // a swipe from the left edge across the screen goes back
            View decor = cloud.getWindow().getDecorView();
            int y = decor.getHeight() / 2;
            long t = SystemClock.uptimeMillis();
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
            for (int x = 40; x <= decor.getWidth() + 40; x += 40) {
                decor.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, decor.getWidth(), y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(cloud.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** The shown row that holds this text, or null. */
    static View row(ActivityCloud cloud, String text) {
        ArrayList<View> found = new ArrayList<View>();
        cloud.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.isShown() && p.isLongClickable()) {
                    return p;
                }
            }
        }
        return null;
    }

    static Map<String, Object> book(int id, String name, String author, long readTime) {
        Map<String, Object> b = new java.util.LinkedHashMap<String, Object>();
        b.put("user", "reader31");
        b.put("bookId", id);
        b.put("uuid", String.valueOf(id));
        b.put("bookName", name);
        b.put("author", author);
        b.put("bookType", 1);
        b.put("buyTime", readTime);
        b.put("readTime", readTime);
        b.put("fileName", name + ".txt");
        b.put("updateTime", readTime);
        return b;
    }

    static Map<String, Object> cloudBook(BackendServer server, int id) {
        Map<String, Object> b = server.store.find("cloud_books", "bookId", id);
        assertNotNull(b);
        return b;
    }

    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
