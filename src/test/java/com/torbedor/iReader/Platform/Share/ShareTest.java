package com.torbedor.iReader.Platform.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.ui.ActivityAbout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Sharing a note or a book: the picker, SMS and other apps, and the report to the service. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void aNoteIsSharedBySmsChosenInThePicker() throws Exception {
        final BackendServer server = BackendServer.start();
        try {
            Account.getInstance().login("reader60", "0", "Reader", "token60");
            Share.getInstance().init(RuntimeEnvironment.getApplication());
            ActivityAbout host = Robolectric.buildActivity(ActivityAbout.class).setup().get();
            MessageReq note = new MessageReqNote("The River Road", "A river is a road that moves.", "", "12", "note", "");

            Share.getInstance().onShare(host, ShareEnum.NONE, note, new ShareStatus());
            shadowOf(Looper.getMainLooper()).idle();
            UIShare picker = (UIShare) ShadowDialog.getLatestDialog();
            GridView grid = ReflectionHelpers.getField(picker, "mGridView");
            int sms = -1;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if ("sms".equals(((ShareType) grid.getAdapter().getItem(i)).mType)) {
                    sms = i;
                }
            }
            grid.performItemClick(null, sms, sms);
            shadowOf(Looper.getMainLooper()).idle();

            Intent composer = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, composer.getAction());
            assertEquals("A river is a road that moves.", composer.getStringExtra("sms_body"));
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return !server.store.list("share_reports").isEmpty();
                }
            });
            Map<String, Object> report = server.store.list("share_reports").get(0);
            assertEquals("sms", report.get("way"));
            assertEquals("note", report.get("type"));
            assertEquals("reader60", report.get("user_name"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRemarkClearedBeforeSharingLeavesThePreview() throws Exception {
        Share.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityAbout host = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        MessageReqNote note = new MessageReqNote("The River Road", "A river is a road that moves.", "", "12", "note", "");
        note.isHideEdit = false; // as the reader shares a note

        Share.getInstance().onShare(host, ShareEnum.NONE, note, new ShareStatus());
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mGridView");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("sms".equals(((ShareType) grid.getAdapter().getItem(i)).mType)) {
                grid.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        UIShareEdit editor = (UIShareEdit) ShadowDialog.getLatestDialog();
        EditText remark = editor.findViewById(R.id.share_edit_note);
        remark.setText("Too long");
        remark.setText("");

        assertEquals("", ((TextView) editor.findViewById(R.id.share_speak_tv)).getText().toString());
    }

    @Test
    public void aBookGoesToOtherAppsWithItsLinkButNotToBluetooth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, app("com.example.mail"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, app("com.android.bluetooth"));
        ActivityAbout host = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        MessageReq book = new MessageReqBook("The River Road", "Read this: ", "", "1", "book",
                "http://store.example/book/10001", "", "");

        Share.getInstance().onShare(host, ShareEnum.OTHER, book, new ShareStatus());
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", target.getPackage());
        assertEquals("Read this: http://store.example/book/10001 ", target.getStringExtra(Intent.EXTRA_TEXT));
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertTrue(others == null || others.length == 0);
    }

    private static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        return info;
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
