package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.view.MagazineView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.bookdetail2.StoreHomeTest;
import app.bookshelf.Shelf;
import backend.BackendServer;
import download.DownloadManager;

/**
 * A magazine issue bought in the store and opened from the shelf: its reading menu opens the list of
 * the magazine's issues, from the stand-in server, and an issue tapped there downloads and opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BookBrowserMagazineTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theIssuesButtonListsTheMagazinesIssuesAndATapFetchesOne() throws Exception {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
        server = BackendServer.start();
        // the other issue's file, refused the first time it is asked for; as over a network, each
        // answer comes only once the tap that asked for it is over
        final byte[] file = FILE.readToByte(new URL(server.baseUrl() + "/r/download?type=3&bid=30011").openStream());
        final int[] asks = {0};
        final Semaphore tapped = new Semaphore(0);
        server.get("/r/download", r -> tapped.tryAcquire(30, TimeUnit.SECONDS) && ++asks[0] == 1
                ? BackendServer.Reply.text(500, "busy") : new BackendServer.Reply(200, "application/epub+zip", file));
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        SPHelperTemp.getInstance().setBoolean("guideNew3", true); // the first-run guide was seen
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = screen.get();

        // the magazine's newest issue, added to the shelf from its detail page in the store
        StoreHomeTest.openDetail(home, R.id.home_store, "Garden Monthly 2.ebk3").getView().findViewById(R.id.book_detail_add_bookshelf).performClick();
        final String path = PATH.getBooksDir() + "Garden Monthly 2.epub";
        Await.until(() -> DBAdapter.getInstance().queryBook(path));
        // then opened from the shelf
        screen.pause().resume();
        home.findViewById(R.id.home_shelf).performClick();
        Shelf.idle();
        final Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(BookBrowserTxtTest.tapCover(home, path, Activity_BookBrowser_TXT.class));
        // its page: the chapter's heading and text, as its contents name it
        assertEquals("Chapter 1", reader.layoutCore.getChapterNameCur());
        assertTrue(reader.layoutCore.getPositionContent().startsWith("Chapter 1 Garden Monthly 2, chapter 1, part 1. Roses"));

        View issues = BookBrowserToolsTest.openMenu(reader).findViewById(R.id.menu_head_magazine_history);
        assertTrue(issues.isShown());
        issues.performClick();

        final ViewGroup panel = (ViewGroup) Await.until(() -> {
            View last = reader.contentContainer.getChildAt(reader.contentContainer.getChildCount() - 1);
            return last instanceof MagazineView ? last : null;
        });
        final ListView list = (ListView) ((ViewGroup) panel.getChildAt(0)).getChildAt(1);
        Await.until(() -> list.getChildCount() == 2);
        Thread.sleep(300);
        BookBrowserTxtTest.idle();
        assertEquals(2, list.getChildCount());

        // newest first; the older issue, not on the device yet, downloads when tapped; the download
        // fails, its dialog goes, and the next tap asks for it anew: it goes on the shelf as an issue of
        // the magazine and opens
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        TextView name = (TextView) row.getChildAt(1);
        assertEquals("Garden Monthly 1", name.getText().toString());
        name.performClick();
        tapped.release();
        final String other = PATH.getBooksDir() + "Garden Monthly 1.epub";
        Await.until(() -> DownloadManager.getInstance().isPaused(other) && !ShadowDialog.getLatestDialog().isShowing());
        name.performClick();
        tapped.release();
        Intent opened = Await.until(() -> shadowOf(reader).getNextStartedActivity());
        assertEquals(Activity_BookBrowser_TXT.class.getName(), opened.getComponent().getClassName());
        assertEquals(other, opened.getStringExtra("FilePath"));
        BookItem issue = DBAdapter.getInstance().queryBook(other);
        assertEquals(30011, issue.mBookID);
        assertEquals(1, issue.mResourceType);
        assertEquals(7001, issue.mResourceId);
        assertEquals("Garden Monthly 1", LayoutCore.getFileBookProperty(other).getBookName());
    }
}
