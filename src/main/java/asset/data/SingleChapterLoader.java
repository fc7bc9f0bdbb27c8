/*
 * Loads a book's single-chapter records for one row key, page by page, as AssetProductItem items,
 * ten per request. loadPage sends only when the loading flag moves from false to true, and
 * SingleChapterListener clears it after the reply. handleResponse reports items or a failure to
 * the AssetListView and advances currentPage only on a delivered success.
 */
package asset.data;

import com.torbedor.iReader.tools.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import asset.callback.AssetListView;
import asset.model.AssetProductItem;

public class SingleChapterLoader {

    private String bookId;
    private String rowKey;
    /**
     * 1-based page to request next; the listener also reads it for its first-page test.
     */
    int currentPage;
    private int pageSize = 10;
    AtomicBoolean loading;
    AssetListView callback;

    public SingleChapterLoader(AssetListView listener, String bookId, String rowKey) {
        this.loading = new AtomicBoolean(false);
        this.currentPage = 1;
        this.callback = listener;
        this.bookId = bookId;
        this.rowKey = rowKey;
    }

    public void loadPage() {
        // Does nothing while a request is outstanding.
        if (this.loading.compareAndSet(false, true)) {
            String url = "https://api.books.example/account/single_chapter/list?book_id=" + bookId
                    + "&row_key=" + rowKey + "&current_page=" + currentPage + "&page_size=" + pageSize;
            RequestUtil.onGetData(true, false, url, new SingleChapterListener(this));
        }
    }

    final void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 0) {
                JSONObject resp = json.optJSONObject("body");
                JSONObject pager = resp.optJSONObject("page");
                int totalPage = pager.optInt("page_count");
                int page = pager.optInt("current_page");
                JSONArray data = resp.optJSONArray("data");
                List<AssetProductItem> items = new ArrayList<AssetProductItem>();
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        items.add(AssetProductItem.fromJson(data.getJSONObject(i)));
                    }
                }
                if (this.callback != null) {
                    // hasMore compares the server's page numbers: page 2 of 5 gives true, and 5 of
                    // 5 gives false.
                    this.callback.onItemsLoaded(items, page < totalPage);
                    this.currentPage++;
                }
                return;
            }
        } catch (Exception e) {
            // fall through to error
        }
        if (this.callback != null) {
            // Reached on a non-zero code or on any exception, such as a missing body. True means
            // no page has been delivered yet.
            this.callback.onLoadFailed(this.currentPage == 1);
        }
    }

    public void detach() {
        this.callback = null;
    }
}
