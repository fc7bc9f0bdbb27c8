package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.ui.extension.view.MagazineView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

/**
 * A magazine issue's reading menu opens the list of the magazine's issues, from the stand-in server,
 * and an issue tapped there downloads and opens.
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
        for (int n = 1; n <= 2; n++) {
            Map<String, Object> issue = new LinkedHashMap<String, Object>();
            issue.put("magazine_id", 7001);
            issue.put("id", String.valueOf(30010 + n));
            issue.put("number", n);
            issue.put("name", "Garden Monthly " + n);
            issue.put("file_name", "Garden Monthly " + n);
            issue.put("type", 0);
            server.store.add("magazine_issues", issue);
        }
        // issue 2 on the shelf, as the import keeps a magazine issue (resource type 1)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File file = new File(PATH.getBooksDir(), "Garden Monthly 2.txt");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write("#restype=1\n#magazineid=7001\nChapter 1\nRoses and how to keep them.\n");
        writer.close();
        BookItem book = new BookItem(file.getAbsolutePath());
        book.mName = "Garden Monthly 2";
        book.mType = 1;
        book.mResourceType = 1;
        book.mResourceId = 7001;
        DBAdapter.getInstance().insertBook(book);
        SPHelperTemp.getInstance().setBoolean("guideNew3", true); // the first-run guide was seen
        final Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(book);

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

        // newest first; the older issue, not on the device yet, downloads when tapped, goes on
        // the shelf as an issue of the magazine and opens
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        TextView name = (TextView) row.getChildAt(1);
        assertEquals("Garden Monthly 1", name.getText().toString());
        name.performClick();
        final String path = PATH.getBooksDir() + "Garden Monthly 1.epub";
        Intent opened = Await.until(() -> shadowOf(reader).getNextStartedActivity());
        assertEquals(Activity_BookBrowser_TXT.class.getName(), opened.getComponent().getClassName());
        assertEquals(path, opened.getStringExtra("FilePath"));
        BookItem issue = DBAdapter.getInstance().queryBook(path);
        assertEquals(30011, issue.mBookID);
        assertEquals(1, issue.mResourceType);
        assertEquals(7001, issue.mResourceId);
    }
}
