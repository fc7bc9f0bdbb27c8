/*
 * Pages through chat stories using a user-chosen sort order that is kept in shared preferences and
 * sent as order_by. loadPage is guarded by the loading flag, which ChatStoryLoadListener clears
 * when a response or error arrives. setSortOrder saves the choice and getSortOrder reads it back
 * on every request, so a changed order takes effect on the next page load.
 */
package app.bookstore.list;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.model.SortOption;
import com.torbedor.iReader.tools.RequestUtil;

import app.bookdetail2.BaseBackFragment;
import app.ui.callback.BookVolumeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChatStoryPresenter extends BasePresenter {
    /**
     * Static, so the order set by moveSelectedSortToTop is kept for every presenter in the process
     * until it changes again.
     */
    private static List<SortOption> SORT_TYPES = new ArrayList<>();

    static {
        SORT_TYPES.add(new SortOption("default", R.drawable.bg_story_sort_recomment, R.string.story_sort_recomment));
        SORT_TYPES.add(new SortOption("hot", R.drawable.bg_story_sort_hot, R.string.story_sort_hot));
        SORT_TYPES.add(new SortOption("new", R.drawable.bg_story_sort_new, R.string.story_sort_new));
    }

    private AtomicBoolean busy = new AtomicBoolean(false);
    private String sortOrder = "default";
    BookVolumeView bookVolumeView;
    AtomicBoolean loading = new AtomicBoolean(false);

    public ChatStoryPresenter(BaseBackFragment fragment) {
        super(fragment);
        this.bookVolumeView = (BookVolumeView) fragment;
    }

    public void refresh(boolean showLoading) {
        // A refresh always asks for page 1, with replace false.
        loadPage(1, false, showLoading);
    }

    public void loadPage(int page, boolean replace, boolean showLoading) {
        if (isViewAttached()) {
            if (loading.get()) {
                return;
            }
            loading.set(true);
            String sortType = getSortOrder();
            // Example: page 2 with the "hot" order gives current_page=2&page_size=20&order_by=hot.
            String url = "https://api.bookstore.example/chatstory/list?current_page=" + page + "&page_size=20&order_by=" + sortType;

            bookVolumeView.setRefreshing(replace);
            RequestUtil.onGetData(false, url, new ChatStoryLoadListener(this, replace, page));
        }
    }

    public void moveSelectedSortToTop() {
        String sortType = getSortOrder();
        SortOption selected = null;
        for (SortOption option : SORT_TYPES) {
            if (sortType.equals(option.label)) {
                selected = option;
            }
        }

        // The selected option is removed and reinserted at index 0: with "new" stored, default,
        // hot, new becomes new, default, hot.
        SORT_TYPES.remove(selected);
        SORT_TYPES.add(0, selected);
        bookVolumeView.showVolumeItems(SORT_TYPES);
    }

    public boolean isLoading() {
        return loading.get();
    }

    public String getSortOrder() {
        return SPHelper.getInstance().getString("chat_story_sort", "default");
    }

    public void setSortOrder(String order) {
        SPHelper.getInstance().setString("chat_story_sort", order);
        // The value is saved before the switch, so an order outside the three labels is still
        // stored but sends no analytics event.
        switch (order) {
            case "default":
                BEvent.gaEvent("ChatStory", "rank_default", null, null);
                break;
            case "hot":
                BEvent.gaEvent("ChatStory", "rank_hot", null, null);
                break;
            case "new":
                BEvent.gaEvent("ChatStory", "rank_new", null, null);
                break;
            default:
                break;
        }
    }
}
