package backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

import app.bookshelf.Shelf;

/** The about screen's backup of the books and settings to storage and their restore, and its cache clearing. */
@RunWith(RobolectricTestRunner.class)
public class BackupTaskTest {

    private static void run(Thread task) throws Exception {
        task.start();
        task.join();
    }

    @Test
    public void aRestoreBringsBackTheShelfOfTheBackup() throws Exception {
        BookItem kept = Shelf.putBook("Kept Letters");
        run(new BackupTask(true, PATH.getBackupDir(), "bak"));
        assertTrue(new File(PATH.getBackupDir(), "iReader.db").length() > 0);
        assertTrue(new File(PATH.getBackupDir(), "ReadSetting.xml").exists());

        DBAdapter.getInstance().deleteBook(kept.mFile);
        assertNull(DBAdapter.getInstance().queryBook(kept.mFile));
        run(new BackupTask(false, PATH.getBackupDir(), "restore"));

        assertNotNull(DBAdapter.getInstance().queryBook(kept.mFile));
    }

    @Test
    public void clearingTheCacheEmptiesItsFolderAndTellsTheScreen() throws Exception {
        File cached = new File(PATH.getCacheDir(), "page.tmp");
        cached.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(cached);
        writer.write("cached page");
        writer.close();
        final int[] heard = new int[1];
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                heard[0] = msg.what;
            }
        };

        new CacheCleanTask(screen, PATH.getCacheDir()).execute();

        Shelf.until(() -> heard[0] == 900);
        assertFalse(cached.exists());
        assertEquals(900, heard[0]);
    }
}
