package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

/**
 * Posts results to the handler only while the view is attached and data is non-null. Anything else
 * is dropped without changing any view.
 */
class SubjectLoadListener implements OnHttpsEventCacheListener {
    final SubjectBookListPresenter presenter;

    SubjectLoadListener(SubjectBookListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpEvent(boolean isCache, int what, Object data) {
        switch (what) {
            case 0:
                // error
                if (data != null && presenter.isViewAttached()) {
                    presenter.handler.post(new ShowFailedRunnable(this));
                }
                break;

            case 5:
                // success
                if (data != null && presenter.isViewAttached()) {
                    String json = (String) data;
                    // isCache becomes refresh, so a cached response keeps the placeholder and a
                    // network response hides it.
                    presenter.handler.post(new ParseSubjectRunnable(this, json, isCache));
                }
                break;

            default:
                break;
        }
    }
}
