package com.torbedor.iReader.online.ui.booklist.detail;

import static com.torbedor.iReader.account.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** A book list's detail: its books, the books readers suggested, and its owner's edits. */
@RunWith(RobolectricTestRunner.class)
public class BookListDetailTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        Account.getInstance().login("reader7", "0", "Reader Seven", "token7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aListOpensFromTheChannelWithItsBooksAndTheSuggestedOnes() throws Exception {
        Map<String, Object> suggestion = new LinkedHashMap<String, Object>();
        suggestion.put("list_id", "101");
        suggestion.put("book_id", "10004");
        suggestion.put("referee", "reader_anna");
        server.store.add("booklist_additions", suggestion);
        final ActivityBookListChannel channel = Robolectric.buildActivity(ActivityBookListChannel.class).setup().get();
        final ListView lists = (ListView) channel.findViewById(R.id.booklist_channel_listview);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return lists.getAdapter().getCount() == 4; // three lists and the footer
            }
        });
        View row = lists.getAdapter().getView(1, null, lists);
        row.findViewById(R.id.booklist_bottom_ll).performClick();
        Intent next = shadowOf(channel).getNextStartedActivity();
        final ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, next).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return detail.adapter != null;
            }
        });
        assertEquals("Stories to start with", detail.detail.info.name);
        assertEquals(3, detail.adapter.getCount());
        assertEquals(1, detail.detail.additionBooks.size());
        detail.findViewById(R.id.booklist_detail_more).performClick();
        final ActivityDetailReplenishMore more = Robolectric.buildActivity(ActivityDetailReplenishMore.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return more.adapter.getCount() == 1;
            }
        });
        assertEquals("reader_anna", ((LocalBookSortUtil) more.adapter.getItem(0)).referee);
    }

}
