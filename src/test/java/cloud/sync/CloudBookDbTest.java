package cloud.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cloudmodel.CloudBookItem;

/** The cloud shelf on the device: grouped by letter ('#' last) and by month, per account, without dropped books. */
@RunWith(RobolectricTestRunner.class)
public class CloudBookDbTest {

    @Test
    public void booksAreGroupedPerAccountWithoutDroppedOnes() {
        APP.init2(); // as the first screen does: the account change listener is set up
        Account.getInstance().login("reader41", "0", "Reader", "token41");
        CloudBookDb db = CloudBookDb.getInstance();
        db.initDatabase();
        db.saveBooks(Arrays.asList(item(1, "3 Body", 1296000000L), item(2, "apple", 1296000000L), item(3, "Avalon", 3974400000L),
                item(4, "Zed", 0L)));
        CloudBookItem dropped = item(4, "Zed", 0L);
        dropped.deleted = true;
        db.saveBooks(Arrays.asList(dropped));

        assertEquals(3, db.countActive());
        Cursor byName = db.queryBookCursor();
        assertEquals(Arrays.asList("A", "1", "2", "#", "0"), db.buildPinyinIndex(byName));
        byName.close();
        Cursor byTime = db.queryCursor();
        assertEquals(Arrays.asList("1970/02", "0", "1970/01", "1", "2"), db.buildDateIndex(byTime));
        byTime.close();
        List<CloudBookItem> notOnShelf = db.queryNoBookshelfBooks();
        db.buildInitialIndex(notOnShelf);
        assertEquals(5, notOnShelf.size());
        assertEquals("#", notOnShelf.get(3).label);
        assertEquals(1, notOnShelf.get(3).itemType);
        assertEquals(1, db.search("ava").size());

        // another account sees its own shelf
        Account.getInstance().login("reader42", "0", "Reader", "token42");
        assertEquals(0, db.countActive());
        assertFalse(db.isBookCached(1));
        Account.getInstance().login("reader41", "0", "Reader", "token41");
        assertTrue(db.isBookCached(1));
    }

    static CloudBookItem item(int id, String name, long readTime) {
        CloudBookItem item = new CloudBookItem();
        item.bookId = id;
        item.name = name;
        item.author = "Author " + id;
        item.date = readTime;
        item.updateTime = id;
        return item;
    }
}
