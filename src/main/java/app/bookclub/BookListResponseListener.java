/*
 * Handles the reply to BookListPresenter.loadBooks. Event 0 hides the list, while event 5 parses a
 * JSON page of books, advances the presenter's page counter and shows the books on its
 * BookInfoView; other events are ignored.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import app.community.model.BookItem2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BookListResponseListener implements OnHttpsEventCacheListener {
    final BookListPresenter presenter;

    BookListResponseListener(BookListPresenter bookListPresenter) {
        this.presenter = bookListPresenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object body){
        switch (event){
            case 0:
                presenter.bookInfoView.hideBooks();
                break;
            case 5: {
                try {
                    JSONObject json = new JSONObject((String) body);
                    if (json.getInt("code") == 0) {
                        JSONObject body1 = json.optJSONObject("body");
                        JSONObject page = body1.optJSONObject("page");
                        // Compared before the counter advances: loading page 3 when page_count is
                        // 3 gives false.
                        boolean hasMore = presenter.currentPage.get() != page.optInt("page_count");
                        JSONArray data = body1.optJSONArray("data");
                        List<BookItem2> bookItems = new ArrayList<>();
                        for (int i = 0 ; i < data.length() ; i ++){
                            BookItem2 item = BookItem2.fromJson(data.getJSONObject(i));
                            bookItems.add(item);
                        }
                        // Reached only after every item parsed, so a failed page is requested
                        // again under the same number.
                        presenter.currentPage.set(presenter.currentPage.get() + 1);
                        presenter.bookInfoView.showBooks(bookItems);
                        // A null list after the real one follows the last page.
                        if(!hasMore) presenter.bookInfoView.showBooks(null);
                    } else {
                        throw new Exception();
                    }
                } catch (Exception e) {
                    // A non-zero code, a cast or parse error, or a missing body, page or data
                    // object (which causes a NullPointerException) all end here and hide the list.
                    presenter.bookInfoView.hideBooks();
                }
            }
            break;
            default:
                break;
        }
    }
}
