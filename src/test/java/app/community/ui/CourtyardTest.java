package app.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.ui.extension.view.TitleBars;
import com.torbedor.iReader.bookclub.ActivityCourtyard;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.community.model.BookItem2;
import app.community.model.ContentItem;
import app.community.model.ItemFlags;
import app.community.model.PagedBookListItem;
import app.community.model.UserInfoItem;
import backend.BackendServer;

/** The courtyard's post list, and members' profiles with their books and posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class CourtyardTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        Account.getInstance().login("reader7", "0", "Reader Seven", "token7");
        // the status bar's height, as the app's start measures it
        IMenu.MENU_HEAD_HEI = 24;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCourtyardListsTheLatestPosts() throws Exception {
        ActivityCourtyard screen = Robolectric.buildActivity(ActivityCourtyard.class).setup().get();
        final CourtyardFragment courtyard = fragment(screen, CourtyardFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return courtyard.commentAdapters[0] != null && courtyard.commentAdapters[0].getItemCount() > 1;
            }
        });
        ContentItem newest = null;
        for (Object item : courtyard.commentAdapters[0].getItems()) {
            if (item instanceof ContentItem && newest == null) {
                newest = (ContentItem) item;
            }
        }
        assertEquals("Looking for a mystery like Iron Gate, any tips?", newest.imageUrl);
        TitleBars.roomy(courtyard.getView().findViewById(R.id.public_top));
    }

    @Test
    public void aMembersProfileOpensFromTheAvatarOfTheirPost() throws Exception {
        ActivityCourtyard screen = Robolectric.buildActivity(ActivityCourtyard.class).setup().get();
        final CourtyardFragment courtyard = fragment(screen, CourtyardFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return courtyard.commentAdapters[0] != null && courtyard.commentAdapters[0].getItemCount() > 1;
            }
        });
        Thread.sleep(600); // pages open at most once in 500 ms (a double tap opens one)
        row((RecyclerView) courtyard.pageViews[0].findViewById(R.id.courtyard_recyclerView), 0).findViewById(R.id.img_head).performClick();
        final PersonalCommunityFragment profile = fragment(screen, PersonalCommunityFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return profile.adapter.getItemCount() > 1;
            }
        });
        UserInfoItem member = (UserInfoItem) profile.adapter.getItems().get(0);
        assertEquals("reader_anna", member.user);
        assertEquals(3, member.bookCount); // the books of both posts
        int posts = 0;
        for (Object item : profile.adapter.getItems()) {
            posts += item instanceof ContentItem ? 1 : 0;
        }
        assertEquals(2, posts);
    }

    @Test
    public void hidingOnesReadBooksIsSentAndTheirRowHidden() throws Exception {
        ActivityCourtyard screen = Robolectric.buildActivity(ActivityCourtyard.class).setup().get();
        Bundle args = new Bundle();
        args.putString(PersonalCommunityFragment.ARG_ID, "reader7");
        Thread.sleep(600);
        BookStoreFragmentManager.getInstance().startFragment(BookStoreFragmentManager.FRAGMENT_PERSONAL_COMMUNITY, args);
        final PersonalCommunityFragment profile = fragment(screen, PersonalCommunityFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return profile.adapter.getItemCount() > 2;
            }
        });
        RecyclerView list = (RecyclerView) profile.getView().findViewById(R.id.courtyard_recyclerView);
        ItemFlags readBooks = (ItemFlags) profile.adapter.getItems().get(1);
        assertTrue(readBooks.checked);
        row(list, 1).findViewById(R.id.option).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return server.log.get(server.log.size() - 1).contains("show_status/update?show_flag=0");
            }
        });
        assertFalse(((PagedBookListItem) profile.adapter.getItems().get(2)).hasMore);
    }

    @Test
    public void allTheBooksAMemberWroteAboutOpenFromTheirProfile() throws Exception {
        Map<String, Object> post = new LinkedHashMap<String, Object>(server.store.list("bookclub_posts").get(0));
        post.put("post_id", 999);
        post.put("book_ids", "10005,10006");
        server.store.add("bookclub_posts", post);
        ActivityCourtyard screen = Robolectric.buildActivity(ActivityCourtyard.class).setup().get();
        final PersonalCommunityFragment profile = openProfile(screen, "reader_anna");
        assertEquals(3, ((PagedBookListItem) profile.adapter.getItems().get(2)).books.size());
        final BookListFragment books = openBooksRow(screen, profile, 5);
        assertEquals("Small Engines", ((BookItem2) books.adapter.getItems().get(0)).name);
        TitleBars.roomy(books.getView().findViewById(R.id.public_top));
    }

    @Test
    public void theProfileAndBooksOfAMemberWithAnAmpersandInTheirNameOpen() throws Exception {
        String[] bookIds = {"10001,10002", "10004,10005"};
        for (int i = 0; i < bookIds.length; i++) {
            Map<String, Object> post = new LinkedHashMap<String, Object>(server.store.list("bookclub_posts").get(0));
            post.put("post_id", 990 + i);
            post.put("user", "Tom & Jerry");
            post.put("book_ids", bookIds[i]);
            server.store.add("bookclub_posts", post);
        }
        ActivityCourtyard screen = Robolectric.buildActivity(ActivityCourtyard.class).setup().get();
        final PersonalCommunityFragment profile = openProfile(screen, "Tom & Jerry");
        assertEquals("Tom & Jerry", ((UserInfoItem) profile.adapter.getItems().get(0)).user);
        openBooksRow(screen, profile, 4);
    }

    /** The member's profile, as a tap on their name opens it, once its rows are in. */
    private static PersonalCommunityFragment openProfile(ActivityCourtyard screen, String user) throws Exception {
        Bundle args = new Bundle();
        args.putString(PersonalCommunityFragment.ARG_ID, user);
        Thread.sleep(600);
        BookStoreFragmentManager.getInstance().startFragment(BookStoreFragmentManager.FRAGMENT_PERSONAL_COMMUNITY, args);
        final PersonalCommunityFragment profile = fragment(screen, PersonalCommunityFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return profile.adapter.getItemCount() > 3;
            }
        });
        return profile;
    }

    /** A tap on the profile's books row, and the list of the member's books once it holds that many. */
    private static BookListFragment openBooksRow(ActivityCourtyard screen, PersonalCommunityFragment profile, final int size) throws Exception {
        Thread.sleep(600);
        row((RecyclerView) profile.getView().findViewById(R.id.courtyard_recyclerView), 3).performClick();
        final BookListFragment books = fragment(screen, BookListFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return books.adapter != null && books.adapter.getItems().size() == size;
            }
        });
        return books;
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }
}
