package com.torbedor.iReader.local.fileindex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The smart-import list in name order is headed by letter labels, '#' for names not starting with a letter. */
@RunWith(RobolectricTestRunner.class)
public class FileIndexManagerTest {

    @Test
    public void booksInNameOrderAreHeadedByTheirLettersAndOthersByHash() throws Exception {
        ArrayList<FileIndexBook> books = new ArrayList<FileIndexBook>();
        for (String name : new String[]{"banana.txt", "1984.epub", "apple.txt", "Avocado.txt"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            file.createNewFile();
            books.add(new FileIndexBook(file));
        }

        FileIndexManager.getInstance().sortBooks(books, 1);

        StringBuilder rows = new StringBuilder();
        for (FileIndexBook book : books) {
            rows.append(book.isLabel() ? "[" + book.labelChar + "]" : book.name).append(' ');
        }
        assertEquals("[#] 1984 [A] apple Avocado [B] banana ", rows.toString());
    }
}
