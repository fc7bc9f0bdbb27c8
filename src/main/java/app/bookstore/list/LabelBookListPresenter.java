/*
 * Requests pages of subject entries for a paged list view, filtered by the label kept in title
 * when it is set; running blocks overlapping requests until LabelLoadListener clears it.
 */
package app.bookstore.list;

import android.net.Uri;
import android.text.TextUtils;

import app.bookdetail2.BaseBackFragment;
import app.net.request.PageRequest;
import app.ui.callback.PagedListView;
import com.torbedor.iReader.tools.RequestUtil;

public class LabelBookListPresenter extends PageRequest {
    public LabelBookListPresenter(BaseBackFragment fragment, String label) {
        super(fragment);
        this.dataSource = (PagedListView) fragment;
        this.title = label;
    }

    @Override
    public void refresh(boolean fillHolder) {
        requestPage(1, false, fillHolder);
    }

    @Override
    public void requestPage(int page, boolean replace, boolean fillHolder) {
        if (isViewAttached() && !running.get()) {
            running.set(true);
            StringBuilder url = new StringBuilder("https://api.bookstore.example");

            url.append("/store/subject/list");

            url.append("?");
            // With no label, the parameter is left out. For example, label "x" and page 2 give
            // ?label=x&current_page=2&page_size=20, and an empty label gives
            // ?current_page=2&page_size=20.
            if (!TextUtils.isEmpty(title)) {
                url.append("label=");
                // Uri.encode percent-escapes the label, so spaces and reserved characters cannot
                // break the query.
                url.append(Uri.encode(title));
                url.append("&");
            }
            url.append("current_page=").append(page).append("&");
            url.append("page_size=").append(20);

            // The replace flag is shown as refreshing on the view and also given to the listener,
            // which uses it when the page arrives.
            dataSource.setRefreshing(replace);
            RequestUtil.onGetData(false, url.toString(), new LabelLoadListener(this, replace, page));
        }
    }
}
