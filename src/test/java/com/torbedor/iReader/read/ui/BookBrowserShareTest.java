package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jhq.fenai.R;

import app.bookdetail2.BookDetailFragment;

import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.UIShare;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The reading menu's chapter comments, share and book detail, and the page shown at the end of the book. */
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
    public void commentsShareDetailAndTheEndOfTheBookOpenTheirPages() throws Exception {
        Share.getInstance().init(RuntimeEnvironment.getApplication());
        Activity_BookBrowser_TXT reader = BookBrowserFeeTest.openPaidBook();

        BookBrowserTxtTest.pressMenuButton(reader, R.id.menu_head_comment);
        assertTrue(startedPage(reader, ActivityWeb.class).contains("Book_Comments.CommentListApi&bid=10002&cid=1"));

        BookBrowserTxtTest.pressMenuButton(reader, R.id.menu_head_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UIShare);
        ShadowDialog.getLatestDialog().dismiss();

        BookBrowserTxtTest.pressMenuButton(reader, R.id.menu_head_detail);
        Intent detail = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookStoreMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10002", detail.getBundleExtra("bundle").getString(BookDetailFragment.bookIdKey));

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
