package com.torbedor.iReader.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.a_2;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.vellelor.iReader.ui.activity.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Push messages as the messaging service hands them in, long push jobs, and the push token. */
@RunWith(RobolectricTestRunner.class)
public class FcmServicesTest {

    private static Intent push(String id, String category, String isLongJob) throws Exception {
        JSONObject data = new JSONObject().put("id", id).put("msgType", "2").put("category", category)
                .put("url", "http://store.example/book/10001").put("type", "1").put("bookId", "10001")
                .put("bookName", "The River Road").put("fileName", "The River Road.epub");
        JSONObject notification = new JSONObject().put("title", "New chapter").put("body", "Chapter 5 is out");
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-1").putExtra("action", "3")
                .putExtra("isLongJob", isLongJob).putExtra("data", data.toString())
                .putExtra("notification", notification.toString());
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aPushIsShownAndOpensTheBookItNames() throws Exception {
        Robolectric.buildService(FcmMessagingService.class, push("42", "recommend", "0")).create().startCommand(0, 1);

        assertEquals(1, notifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("New chapter", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("fromPush", false));
        assertEquals("3", open.getStringExtra("action"));
        assertEquals("10001", new JSONObject(open.getStringExtra("data")).getJSONArray("books").getJSONObject(0).getString("id"));

        // the same message again replaces its notification
        Robolectric.buildService(FcmMessagingService.class, push("42", "recommend", "0")).create().startCommand(0, 2);
        assertEquals(1, notifications().size());
    }

    @Test
    public void aCategoryTurnedOffInSettingsIsNotShown() throws Exception {
        ConfigMgr.getInstance().getGeneralConfig().mEnableRecommendNotify = false;
        try {
            Robolectric.buildService(FcmMessagingService.class, push("43", "recommend", "0")).create().startCommand(0, 1);
            assertEquals(0, notifications().size());
            Robolectric.buildService(FcmMessagingService.class, push("44", "update", "0")).create().startCommand(0, 1);
            assertEquals(1, notifications().size());
        } finally {
            ConfigMgr.getInstance().getGeneralConfig().mEnableRecommendNotify = true;
        }
    }

    @Test
    public void aLongJobPushRunsAsABackgroundJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(FcmMessagingService.class, push("45", "recommend", "1")).create().startCommand(0, 1);

        assertEquals(0, notifications().size());
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(FcmJobService.class.getName(), job.getComponent().getClassName());
        FcmJobService service = Robolectric.buildService(FcmJobService.class, job).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aTokenThatCameBeforeTheAccountIsRegisteredOnceTheStartMakesIt() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Account.getInstance().setUser("", "");
            FcmInstanceIDService service = Robolectric.buildService(FcmInstanceIDService.class).create().get();
            service.onTokenRefresh();
            final String token = FirebaseInstanceId.getInstance().f();
            // no account yet: the token waits
            assertEquals(token, SPHelper.getInstance().getString("gcm_push_token", ""));
            assertTrue(server.store.list("push_registrations").isEmpty());
            assertTrue(a_2.a().topics.contains("global"));

            // the app is started from the launcher; the start registers this device's account
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
            Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    // the registration's answer can come before the start's thread clears the waiting token
                    String user = Account.getInstance().getUserName();
                    return !user.isEmpty() && user.equals(SPHelper.getInstance().getString("PUSH_USER_KEY", ""))
                            && FcmInstanceIDService.pendingToken == null;
                }
            });
            Map<String, Object> registration = server.store.list("push_registrations").get(0);
            assertEquals(token, registration.get("cid"));
            assertEquals("iReaderAndroid", registration.get("aid"));
            assertEquals(token, SPHelper.getInstance().getString("PUSH_CID_KEY", ""));
            assertEquals("", SPHelper.getInstance().getString("gcm_push_token", ""));
            assertNull(FcmInstanceIDService.pendingToken);
        } finally {
            server.stop();
        }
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
