package app.bookdetail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.ui.view.StoryCoverItemView;
import com.torbedor.iReader.ui.extension.view.TitleBars;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Store pages opened the way the app opens them from a link (a store container with the page type
 * and its arguments), filled from the stand-in server, in a phone's window under its status bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StorePagesTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        // the status bar's height, as the app's start measures it
        IMenu.MENU_HEAD_HEI = 24;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(int type, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreMainActivity.class)
                .putExtra("type", type).putExtra("bundle", args);
        BookStoreMainActivity store = Robolectric.buildActivity(BookStoreMainActivity.class, intent).setup().get();
        return (T) store.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void categoryPageShowsCategoriesAndTheirSubCategories() throws Exception {
        Bundle args = new Bundle();
        args.putString("KEY", "1");
        final CategoryHomeFragment page = open(BookStoreFragmentManager.FRAGMENT_CATEGORY_HOME, args);

        Await.until(() -> page.categoryLayout.getChildCount() == 2);
        TitleBars.roomy(page.getView().findViewById(R.id.category_home_titlebar));
        Await.until(() -> page.adapter.getItemCount() == 4);
        page.categoryLayout.getChildAt(1).performClick();
        Await.until(() -> page.adapter.getItemCount() == 1);

        // a sub-category opens the list of its books
        RecyclerView list = new RecyclerView(page.getActivity());
        list.setLayoutManager(new LinearLayoutManager(page.getActivity()));
        RecyclerView.ViewHolder row = page.adapter.onCreateViewHolder(list, 0);
        page.adapter.onBindViewHolder(row, 0);
        Thread.sleep(600);
        row.itemView.performClick();
        final CategoryDetailFragment books = Await.until(() -> top(page.getActivity(), CategoryDetailFragment.class));
        Await.until(() -> books.adapter != null && !books.adapter.hasMore() && books.adapter.getItemCount() == 1);
        TitleBars.roomy(books.getView().findViewById(R.id.category_detail_titlebar));
        assertTrue(server.log.toString().contains("/store/category/books"));
    }

    @Test
    public void volumesListShowsTheBoxedSetBooks() throws Exception {
        Bundle args = new Bundle();
        args.putString("bookId", "10002");
        final BookVolumesFragment page = open(BookStoreFragmentManager.FRAGMENT_BOOK_VOLUMES_LIST, args);

        // the books of its category
        Await.until(() -> page.adapter.getItems().size() == 1);
        TitleBars.roomy(page.getView().findViewById(R.id.book_volumes_list_titlebar));
        assertTrue(server.log.toString().contains("/store/book/boxedset_books?book_id=10002"));
    }

    @Test
    public void labelListShowsTheBooksOfTheLabel() throws Exception {
        Bundle args = new Bundle();
        args.putString(BookListFragment.keywordKey, "Fantasy");
        final BookListFragment page = open(BookStoreFragmentManager.FRAGMENT_MORE_LIST, args);

        // the one book of the label, and no "more" row once the server has no further page
        Await.until(() -> page.adapter != null && !page.adapter.hasMore() && page.adapter.getItemCount() == 1);
        TitleBars.roomy(page.getView().findViewById(R.id.public_top));
        assertTrue(server.log.toString().contains("/store/book/tag?tag_name=Fantasy"));
    }

    @Test
    public void chatStoryListLoadsAndFollowsTheChosenOrder() throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("TITLE", true);
        final ChatStoryPageFragment page = open(BookStoreFragmentManager.FRAGMENT_STORY_SINGLE_PAGE, args);

        // the rows of the three stories (a phone's window shows the whole first page, and its footer asks for a next one)
        Await.until(() -> page.adapter.getItemCount() >= 2);
        TitleBars.roomy(page.getView().findViewById(R.id.home_title));
        assertTrue(server.log.toString().contains("/chatstory/list?current_page=1&page_size=20&order_by=default"));
    }

    @Test
    public void chatStoryTilesShowEachStorysNameAndAuthor() throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("TITLE", true);
        final ChatStoryPageFragment page = open(BookStoreFragmentManager.FRAGMENT_STORY_SINGLE_PAGE, args);
        final StoryCoverItemView first = Await.until(() -> Views.first(page.getView(), StoryCoverItemView.class, View::isShown));
        Views.roomy(first);
        // the texts the first tile draws
        final List<String> drawn = new ArrayList<String>();
        first.draw(new Canvas(Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.substring(start, end));
            }
        });
        assertEquals(Arrays.asList(page.getString(R.string.story_author) + "Ida Cole", "Texts From Mars"), drawn);
    }

    /** The activity's fragment of this class, or null. */
    static <T> T top(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
