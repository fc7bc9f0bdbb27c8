package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

/** An HTML book from the shelf, opened in the web page reader. */
@RunWith(RobolectricTestRunner.class)
public class BookBrowserHtmlTest {

    @Test
    public void anHtmlBookOpensItsPageInTheWebView() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File file = new File(PATH.getBooksDir(), "Small Town.html");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write("<html><head><title>Small Town</title></head><body><h1>Part 1</h1><p>Streets.</p></body></html>");
        writer.close();
        BookItem book = new BookItem(file.getAbsolutePath());
        book.mName = "Small Town";
        book.mType = 4;
        DBAdapter.getInstance().insertBook(book);

        Activity_BookBrowser_HTML reader = Robolectric.buildActivity(Activity_BookBrowser_HTML.class,
                new Intent().putExtra("FilePath", book.mFile)).setup().get();
        for (int i = 0; i < 250 && shadowOf(reader.bookView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reader.book.isBookOpened());
        assertTrue(shadowOf(reader.bookView).getLastLoadedUrl().contains("Small"));
    }
}
