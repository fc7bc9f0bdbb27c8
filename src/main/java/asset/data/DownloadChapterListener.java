/*
 * Handles the reply to a chapter download-info request started by DownloadChapterLoader. On
 * success it hides the progress indicator, copies the body's fields into a DownloadInfo object,
 * wraps that with a fixed Charging object and passes the wrapper to
 * JsActionHandler.defaultCallback.download. Book type 2 also gets a bookCatalog entry. The failure
 * event, a non-zero code or any exception reports onDownloadFailed instead.
 */
package asset.data;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import web.bridge.JsActionHandler;

import org.json.JSONObject;

import logging.ErrorLogger;

/**
 * Turns the download-info response into the object that
 * JsActionHandler.defaultCallback.download takes. "Charging" has fee type 0 and price "0";
 * "DownloadInfo" is mapped from the body fields.
 */
class DownloadChapterListener implements OnHttpsEventCacheListener {
    final DownloadChapterLoader loader;
    /**
     * Kept for the bookCatalog entry of type-2 books.
     */
    final String bookId;

    DownloadChapterListener(DownloadChapterLoader loader, String bookId) {
        this.loader = loader;
        this.bookId = bookId;
    }

    @Override
    public void onHttpEvent(boolean compressed, int eventType, Object result) {
        switch (eventType) {
            // No loading flag is cleared here, because DownloadChapterLoader keeps none.
            case 0:
                if (loader.callback != null) {
                    loader.callback.onDownloadFailed();
                }
                break;
            case 5:
                String response = (String) result;
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") == 0) {
                        JSONObject info = json.optJSONObject("body");
                        JSONObject chapter = new JSONObject();
                        int type = info.optInt("book_type");
                        if (loader.callback != null) {
                            // Called before the wrapper is built. If building it throws,
                            // onDownloadFailed still runs after the progress has been hidden.
                            loader.callback.hideProgress();
                        }
                        chapter.put("ChapterId", info.optString("chapter_id"));
                        chapter.put("FeeUnit", info.optInt("fee_unit"));
                        chapter.put("Type", info.optString("download_type"));
                        chapter.put("FileId", info.optString("file_id"));
                        chapter.put("FileName", info.optString("file_name"));
                        chapter.put("FileSize", info.optInt("file_size"));
                        chapter.put("Ebk3DownloadUrl", "");
                        chapter.put("DownloadUrl", info.optString("download_url"));
                        JSONObject charging = new JSONObject();
                        charging.put("FeeType", 0);
                        charging.put("OrderUrl", "");
                        charging.put("Price", "0");
                        JSONObject wrapper = new JSONObject();
                        wrapper.put("Charging", charging);
                        wrapper.put("DownloadInfo", chapter);
                        // Only type 2 adds bookCatalog, which holds the type, the book id and a
                        // data object of zero and empty fields. Both branches then make the same
                        // download call.
                        if (type == 2) {
                            JSONObject catalog = new JSONObject();
                            catalog.put("type", type);
                            catalog.put("bookId", this.bookId);
                            JSONObject data = new JSONObject();
                            data.put("orderId", 0);
                            data.put("genreId", 0);
                            data.put("genreName", "");
                            data.put("genreDate", "");
                            catalog.put("data", data);
                            wrapper.put("bookCatalog", catalog);
                            JsActionHandler.defaultCallback.download(wrapper, false, false);
                        } else {
                            JsActionHandler.defaultCallback.download(wrapper, false, false);
                        }
                        // Returning here skips the failure report once the wrapper has been handed
                        // off.
                        return;
                    }
                } catch (Exception e) {
                    // Parsing or put failures are logged and then fall through to the failure
                    // report.
                    ErrorLogger.logException(e);
                }
                if (loader.callback != null) {
                    loader.callback.onDownloadFailed();
                }
                break;
        }
    }
}
