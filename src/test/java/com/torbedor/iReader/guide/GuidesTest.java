package com.torbedor.iReader.guide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The reader's first-opening guide. */
@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    @Test
    public void theReadingGuideShowsUntilTappedAwayOnce() throws Exception {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File file = new File(PATH.getBooksDir(), "Red Cliffs.txt");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write("Chapter 1\nThe cliffs were red in the evening.\n");
        writer.close();
        BookItem book = new BookItem(file.getAbsolutePath());
        book.mName = "Red Cliffs";
        book.mType = 1;
        DBAdapter.getInstance().insertBook(book);

        Activity_BookBrowser_TXT reader = open(book);
        TextView guide = guide(reader.getWindow().getDecorView(), reader.getString(R.string.guide_tip));
        assertNotNull(guide);
        guide.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(guide.getParent());
        assertTrue(reader.mControl.isShowing(900000000));
        reader.finish();

        Activity_BookBrowser_TXT again = open(book);
        assertNull(guide(again.getWindow().getDecorView(), reader.getString(R.string.guide_tip)));
    }

    private static Activity_BookBrowser_TXT open(BookItem book) {
        Activity_BookBrowser_TXT reader = Robolectric.buildActivity(Activity_BookBrowser_TXT.class,
                new Intent().putExtra("FilePath", book.mFile)).setup().get();
        SurfaceHolder holder = reader.bookView.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(reader.bookView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, 480, 800);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return reader;
    }

    private static TextView guide(View v, String text) {
        return Views.first(v, TextView.class, t -> text.equals(t.getText().toString()));
    }
}
