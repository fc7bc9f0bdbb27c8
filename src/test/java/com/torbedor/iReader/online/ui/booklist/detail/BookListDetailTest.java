package com.torbedor.iReader.online.ui.booklist.detail;

import static com.torbedor.iReader.account.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListChannel;
import com.torbedor.iReader.online.ui.booklist.AddToBookListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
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


    @Test
    public void theOwnerRenamesHisListFromItsPage() throws Exception {
        server.store.find("booklists", "id", "103").put("owner", "reader7");
        final ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class,
                new Intent().putExtra("bookListId", "103")).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return detail.adapter != null;
            }
        });
        detail.findViewById(R.id.booklist_edit_bt).performClick();
        final ActivityDetailEdit edit = Robolectric.buildActivity(ActivityDetailEdit.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return edit.detailData != null;
            }
        });
        edit.findViewById(R.id.booklist_edit_info_ll).performClick();
        View window = edit.getWindow().getDecorView();
        ((EditText) window.findViewById(R.id.booklist_edit_name)).setText("Open rooms");
        window.findViewById(R.id.booklist_edit_submit).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "Open rooms".equals(edit.nameView.getText().toString());
            }
        });
        assertEquals("Open rooms", server.store.find("booklists", "id", "103").get("name"));
    }

    @Test
    public void aBookOfSomeoneElsesListGoesIntoOneOfMine() throws Exception {
        server.store.find("booklists", "id", "104").put("owner", "reader7");
        final ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class,
                new Intent().putExtra("bookListId", "102")).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return detail.adapter != null;
            }
        });
        detail.adapter.getView(0, null, detail.listView).findViewById(R.id.book_add_to_booklist_tv).performClick();
        Dialog dialog = until(new Callable<Dialog>() {
            public Dialog call() {
                return ShadowDialog.getLatestDialog() instanceof AddToBookListDialog ? ShadowDialog.getLatestDialog() : null;
            }
        });
        ListView mine = (ListView) dialog.findViewById(R.id.book_list__add_to_book_list_dialog__list);
        assertEquals(1, mine.getAdapter().getCount());
        mine.performItemClick(mine.getAdapter().getView(0, null, mine), 0, 0);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ((List<?>) server.store.find("booklists", "id", "104").get("books")).contains("10002");
            }
        });
    }
}
