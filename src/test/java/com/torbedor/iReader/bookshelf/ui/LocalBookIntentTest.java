package com.torbedor.iReader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

/** A book file another app asks to view (a file:// VIEW intent) opens in the reader. */
@RunWith(RobolectricTestRunner.class)
public class LocalBookIntentTest {

    @Test
    public void aBookSentByAnotherAppOpensInTheReader() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File book = new File(Environment.getExternalStorageDirectory(), "Download/Letters.txt");
        book.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(book);
        writer.write("Dear reader,\n");
        writer.close();

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(book), "text/plain");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, view).setup().get();

        Intent started = shadowOf(home).getNextStartedActivity();
        while (started != null && !Activity_BookBrowser_TXT.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(book.getAbsolutePath(), started.getStringExtra("FilePath"));
    }
}
