/*
 * Handles a tap on a discounted book. It logs an analytics event labelled with the source tag and
 * the book id, records previous-page info built from the chapter id, then hands the book and its
 * view to StoreNavigator with the book's content as the value type.
 */
package app.bookdetail;

import android.view.View;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.model.ChapterInfo;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreItemDiscountView;

class DiscountClickListener extends HomeStoreAdapter.TrackedClickListener {
    final DiscountBookAdapter adapter;
    final ChapterInfo book;
    final StoreItemDiscountView view;

    DiscountClickListener(DiscountBookAdapter adapter, String source, int position, final ChapterInfo chapterInfo, final StoreItemDiscountView storeItemDiscountView) {
        super(source, position);
        this.adapter = adapter;
        this.book = chapterInfo;
        this.view = storeItemDiscountView;
    }

    @Override
    public void onTrackedClick(View view) {

        String tag = "home_1_" + adapter.sourceTag;
        // For source tag "s" the category is "home_1_s" and the label is "home_1_s_booklist_"
        // followed by the book id.
        BEvent.gaEvent("NativeStoreActivity", tag, tag + "_booklist_" + book.mID, null);
        if(book!=null){
            book.setPrePageInfo("pp:channel_pt:manybooksdiacount_pi:"+book.getChapterId());
        }
        StoreNavigator.dispatchItemClick(adapter.sourceTag, book.getContent(), book, this.view);
    }
}
