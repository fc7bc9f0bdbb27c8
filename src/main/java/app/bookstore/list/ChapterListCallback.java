/*
 * Handles the Retrofit response for a page of a book's chapter list for BookDetailPresenter. A
 * good result is handed to the detail view with a first-page flag and a has-more flag, then the
 * presenter's chapter page advances. Bad results and failures only reset the view's loading state
 * for the current page.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.BookDetailChapterBean;
import com.torbedor.iReader.nativeBookStore.model.PageInfoBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

class ChapterListCallback implements retrofit2.Callback<Result<BookDetailChapterBean>> {
    final BookDetailPresenter presenter;

    ChapterListCallback(BookDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(retrofit2.Call<Result<BookDetailChapterBean>> call, retrofit2.Response<Result<BookDetailChapterBean>> response) {
        boolean hasMore;
        // Nothing is touched, including the loading flag, when the view is detached.
        if (presenter.isViewAttached() && presenter.detailView != null) {
            presenter.loading.set(false);
            boolean isFirstPage = presenter.chapterPage == 1;
            if (response != null && response.body() != null) {
                Result result = response.body();
                // A body that is present but not OK only resets the loading state and does not
                // advance the page.
                if (result == null || !result.isOk()) {
                    presenter.detailView.setDetailLoading(presenter.chapterPage == 1);
                    return;
                }
                BookDetailChapterBean chapterBean = (BookDetailChapterBean) result.body;
                PageInfoBean pageInfo = chapterBean.page;
                if (pageInfo != null) {
                    // For example, page_count 5 with chapterPage 2 gives true, and page_count 5
                    // with chapterPage 5 gives false.
                    hasMore = pageInfo.page_count > presenter.chapterPage;
                } else {
                    hasMore = false;
                }
                presenter.detailView.showChapters(isFirstPage, hasMore, chapterBean.data);
                // Advancing after delivery makes the next request ask for the following page.
                presenter.chapterPage++;
                return;
            }
            // Reached when the response or its body is null.
            presenter.detailView.setDetailLoading(presenter.chapterPage == 1);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Result<BookDetailChapterBean>> call, Throwable t) {
        // Unlike onResponse, the flag is cleared before the attachment check, so a failed request
        // always frees the presenter for another call.
        presenter.loading.set(false);
        if (presenter.isViewAttached() && presenter.detailView != null) {
            presenter.detailView.setDetailLoading(presenter.chapterPage == 1);
        }
    }
}
