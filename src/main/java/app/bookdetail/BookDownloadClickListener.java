/*
 * Opens a book's detail page when a book view is clicked. The book's data comes from the clicked
 * view's tag, which must be a BookDetailBean. The local cover path is derived from the book's
 * cover URL and passed with the clicked view so the fragment can start from it.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;

class BookDownloadClickListener implements View.OnClickListener {

    private final BookDetailCommentAdapter host;

    BookDownloadClickListener(BookDetailCommentAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        BookDetailBean bookDetailBean = (BookDetailBean) v.getTag();
        final String coverPath = FileDownloadConfig.getDownloadFullIconPathHashCode(bookDetailBean.mCover);
        BookStoreFragmentManager.getInstance().startFragmentFromView(bookDetailBean.mId, coverPath, bookDetailBean.mName, bookDetailBean.mAuthor,bookDetailBean.mIsKrForbid, v);
        // The analytics event is sent only after the fragment start has been requested.
        BEvent.gaEvent("KORdetails","KORdetails_clickbooks",null,null);
    }
}
