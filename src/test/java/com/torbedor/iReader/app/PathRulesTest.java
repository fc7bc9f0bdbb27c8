package com.torbedor.iReader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.tools.FILE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Where the app keeps a book's files, and the rules the readers and downloads rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class PathRulesTest {

    @Test
    public void chapterFilesNameTheirChapter() {
        assertEquals(34, PATH.getChapIndexFromPath(PATH.getChapPath(12, 34)));
        assertEquals(-1, PATH.getChapIndexFromPath(PATH.getCoverPath("/sd/books/a.txt")));
        assertTrue(PATH.getChapPath(12, 34).startsWith(PATH.getChapDir() + "12/"));
    }

    @Test
    public void aBookBeingDownloadedIsNotAvailable() throws Exception {
        PATH.createAllDirs();
        String book = PATH.getBooksDir() + "river.txt";
        assertTrue(FILE.writeFile("text".getBytes("UTF-8"), book));
        FILE.createEmptyFile(PATH.getTempPath(book));
        assertFalse(PATH.isFileAvailable(book));
        FILE.delete(PATH.getTempPath(book));
        assertTrue(PATH.isFileAvailable(book));
    }

    @Test
    public void theNewestVersionIsTheHighestNumber() {
        String dir = PATH.getRecommendSubDir("river");
        assertEquals(-1, FILE.getMaxVersion(dir, ".zip"));
        assertNull(FILE.getMaxVersionDir(dir));
        FILE.createEmptyFile(dir + "3.zip");
        FILE.createEmptyFile(dir + "12.zip");
        FILE.createEmptyFile(dir + "notes.zip");
        new File(dir + "7").mkdirs();
        assertEquals(12, FILE.getMaxVersion(dir, ".zip"));
        assertEquals(new File(dir + "7").getAbsolutePath() + "/", FILE.getMaxVersionDir(dir));
    }
}
