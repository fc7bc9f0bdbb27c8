/*
 * Requests pages of activity entries for a paged list view; the running flag blocks a second
 * request until ActivityLoadListener clears it on success or failure.
 */
package app.bookstore.list;

import app.bookdetail2.BaseBackFragment;
import app.net.request.PageRequest;
import app.ui.callback.PagedListView;
import com.torbedor.iReader.tools.RequestUtil;

public class ActivityListPresenter extends PageRequest {

    public ActivityListPresenter(BaseBackFragment fragment) {
        super(fragment);
        this.dataSource = (PagedListView) fragment;
    }

    @Override
    public void requestPage(int page, boolean refresh, boolean ignoreCache) {
        if (isViewAttached() && !running.get()) {
            running.set(true);
            // Page size is fixed at 20, so page 3 asks for current_page=3&page_size=20.
            String url = "https://api.bookstore.example/store/activity/list?current_page=" + page
                    + "&page_size=" + 20;
            dataSource.setRefreshing(refresh);
            RequestUtil.onGetData(false, url, new ActivityLoadListener(this, refresh, page));
        }
    }
}
