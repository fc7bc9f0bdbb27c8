package com.torbedor.iReader.online.ui.booklist;

import static com.torbedor.iReader.account.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** The book-list channel and its tags, and the user's own lists. */
@RunWith(RobolectricTestRunner.class)
public class BookListTest {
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
    public void theChannelShowsItsSectionsAndATagOpensItsLists() throws Exception {
        final ActivityBookListChannel channel = Robolectric.buildActivity(ActivityBookListChannel.class).setup().get();
        // at least 3: sections that arrive after the first layout leave the list at its end, which loads the next page
        until(new Callable<Boolean>() {
            public Boolean call() {
                return channel.adapter.getCount() >= 3 && channel.tagsContainer.getChildCount() == 2;
            }
        });
        assertEquals("New lists", channel.bookLists.get(0).className);
        assertEquals("Short and sweet", channel.bookLists.get(0).name);
        assertEquals("yes", channel.hasMore); // the editors' picks section has a third list
        ViewGroup mood = (ViewGroup) channel.tagsContainer.getChildAt(1).findViewById(R.id.booklist_tags_limit);
        mood.getChildAt(1).performClick();
        Intent next = shadowOf(channel).getNextStartedActivity();
        final ActivityBookListChannelMore more = Robolectric.buildActivity(ActivityBookListChannelMore.class, next).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return more.bookLists.size() == 2;
            }
        });
        assertEquals("Other worlds", more.bookLists.get(0).name);
        assertEquals("Locked rooms", more.bookLists.get(1).name);
    }


    @Test
    public void aNewListIsMadeFromMyListsAndGetsABookFromTheCloudShelf() throws Exception {
        Map<String, Object> cloudBook = new LinkedHashMap<String, Object>();
        cloudBook.put("user", "reader7");
        cloudBook.put("bookId", "10002");
        cloudBook.put("bookName", "Small Engines");
        cloudBook.put("author", "A. Writer");
        cloudBook.put("updateTime", 1L);
        server.store.add("cloud_books", cloudBook);
        final ActivityMyBookList mine = Robolectric.buildActivity(ActivityMyBookList.class).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return mine.firstEmptyView.getVisibility() == View.VISIBLE;
            }
        });
        mine.firstEmptyView.findViewById(R.id.booklist_my_empty_create).performClick();
        ActivityBookListCreater creater = Robolectric.buildActivity(ActivityBookListCreater.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        creater.nameEdit.setText("Holiday reads");
        creater.findViewById(R.id.booklist_create_bt).performClick();
        final ShadowActivity createrShadow = shadowOf(creater);
        Intent next = until(new Callable<Intent>() {
            public Intent call() {
                return createrShadow.getNextStartedActivity();
            }
        });
        final ActivityBookListAddBook addBook = Robolectric.buildActivity(ActivityBookListAddBook.class, next).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return addBook.cloudBookAdapter.getCount() == 1;
            }
        });
        addBook.listView.performItemClick(addBook.cloudBookAdapter.getView(0, null, addBook.listView), 0, 0);
        addBook.submitButton.performClick();
        final ShadowActivity addShadow = shadowOf(addBook);
        Intent opened = until(new Callable<Intent>() {
            public Intent call() {
                return addShadow.getNextStartedActivity();
            }
        });
        Map<String, Object> made = server.store.find("booklists", "name", "Holiday reads");
        assertEquals("reader7", made.get("owner"));
        assertEquals(Arrays.asList("10002"), made.get("books"));
        assertEquals(made.get("id"), opened.getStringExtra("bookListId"));
    }

    @Test
    public void aLongPressDeletesOnesOwnList() throws Exception {
        server.store.find("booklists", "id", "104").put("owner", "reader7");
        final ActivityMyBookList mine = Robolectric.buildActivity(ActivityMyBookList.class).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return mine.firstAdapter.getCount() == 1;
            }
        });
        mine.firstAdapter.getView(0, null, mine.firstListView).performLongClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return mine.firstAdapter.getCount() == 0;
            }
        });
        assertEquals(null, server.store.find("booklists", "id", "104"));
    }

    @Test
    public void aNameOneOfMyListsHasIsRefusedUnderTheName() throws Exception {
        server.store.find("booklists", "id", "104").put("owner", "reader7");
        final ActivityBookListCreater creater = Robolectric.buildActivity(ActivityBookListCreater.class).setup().get();
        creater.nameEdit.setText("Short and sweet");
        creater.findViewById(R.id.booklist_create_bt).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return creater.nameInputView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("You already have a list with this name", creater.nameInputView.getText().toString());
        assertEquals(null, shadowOf(creater).getNextStartedActivity());
    }

    @Test
    public void aBookFoundInTheStoreGoesIntoMyList() throws Exception {
        server.store.find("booklists", "id", "104").put("owner", "reader7");
        Intent open = new Intent().putExtra("BOOK_LIST_ID", 104).putExtra("BOOK_LIST_NAME", "Short and sweet");
        final ActivityBookListAddBook addBook = Robolectric.buildActivity(ActivityBookListAddBook.class, open).setup().get();
        addBook.findViewById(R.id.book_list__add_book_search).performClick();
        final BookListSearchBookFrameLayout search = addBook.searchView;
        search.getInputView().setText("iron");
        search.findViewById(R.id.book_list__search_button).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return search.searchResults.size() == 1;
            }
        });
        search.resultListView.performItemClick(search.resultAdapter.getView(0, null, search.resultListView), 0, 0);
        addBook.submitButton.performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ((List<?>) server.store.find("booklists", "id", "104").get("books")).contains("10004");
            }
        });
    }

    /** A second page that fails to come is asked for again when the reader scrolls back to the end. */
    @Test
    public void aPageThatFailedIsAskedForAgainAtTheEnd() throws Exception {
        for (int i = 0; i < 10; i++) { // twelve calm lists, two pages
            Map<String, Object> copy = new LinkedHashMap<String, Object>(server.store.find("booklists", "id", "101"));
            copy.put("id", String.valueOf(200 + i));
            server.store.add("booklists", copy);
        }
        final String path = "/cmnt/booklist/client/client_list_by_tag_v1";
        final Map<String, byte[]> pages = new LinkedHashMap<String, byte[]>();
        for (String start : Arrays.asList("1", "11")) {
            pages.put(start, new Scanner(new java.net.URL(server.baseUrl() + path + "?tag=Calm&size=10&start=" + start).openStream(),
                    "UTF-8").useDelimiter("\\A").next().getBytes("UTF-8"));
        }
        final AtomicInteger secondAsks = new AtomicInteger();
        server.get(path, r -> "11".equals(r.param("start")) && secondAsks.incrementAndGet() == 1 ? BackendServer.Reply.text(500, "down")
                : new BackendServer.Reply(200, "application/json; charset=utf-8", pages.get(r.param("start"))));
        Intent open = new Intent().putExtra(ActivityBookListChannel.BOOKLIST_TAG_STR, "Calm")
                .putExtra(ActivityBookListChannel.BOOKLIST_TYPE, ActivityBookListChannel.BOOKLIST_TYPE_TAG);
        final ActivityBookListChannelMore more = Robolectric.buildActivity(ActivityBookListChannelMore.class, open).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return more.bookLists.size() == 10;
            }
        });
        final View decor = more.getWindow().getDecorView();
        for (int i = 0; i < 20 && more.listView.getLastVisiblePosition() < more.bookLists.size(); i++) {
            drag(decor, decor.getHeight() * 3 / 4, decor.getHeight() / 4);
        }
        // the ask that fails; the list springing back at the end may already ask again
        until(new Callable<Boolean>() {
            public Boolean call() {
                return secondAsks.get() >= 1;
            }
        });
        // the reader scrolls up a little and back to the end until the page comes
        until(new Callable<Boolean>() {
            public Boolean call() {
                drag(decor, decor.getHeight() / 4, decor.getHeight() * 3 / 4);
                drag(decor, decor.getHeight() * 3 / 4, decor.getHeight() / 4);
                return more.bookLists.size() == 12;
            }
        });
        assertEquals(2, secondAsks.get());
    }

    /** A slow finger drag through the window from one height to another, with no fling. */
    private static void drag(View decor, int fromY, int toY) {
        int x = decor.getWidth() / 2;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
