package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jhq.fenai.R;

import app.bookdetail2.BookDetailFragment;

import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.ui.extension.view.Slider;
import com.torbedor.iReader.Platform.Share.UIShare;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;

import java.io.FileWriter;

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

        // paging on past the last page, of a last chapter bought before: the book's overview and recommendations
        FileWriter chapter = new FileWriter(PATH.getChapPath(10002, 29));
        chapter.write("#chapter 29 Chapter 30\nThe last chapter.\n");
        chapter.close();
        // the menu left open behind the detail page, closed and opened again: its progress bar to the end
        BookBrowserToolsTest.touch(reader.bookView, 240, 400);
        Slider progress = (Slider) BookBrowserToolsTest.openMenu(reader).findViewById(R.id.read_jump_group_id);
        BookBrowserToolsTest.touch(progress, progress.getWidth() - 1, 0);
        BookBrowserToolsTest.touch(reader.bookView, 240, 400);
        String overview = "";
        for (int i = 0; i < 5 && overview.isEmpty(); i++) {
            BookBrowserToolsTest.touch(reader.bookView, 440, 400);
            overview = startedPage(reader, ActivityOnline.class);
        }
        assertTrue(overview.contains("Book_Comments.Comments&bid=10002"));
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
