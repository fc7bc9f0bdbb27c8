/*
 * Parses a subject-list response into BannerItem2 entries and hands the page to the presenter's
 * paged view. Event 5 parses, event 0 reports failure, and other events are ignored. Both handled
 * paths clear the presenter's running flag.
 */
package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.BannerItem2;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LabelLoadListener implements OnHttpsEventCacheListener {
    final LabelBookListPresenter presenter;
    final boolean replace;
    final int page;

    LabelLoadListener(LabelBookListPresenter presenter, boolean replace, int page) {
        this.presenter = presenter;
        this.replace = replace;
        this.page = page;
    }

    @Override
    public void onHttpEvent(boolean isCache, int what, Object responseText) {
        switch (what) {
            case 5:
                // success
                try {
                    String json = (String) responseText;
                    LOG.I("dev", page + " " + json);
                    JSONObject object = new JSONObject(json);
                    // code, body and body.data must exist even when code is nonzero. A missing key
                    // or a non-String responseText throws and is reported as a failure.
                    int code = object.getInt("code");
                    JSONObject body = object.getJSONObject("body");
                    JSONArray data = body.getJSONArray("data");
                    // Only code 0 shows items; any other code calls setLoadingVisible with the
                    // replace flag, as a failure does.
                    if (code == 0) {
                        List<BannerItem2> bookList = new ArrayList<>();
                        for (int i = 0; i < data.length(); ++i) {
                            JSONObject itemJson = data.getJSONObject(i);
                            // One BannerItem2 per array element, in server order; an element that
                            // is not an object throws and is handled as a failure.
                            BannerItem2 item = BannerItem2.fromJson(itemJson);
                            bookList.add(item);
                        }
                        presenter.dataSource.showError();
                        presenter.dataSource.hideError();
                        // page and replace come from the request, so the view can tell whether to
                        // replace its list or append this page.
                        presenter.dataSource.showPage(page, replace, bookList);
                    } else {
                        presenter.dataSource.setLoadingVisible(replace);
                    }
                    // The catch clears it too, so one bad response cannot block later pages.
                    presenter.running.set(false);
                } catch (Exception e) {
                    presenter.running.set(false);
                    presenter.dataSource.setLoadingVisible(replace);
                }
                break;

            case 0:
                // error
                presenter.running.set(false);
                presenter.dataSource.setLoadingVisible(replace);
                break;

            default:
                break;
        }
    }
}
