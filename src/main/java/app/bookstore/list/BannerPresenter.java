/*
 * Drives a book-store shelf section. loadData starts a store-index fetch, guarded by the loading
 * flag, and the request callback posts runnables to the handler that fill dataModel and update the
 * shelf view. The tag helpers read and change dataModel's tag list, so they need a loaded result
 * first. Dismissal state lives in shared preferences. loadBanner reads a cached banner JSON and
 * shows it only inside its time window.
 */
package app.bookstore.list;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.helper.StoreDataHelper;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;
import com.torbedor.iReader.nativeBookStore.model.SectionData;
import com.torbedor.iReader.nativeBookStore.model.ValuePack;

import logging.ErrorLogger;
import app.bookdetail2.BaseBackFragment;
import app.bookstore.DateRangeChecker;
import app.bookstore.SortCache;
import app.bookstore.StoreApi;
import app.ui.callback.BookShelfView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class BannerPresenter extends BasePresenter {

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    /**
     * Handler() binds to the looper of the thread that builds the presenter, so the posted result
     * runnables run on that thread.
     */
    Handler handler = new Handler();
    BookShelfView shelfView;
    SectionData<?> dataModel;
    /**
     * Set by loadData and cleared by the data and error runnables; while it is true, further
     * loadData calls do nothing.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    private List<BookStoreTag> items;
    private ItemTouchHelper itemTouchHelper;
    private int page = 1;
    /**
     * Stays null if opening the preferences threw; isDismissed and dismissItem then skip storage.
     */
    private SharedPreferences prefs;

    public BannerPresenter(BaseBackFragment view) {
        super(view);
        // The view must implement BookShelfView, or this cast throws ClassCastException.
        shelfView = (BookShelfView) view;
        try {
            this.prefs = APP.getAppContext().getSharedPreferences(
                    SortCache.getSortFileName(), APP.getMultiProcessMode());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void loadData(boolean forceRefresh) {
        // Ignored while a request is in flight; the completion path alone does not reset the flag.
        if (!loading.get()) {
            loading.set(true);
            StoreApi.fetchStoreIndexWithCache(this.page, new BannerRequestCallback(this), !forceRefresh);
        }
    }

    /**
     * Falls back to "0" on any failure, such as a null dataModel or a position out of range.
     */
    public String getItemIdAt(int position) {
        String tagId = "0";
        try {
            tagId = dataModel.getTags().get(position).getId();
        } catch (Exception e) {}

        return tagId;
    }

    public String getDataId() {
        return dataModel == null ? null : dataModel.getTitle();
    }

    /**
     * Stores the full list, hidden tags included, in dataModel but shows only the visible ones;
     * dataModel must already be loaded.
     */
    public void setItems(List<BookStoreTag> items) {
        this.dataModel.setTags(items);
        shelfView.showShelfList(filterValidItems(items));
    }

    /**
     * Keeps input order; an empty input gives an empty list.
     */
    public List<BookStoreTag> filterValidItems(List<BookStoreTag> sections) {
        List<BookStoreTag> visibleTags = new ArrayList<>();
        for (BookStoreTag tag : sections) {
            if (tag.isVisible()) {
                visibleTags.add(tag);
            }
        }
        return visibleTags;
    }

    public String getSectionTitle(int position) {
        // Only position 0 gets the section title; every other row gets null.
        return position == 0 ? dataModel.getTitle() : null;
    }

    public SectionData getData() {
        return dataModel;
    }

    public boolean isDismissed(String key) {
        // A key counts as dismissed when it is present at all, whatever its stored value.
        return prefs == null ? false : prefs.contains(key);
    }

    /**
     * Clears the selected flag on the tag at position and removes key from the preferences, so
     * isDismissed then returns false for that key.
     */
    public void dismissItem(String key, int position) {
        dataModel.getTags().get(position).setSelected(false);

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }

    private ValuePack getCachedBanner() {
        return loadBanner(false);
    }

    /**
     * Reads the banner JSON stored under "data"; an empty cache returns null. The parsed pack is
     * returned even outside its time window, but it is shown only when show is true and now lies
     * between start and end time.
     */
    public ValuePack loadBanner(boolean show) {
        String cache = StoreDataHelper.getInstance().getString("data", "");
        ValuePack valuePack = null;
        boolean valid = true;
        if (!TextUtils.isEmpty(cache)) {
            try {
                valuePack = new ValuePack();
                JSONObject data = new JSONObject(cache);
                valuePack.setFirstValue(data.optString("img_url"));
                valuePack.setSecondValue(data.optString("jump_url"));
                valuePack.setThirdValue(data.optString("start_time"));
                valuePack.setFourthValue(data.optString("end_time"));

                // valid starts true and stays true for an empty cache, but valuePack is then null,
                // so nothing is shown.
                valid = DateRangeChecker.isNowBetween(valuePack.getThirdValue(), valuePack.getFourthValue());
                // Clears the cached banner once its end time has passed
                if (!valid && DateRangeChecker.isAfterDate(valuePack.getFourthValue())) {
                    StoreDataHelper.getInstance().put("data", "");
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                // A parse failure returns null rather than a partly filled pack.
                valuePack = null;
            }
        }
        if (show && valuePack != null && valid) {
            shelfView.showShelfInfo(valuePack);
        }
        return valuePack;
    }
}
