/*
 * Presenter base for paged lists. refresh always asks for page 1 as a request that is not a
 * load-more, passing on whether the user started it.
 */
package app.net.request;

import app.bookdetail2.BaseBackFragment;

import app.ui.callback.PagedListView;

import app.bookstore.list.BasePresenter;

import java.util.concurrent.atomic.AtomicBoolean;

public class PageRequest extends BasePresenter {

    public PagedListView dataSource;

    public AtomicBoolean running = new AtomicBoolean(false);

    protected String title;

    public PageRequest(BaseBackFragment baseFragment) {
        super(baseFragment);
    }

    public void refresh(boolean isManual) {
        requestPage(1, false, isManual);
    }

    /**
     * The body is empty here, so refresh has an effect only through a class that overrides this
     * method.
     */
    public void requestPage(int ci, boolean isLoadingMore, boolean isManuaRefresh) {
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
