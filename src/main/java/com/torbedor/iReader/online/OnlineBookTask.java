/*
 * Abstract base for tasks that load a book from a URL; subclasses supply startLoad, and the
 * TaskListener set beforehand carries either a failure message or the path of the resulting file.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.net.HttpEventListener;

public abstract class OnlineBookTask {
    protected String url;
    protected String savePath;
    protected HttpEventListener downloader;
    protected TaskListener listener;
    protected String bookId;

    public OnlineBookTask(String bookId) {
        this.bookId = bookId;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public abstract void startLoad(BookItem book, String url, int position);

    public interface TaskListener {
        public void onFailure(String errorMsg);

        public void onSuccess(String filePath);
    }

}
