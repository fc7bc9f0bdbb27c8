/*
 * Handles the detail page's chapter list: a chapter row opens that chapter and logs a click event,
 * and load-more or retry asks downloadManager for the next catalog page.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.model.ChapterBean;

import app.bookdetail.LoadMoreAdapter2;

class ChapterClickListener implements LoadMoreAdapter2.LoadMoreListener {

    final BookDetailFragment owner;

    ChapterClickListener(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFooterBound(View root) {
        // The clicked view's tag must hold the ChapterBean; its mId and the book id go into the
        // event.
        ChapterBean chapter = (ChapterBean) root.getTag();
        owner.openChapter(chapter);
        BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_chapter", "chapter_id", String.valueOf(chapter.mId), "book_id", owner.getBookId()));
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored until PagerChangeListener has requested the first catalog page and
        // set flagLoaded; retry runs regardless.
        if (owner.flagLoaded) {
            owner.downloadManager.loadCatalogPage();
        }
    }

    @Override
    public void onRetry() {
        owner.downloadManager.loadCatalogPage();
    }
}
