/*
 * Reacts to events from the category book list. A tapped book opens its detail page and logs
 * analytics, while the loading footer and its retry action ask the fragment for the next page.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookInfo;

import app.bookdetail.BookListAdapter;

class CategoryBookCallback implements BookListAdapter.BookListListener {
    final CategoryDetailFragment f;

    CategoryBookCallback(CategoryDetailFragment f) {
        this.f = f;
    }

    @Override
    public void onItemClick(View view) {
        // The tapped view's tag must hold a BookInfo; any other tag type makes this cast throw.
        BookInfo info = (BookInfo) view.getTag();
        int id1 = info.getId();
        String bookId = String.valueOf(id1);
        // The tapped view is passed last. The page-info string ends with the current category id,
        // so 12 gives "pp:categorylist_pt:pt_pi:12".
        BookStoreFragmentManager.getInstance().startFragmentFromViewWithPage(bookId, info
                .getCover(), info.getName(), info.getAuthor(), info.isKrForbid(),"pp:categorylist_pt:pt_pi:"+f.categoryId, view);
        try {
            BEvent.umEvent("category_operation", UmengParams.buildParams(
                    "operation", "click_book", "book_id", String.valueOf(bookId),
                    "book_name", info.getName(), "category_id", String.valueOf(f.categoryId),
                    "category_name", f.titleName));
            BEvent.gaEvent("NativeStoreActivity", "class2", "class2_list_" + info.getId(), null);
        }catch (Exception e){
            // 统计异常不影响跳转
        }
        BEvent.gaEvent("NativeStoreActivity", "bookdetail", "bookdetail_class_" + bookId, null);

    }

    @Override
    public void onLoadingShown() {
        f.loadNextPage();
    }

    @Override
    public void onLoginClick() {
        // Hides the loading footer before requesting the page again.
        if (f.adapter != null) {
            f.adapter.setShowLoading(false);
        }
        f.loadNextPage();
    }
}
