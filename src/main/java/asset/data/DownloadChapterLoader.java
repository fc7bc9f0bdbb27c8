/*
 * Starts a download-info request for one chapter of a book. The reply goes through
 * DownloadChapterListener to a DownloadCallback, which detach clears.
 */
package asset.data;

import android.text.TextUtils;

import com.torbedor.iReader.tools.RequestUtil;

import asset.callback.DownloadCallback;

public class DownloadChapterLoader {

    public DownloadCallback callback;

    public DownloadChapterLoader(DownloadCallback listener) {
        this.callback = listener;
    }

    public void loadChapter(String bookId, String chapterId) {
        String url = "https://api.books.example/download/chapter/new?book_id=" + bookId;
        // A null or empty chapterId sends chapter_id=0 instead.
        if (!TextUtils.isEmpty(chapterId)) {
            url += "&chapter_id=" + chapterId;
        } else {
            url += "&chapter_id=0";
        }
        RequestUtil.onGetData(true, false, url, new DownloadChapterListener(this, bookId));
    }

    public void detach() {
        this.callback = null;
    }
}
