/*
 * Loads a book category's listing from the store API into a BookListView, with a first-page load,
 * paged load-more and a sub-category request. Each request is sent through RequestUtil with a
 * package-level listener that calls back into this presenter to parse JSON and update the view.
 * Two atomic flags stop duplicate first-page and load-more requests, and a load-more is refused
 * while a first-page load runs. Sort order, book status, category id and the show-category switch
 * must be set before loading, since they are read when each URL is built. detach clears the view,
 * and every view update checks for null.
 */
package app.bookstore.list;

import logging.ErrorLogger;
import app.bookstore.PageTrackUtil;
import app.ui.callback.BookListView;
import com.torbedor.iReader.nativeBookStore.model.BookInfo;
import com.torbedor.iReader.nativeBookStore.model.ValueEntry;
import com.torbedor.iReader.tools.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryBooksPresenter {
    /**
     * Both load and loadMore ask for this many books per page.
     */
    private static final int PAGE_SIZE = 10;

    public static final String SORT_UPDATE = "update";
    public static final String SORT_DOWNLOAD = "download";
    public static final String SORT_SCORE = "score";

    public static final int STATUS_ALL = 0;
    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_PAID = 3;
    public static final int STATUS_FREE = 4;

    /**
     * Package-visible so the listeners can update the view; detach sets it to null.
     */
    BookListView view;
    private int categoryId;
    private String order = SORT_DOWNLOAD;
    private int bookStatus = STATUS_ALL;
    /**
     * Set while a load-more request is out; CategoryLoadMoreListener clears it.
     */
    AtomicBoolean loadingMore = new AtomicBoolean(false);
    /**
     * Set while a first-page request is out; CategoryFirstPageListener clears it.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    private boolean showCategory = false;

    public CategoryBooksPresenter(BookListView view) {
        this.view = view;
    }

    public void load() {
        loadBooks(null);
    }

    public void loadBooks(String trackParam) {
        String url;
        // compareAndSet lets only one caller start a first-page load; repeated calls are ignored
        // until the listener resets the flag.
        if (loading.compareAndSet(false, true)) {
            // Shows the empty state before the request, and finishLoading, onLoadError or
            // deliverBooks hides it again.
            view.showListEmpty();
            url = "https://api.store.example/store/category/books?category_id=" + categoryId + "&order=" + order + "&book_status=" + bookStatus + "&page=1&size=" + PAGE_SIZE;
            if (showCategory) {
                url = url + "&info_type=show_category";
            }
            // The tracking parameter is appended only to this first-page URL, not to load-more
            // requests.
            RequestUtil.onGetData(false, PageTrackUtil.appendTrackParam(url, trackParam), new CategoryFirstPageListener(this));
        }
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setBookStatus(int status) {
        this.bookStatus = status;
    }

    public void setCategoryId(int id) {
        this.categoryId = id;
    }

    public void setShowCategory(boolean show) {
        this.showCategory = show;
    }

    public boolean isLoading() {
        return this.loading.get();
    }

    public void loadMore(int page) {
        String url;
        // A load-more is skipped while a first-page load is running, and only one load-more can be
        // out at a time.
        if (!loading.get() && loadingMore.compareAndSet(false, true)) {
            url = "https://api.store.example/store/category/books?category_id=" + categoryId + "&order=" + order + "&book_status=" + bookStatus + "&page=" + page + "&size=" + PAGE_SIZE;
            if (showCategory) {
                url = url + "&info_type=show_category";
            }
            RequestUtil.onGetData(false, url, new CategoryLoadMoreListener(this));
        }
    }

    public void loadSubCategories(String id, int nodeId) {
        RequestUtil.onGetData(false, "https://api.store.example/store/category?id=" + id + "&node_id=" + nodeId + "&depth=2", new SubCategoryListener(this));
    }

    /**
     * Returns null, not an empty list, if any level of body.category.items is missing or
     * unreadable, so callers must handle null; items that ValueEntry.fromJson turns into null are
     * skipped.
     */
    List<ValueEntry> parseCategoryItems(String json) {
        try {
            List<ValueEntry> entries = new ArrayList<>();
            JSONArray items = new JSONObject(json).getJSONObject("body").getJSONObject("category").getJSONArray("items");
            for (int index = 0; index < items.length(); index++) {
                ValueEntry entry = ValueEntry.fromJson(items.getJSONObject(index));
                if (entry != null) {
                    entries.add(entry);
                }
            }
            return entries;
        } catch (Exception e) {
            return null;
        }
    }

    public void detach() {
        this.view = null;
    }

    /**
     * For a load-more the empty state is left alone, since it is only shown by a first-page load.
     */
    void finishLoading(boolean isLoadMore) {
        if (this.view != null) {
            if (!isLoadMore) {
                this.view.hideListEmpty();
            }
            this.view.hideListError();
        }
    }

    final void onLoadError() {
        if (this.view != null) {
            this.view.hideListEmpty();
            this.view.showListError();
        }
    }

    /**
     * A load-more adds to the shown list, while a first page replaces it.
     */
    void deliverBooks(boolean isLoadMore, List<BookInfo> list) {
        if (this.view != null) {
            if (isLoadMore) {
                this.view.appendBooks(list);
            } else {
                this.view.hideListEmpty();
                this.view.showBooks(list);
            }
        }
    }

    /**
     * Never returns null: on a missing body, missing data or a malformed item the books parsed so
     * far are kept, and the error is logged.
     */
    final List<BookInfo> parseBooks(String json) {
        List<BookInfo> books = new ArrayList<>();
        try {
            JSONObject response = new JSONObject(json);
            response.optInt("code");
            response.optString("msg");
            JSONObject body = response.optJSONObject("body");
            JSONObject page = body.optJSONObject("page");
            if (page != null) {
                int pageCount = page.optInt("page_count");
                // A page past the end, such as current_page 4 with page_count 3, gives an empty
                // list instead of reading data.
                if (page.optInt("current_page") > pageCount) {
                    return books;
                }
            }
            JSONArray data = body.optJSONArray("data");
            for (int index = 0; index < data.length(); index++) {
                BookInfo bookInfo = BookInfo.fromJson(data.getJSONObject(index));
                if (bookInfo != null) {
                    books.add(bookInfo);
                }
            }
            return books;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return books;
        }
    }
}
