/*
 * Loads a book's chapter purchase records page by page as AssetOrderRecord items, ten per request.
 * loadChapters sends only when the loading flag moves from false to true, and ChapterListListener
 * clears it after handleResponse. handleResponse reports items or a failure to the
 * ChapterListCallback and advances currentPage on success.
 */
package asset.data;

import com.torbedor.iReader.tools.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import asset.callback.ChapterListCallback;
import asset.model.AssetOrderRecord;

public class ChapterListLoader {

    private String bookId;
    /**
     * 1-based page sent next; package-visible so the listener can test for a first-page failure.
     */
    int currentPage;
    private int pageSize = 10;
    AtomicBoolean loading;
    ChapterListCallback callback;

    public ChapterListLoader(ChapterListCallback listener, String bookId) {
        this.loading = new AtomicBoolean(false);
        this.currentPage = 1;
        this.callback = listener;
        this.bookId = bookId;
    }

    public void loadChapters() {
        // Ignored while a request is outstanding.
        if (this.loading.compareAndSet(false, true)) {
            String url = "https://api.books.example/account/chapters/list?book_id=" + bookId
                    + "&current_page=" + currentPage + "&page_size=" + pageSize;
            RequestUtil.onGetData(true, false, url, new ChapterListListener(this));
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
                List<AssetOrderRecord> items = new ArrayList<AssetOrderRecord>();
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        items.add(AssetOrderRecord.fromJson(data.getJSONObject(i)));
                    }
                }
                if (this.callback != null) {
                    // Page 1 of 4 reports hasMore true, and 4 of 4 reports false.
                    this.callback.onItemsLoaded(items, page < totalPage);
                    this.currentPage++;
                }
                return;
            }
        } catch (Exception e) {
            // fall through to error
        }
        if (this.callback != null) {
            // A bad code or any parsing exception ends here. The argument is true when nothing has
            // loaded yet.
            this.callback.onLoadFailed(this.currentPage == 1);
        }
    }

    public void detach() {
        this.callback = null;
    }
}
