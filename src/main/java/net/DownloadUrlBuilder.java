package net;

import com.torbedor.iReader.app.URL;

/**
 * Completes a chapter-pack download address: the book id and the user's session parameters.
 */
public class DownloadUrlBuilder {
    private static DownloadUrlBuilder instance;

    public static synchronized DownloadUrlBuilder getInstance() {
        if (instance == null) {
            instance = new DownloadUrlBuilder();
        }
        return instance;
    }

    public String build(String url, int bookId) {
        if (!url.contains("bid=")) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + "bid=" + bookId;
        }
        return URL.appendUserParams(url);
    }
}
