/*
 * Pages through books for a section id or a tag keyword and feeds them to a SimpleListView.
 * loadPageWithTrack builds the URL and a matching parameter map, signs the parameters into headers
 * and sends the GET. SectionLoadListener then calls parseBooks and onLoadResult, or onLoadFinished
 * on failure. After detach the result methods do nothing.
 */
package app.bookstore.list;

import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.nativeBookStore.model.BookInfo;
import com.torbedor.iReader.tools.Util;

import app.bookdetail2.BookListFragment;
import app.bookstore.PageTrackUtil;
import app.ui.callback.SimpleListView;
import http.HttpsClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionBookLoader {

    private static final int PAGE_SIZE = 10;

    AtomicBoolean loading = new AtomicBoolean(false);
    private SimpleListView view;
    private String key;
    private String listType;

    public SectionBookLoader(SimpleListView view, String key, String listType) {
        this.view = view;
        this.key = key;
        this.listType = listType;
    }

    public void loadPage(int page) {
        loadPageWithTrack(page, null);
    }

    public void loadPageWithTrack(int page, String track) {
        // This early check keeps a running load from having its first-page error cleared;
        // compareAndSet below is what lets only one caller send the request.
        if (loading.get()) {
            return;
        }
        if (page == 1) {
            view.hideItemsError();
        }

        if (loading.compareAndSet(false, true)) {
            String url = "";
            Map<String, String> params = new HashMap<>();
            if (listType == BookListFragment.sectionIdKey) {
                url = "https://api.bookstore.example/store/section/books?section_id=" + key
                        + "&page=" + page
                        + "&size=" + PAGE_SIZE;
                // The map mirrors the query values, so the signature covers the same section_id,
                // page and size that the server sees.
                params.put("section_id", key);
                params.put("page", String.valueOf(page));
                params.put("size", String.valueOf(PAGE_SIZE));
            } else if (listType == BookListFragment.keywordKey) {
                String normalKey = key;
                try {
                    normalKey = URLEncoder.encode(key, "UTF-8");
                } catch (Exception e) {
                    // fall back to the raw key
                }
                url = "https://api.bookstore.example/store/book/tag?tag_name=" + normalKey
                        + "&current_page=" + page
                        + "&page_size=" + PAGE_SIZE;

                // The raw key goes into the map while the URL carries the encoded key, so the
                // signature is over the unencoded value.
                params.put("tag_name", key);
                params.put("current_page", String.valueOf(page));
                params.put("page_size", String.valueOf(PAGE_SIZE));
            }

            // One timestamp goes into both the signed parameters and the X-ZY-Timestamp header, so
            // the two agree.
            String timestamp = String.valueOf(System.currentTimeMillis());
            params.put("timestamp", timestamp);
            if (!TextUtils.isEmpty(track)) {
                url = PageTrackUtil.appendTrackParam(url,
                        URLEncoder.encode(track));
                params.put("track", track);
            }

            String appSign = Security.hash(Util.getSortedParamStr(params));

            Map<String, String> headers = new HashMap<>();
            headers.put("X-ZY-Sign", appSign);
            headers.put("X-ZY-Client", URL.buildCommonParams());
            headers.put("X-ZY-Timestamp", timestamp);
            // Each request gets a new client and listener carrying its page number, so the
            // response is handled for the page that was asked for.
            HttpsClient client = new HttpsClient(new SectionLoadListener(this, page));
            client.sendGet(url, headers);
        }
    }

    void onLoadFinished(boolean show) {
        if (view != null) {
            // show true turns on the error state and refreshes the list; false marks the list
            // empty.
            if (show) {
                view.showItemsError();
                view.refreshItems();
            } else {
                view.setItemsEmpty(true);
            }
        }
    }

    void onLoadResult(boolean replace, List<BookInfo> books) {
        if (view != null) {
            if (replace) {
                view.refreshItems();
                view.setItems(books);
            } else {
                view.addItems(books);
            }
        }
    }

    List<BookInfo> parseBooks(String data, int page) throws Exception {
        List<BookInfo> books = new ArrayList<>();
        if (data != null) {
            JSONObject booksObject = new JSONObject(data);
            JSONObject bodyObject = booksObject.optJSONObject("body");
            // body and page are read with opt, so if either is absent the next call on it throws a
            // NullPointerException, which the listener handles like a parse failure.
            JSONArray bookList = bodyObject.getJSONArray("data");
            JSONObject pageObject = bodyObject.optJSONObject("page");
            int pageCount = pageObject.optInt("page_count");
            // Reaching the last page turns off load-more: page 3 of 3 stops, and a missing
            // page_count reads as 0, so page 1 already stops.
            if (page >= pageCount) {
                view.setItemsLoading(false);
            }

            for (int i = 0; i < bookList.length(); ++i) {
                JSONObject bookObject = bookList.getJSONObject(i);
                BookInfo bookInfo = BookInfo.fromJson(bookObject);
                // Entries for which BookInfo.fromJson returns null are skipped, so a page can hold
                // fewer books than it lists.
                if (bookInfo != null) {
                    books.add(bookInfo);
                }
            }
        }
        return books;
    }

    public void detach() {
        this.view = null;
    }
}
