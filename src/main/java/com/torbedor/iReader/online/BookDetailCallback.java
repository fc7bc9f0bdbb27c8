/*
 * Handles the book-detail reply requested by NativeUrlHandler.openTrialRead and starts downloading
 * that book from it.
 */
package com.torbedor.iReader.online;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.BookDownloader;
import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class BookDetailCallback implements Callback<Result<BookDetailBean>> {
    final String bookUrl;

    BookDetailCallback(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    @Override
    public void onResponse(Call<Result<BookDetailBean>> call, Response<Result<BookDetailBean>> response) {
        APP.hideProgressDialog();

        if (response == null) {
            APP.showToast(R.string.chapter_page_load_error);
        } else {
            Result<BookDetailBean> result = response.body();
            // The reply is usable only with a non-null body, a non-null inner body and isOk().
            // Anything else, like a transport failure, shows the load-error toast and starts
            // nothing.
            if (result == null || result.body == null || !result.isOk()) {
                APP.showToast(R.string.chapter_page_load_error);
            } else {
                BookDetailBean bookInfo = result.body;
                // bookUrl holds the id that openTrialRead passed in. The name and type come from
                // the detail, and the last argument is fixed at 0.
                BookDownloader.getInstance().downloadBook(bookUrl, bookInfo.mFullName, bookInfo.mType, 0);
            }
        }
    }

    @Override
    public void onFailure(Call<Result<BookDetailBean>> call, Throwable t) {
        APP.hideProgressDialog();
        APP.showToast(R.string.chapter_page_load_error);
    }
}
