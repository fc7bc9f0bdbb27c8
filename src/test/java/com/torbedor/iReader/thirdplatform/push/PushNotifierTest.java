package com.torbedor.iReader.thirdplatform.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.point.PointCallback;
import com.torbedor.iReader.read.Book.BookItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.MessageRoutes;

/** The app's own push handling: book-update notices and their dismissal, the daily limit, the badge. */
@RunWith(RobolectricTestRunner.class)
public class PushNotifierTest {

    private static PushItem push(String id, String action, JSONObject data) throws Exception {
        JSONObject message = new JSONObject().put("id", id).put("title", "Reader news").put("msg", "Something new")
                .put("action", action).put("show", "3").put("type", "4").put("data", data);
        return PushUtil.parsePushMessage(message.toString(), false);
    }

    private static JSONObject bookUpdate(int bookId, String name, String chapter) throws Exception {
        return new JSONObject().put("type", "3").put("books",
                new JSONArray().put(new JSONObject().put("id", String.valueOf(bookId)).put("name", name).put("chapterName", chapter)));
    }

    /** The notices the notifier posted (it keeps the manager of the app that made it). */
    private static NotificationManager manager() {
        return (NotificationManager) ReflectionHelpers.getField(PushNotifier.getInstance(), "notificationManager");
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    @Test
    public void bookUpdatesOfShelfBooksAddUpInOneNoticeUntilDismissed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int id : new int[]{10001, 10002}) {
            BookItem book = new BookItem(new File(app.getFilesDir(), id + ".txt").getAbsolutePath());
            book.mName = "Book " + id;
            book.mBookID = id;
            DBAdapter.getInstance().insertBook(book);
        }
        PushNotifier notifier = PushNotifier.getInstance();
        SPHelperTemp.getInstance().setString(PushUtil.numMaxDayKey, "");
        manager().cancelAll();
        try {
            notifier.handlePush(app, push("7", "3", bookUpdate(10001, "The River Road", "Chapter 5")));
            notifier.handlePush(app, push("8", "3", bookUpdate(10002, "Stars Over Kell", "Chapter 9")));
            // a book that is not on the shelf gives no notice
            notifier.handlePush(app, push("9", "3", bookUpdate(30003, "Not Mine", "Chapter 1")));
        } finally {
            for (int id : new int[]{10001, 10002}) {
                DBAdapter.getInstance().deleteBook(new File(app.getFilesDir(), id + ".txt").getAbsolutePath());
            }
        }

        Notification shown = notifications().getNotification(-1000);
        assertNotNull(shown);
        assertEquals("2本书有更新", String.valueOf(shown.tickerText));
        assertEquals(1, notifications().size());
        assertEquals(2, SPHelperTemp.getInstance().getInt("PUSH_BU_NUM_PF", 0));

        app.sendBroadcast(shadowOf(shown.deleteIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SPHelperTemp.getInstance().getInt("PUSH_BU_NUM_PF", -1));
        assertEquals("", SPHelperTemp.getInstance().getString("PUSH_BU_REMOVE_PF", null));
    }

    @Test
    public void atMostEightPushesShowADay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelperTemp.getInstance().setString(PushUtil.numMaxDayKey, "");
        manager().cancelAll();
        for (int i = 1; i <= 9; i++) {
            PushNotifier.getInstance().handlePush(app, push(String.valueOf(100 + i), "2", new JSONObject().put("type", "1")));
        }
        assertEquals(8, notifications().size());
        Intent open = shadowOf(notifications().getNotification(101).contentIntent).getSavedIntent();
        assertTrue(open.getBooleanExtra("fromPush", false));
        assertEquals("101", open.getStringExtra("pushId"));
    }

    @Test
    public void theMessageCountComesFromTheServiceOnlyWhenNewer() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Account.getInstance().login("reader50", "0", "Reader", "token50");
            MessageRoutes.addNotice(server.store, "reader50", "1", "remind", "comment_book_reply", "", "Hi", "");
            final AtomicInteger told = new AtomicInteger();
            PointCallback callback = new PointCallback() {
                public void onResult(Object data) {
                    told.incrementAndGet();
                }
            };
            final MsgBadgeManager badges = MsgBadgeManager.getInstance();
            badges.requestNewMsgCount(null, callback);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return told.get() == 1;
                }
            });
            assertEquals(server.store.list("notices").size(), badges.getMsgNum());

            // the same answer again is not newer: nobody is told
            badges.setMsgNum(0);
            badges.requestNewMsgCount(null, callback);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return !badges.requesting;
                }
            });
            assertEquals(1, told.get());
            assertEquals(0, badges.getMsgNum());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theLauncherBadgeIsCappedAtNinetyNine() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        Application app = RuntimeEnvironment.getApplication();
        MsgBadgeManager.getInstance().updateBadge(app, 120);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent badge = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(99, badge.getIntExtra("badge_count", -1));
    }

    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
