/*
 * Runs on the presenter's handler to parse a subject page and show its items in the coupon list
 * view.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;

import java.util.List;

import app.bookstore.StorePageParser;

class ParseSubjectRunnable implements Runnable {
    final SubjectLoadListener listener;
    final String json;
    final boolean refresh;

    ParseSubjectRunnable(SubjectLoadListener listener, String json, boolean refresh) {
        this.listener = listener;
        this.json = json;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            // A null list from the parser is allowed: the comment scan is skipped, and null is
            // cached and shown.
            List<BaseStoreItem> itemList = StorePageParser.parsePage(json);
            // check has comment
            boolean hasComment = false;
            if (itemList != null) {
                for (int i = 0; i < itemList.size(); ++i) {
                    BaseStoreItem storeItem = itemList.get(i);
                    if ("comment".equals(storeItem.mStyle)) {
                        hasComment = true;
                        break;
                    }
                }
            }

            // loading and the cached books are set before the view check, so a later load can
            // reuse this list even if the view is gone now.
            listener.presenter.loading = false;
            listener.presenter.books = itemList;
            if (listener.presenter.bookListView != null &&
                    listener.presenter.getView() != null &&
                    !listener.presenter.getView().isActivityGone()) {
                // refresh holds the cache flag from SubjectLoadListener, so a cached result leaves
                // the empty state up and only a network result hides it.
                if (!refresh) {
                    listener.presenter.bookListView.hideCouponEmpty();
                }
                listener.presenter.bookListView.showCouponItems(itemList);
                if (hasComment) {
                    listener.presenter.bookListView.hideCouponError();
                }
            }
        } catch (Exception e) {
            // A parse or view error shows the coupon error view if one is still set.
            if (listener.presenter.bookListView != null) {
                listener.presenter.bookListView.showCouponError();
            }
        }
    }
}
