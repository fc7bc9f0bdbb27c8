package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.UIShare;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.ActivityWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The reading menu's chapter comments and share, and the page shown at the end of the book. */
@RunWith(RobolectricTestRunner.class)
public class BookBrowserShareTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void commentsShareAndTheEndOfTheBookOpenTheirPages() throws Exception {
        Share.getInstance().init(RuntimeEnvironment.getApplication());
        Activity_BookBrowser_TXT reader = BookBrowserFeeTest.openPaidBook();
        BookMenuBarListener menu = new BookMenuBarListener(new ShowReadMenuTask(reader));

        menu.onMenuBar(900000000, 8, 0, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(startedPage(reader, ActivityWeb.class).contains("Book_Comments.CommentListApi&bid=10002&cid=1"));

        menu.onMenuBar(900000000, 19, 0, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UIShare);
        ShadowDialog.getLatestDialog().dismiss();

        // the engine reports paging past the last page: the book's overview and recommendations
        reader.mHandler.sendEmptyMessage(90007);
        BookBrowserTxtTest.idle();
        assertTrue(startedPage(reader, ActivityOnline.class).contains("Book_Comments.Comments&bid=10002"));
    }

    /** The address of the last web page of that kind the reader opened, or "". */
    private static String startedPage(Activity_BookBrowser_TXT reader, Class<?> page) {
        String url = "";
        Intent intent;
        while ((intent = shadowOf(reader).getNextStartedActivity()) != null) {
            if (page.getName().equals(intent.getComponent().getClassName())) {
                url = intent.getStringExtra("url");
            }
        }
        return url;
    }
}
