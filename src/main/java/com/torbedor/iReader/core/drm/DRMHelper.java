package com.torbedor.iReader.core.drm;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.RequestUtil;

import org.json.JSONObject;

import drmauth.DrmAuthResult;

/**
 * Requests to the DRM service: the server time, a book's content key (the DRM file an
 * encrypted book opens with) and a chapter's authorisation; and the stored authorisations.
 * Replies use the {code, msg, body} envelope.
 */
public class DRMHelper {
    private DrmResultListener timestampCallback;
    private DrmTokenListener authCallback;

    public void setTimestampCallback(DrmResultListener callback) {
        timestampCallback = callback;
    }

    public void setAuthCallback(DrmTokenListener callback) {
        authCallback = callback;
    }

    /** Server time in seconds, handed on as text; a failed request cancels. */
    public void requestTimestamp() {
        RequestUtil.onGetData(false, URL.DRM_TIMESTAMP, new OnHttpsEventCacheListener() {
            @Override
            public void onHttpEvent(boolean fromCache, int event, Object data) {
                if (timestampCallback == null || (event != 0 && event != 5)) {
                    return;
                }
                JSONObject body = event == 5 ? body(data) : null;
                if (body != null && body.has("timestamp")) {
                    timestampCallback.onResult(String.valueOf(body.optLong("timestamp")));
                } else {
                    timestampCallback.onCancel();
                }
            }
        });
    }

    /** The book's content key (Base64); force asks the server for a new one. */
    public void requestAuth(int bookId, boolean force) {
        request(URL.DRM_AUTH_PINKLOVE + "?book_id=" + bookId + "&force=" + (force ? 1 : 0), "token", authCallback);
    }

    /** A chapter's authorisation; the listener gets the body text that parseDrmResult reads. */
    public static void requestChapterDrm(int bookId, int chapterId, DrmTokenListener listener) {
        request(URL.DRM_EBK_PINKLOVE + "?book_id=" + bookId + "&chapter_id=" + chapterId, null, listener);
    }

    private static void request(String url, final String field, final DrmTokenListener listener) {
        // the licence is the user's: the request names who asks
        RequestUtil.onGetData(false, URL.appendURLParam(url), new OnHttpsEventCacheListener() {
            @Override
            public void onHttpEvent(boolean fromCache, int event, Object data) {
                if (listener == null || (event != 0 && event != 5)) {
                    return;
                }
                if (event == 0) {
                    listener.onError(-1, String.valueOf(data));
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(String.valueOf(data));
                    if (reply.optInt("code", -1) != 0) {
                        listener.onError(reply.optInt("code", -1), reply.optString("msg"));
                    } else {
                        JSONObject b = reply.getJSONObject("body");
                        listener.onSuccess(field == null ? b.toString() : b.getString(field));
                    }
                } catch (Exception e) {
                    listener.onError(-1, e.getMessage());
                }
            }
        });
    }

    private static JSONObject body(Object data) {
        try {
            JSONObject reply = new JSONObject(String.valueOf(data));
            return reply.optInt("code", -1) == 0 ? reply.optJSONObject("body") : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static DrmAuthResult parseDrmResult(String result) {
        return DrmAuthResult.parse(result);
    }

    public static void saveBookDrm(int bookId, String result) {
        FILE.createDirWithFile(DrmFileUtil.bookFilePath(bookId));
        FILE.writeFile(result.getBytes(), DrmFileUtil.bookFilePath(bookId) + ".auth");
    }

    public static void saveChapterDrm(int bookId, int chapterId, String result) {
        FILE.createDirWithFile(DrmFileUtil.chapterDrmPath(bookId, chapterId));
        FILE.writeFile(result.getBytes(), DrmFileUtil.chapterDrmPath(bookId, chapterId));
    }

    /**
     * The stored authorisation of a chapter, else of the whole book; status 0 when neither is
     * stored.
     */
    public static DrmAuthResult loadChapterDrmResult(int bookId, int chapterId) {
        byte[] data = FILE.readToByte(DrmFileUtil.chapterDrmPath(bookId, chapterId));
        if (data == null) {
            data = FILE.readToByte(DrmFileUtil.bookFilePath(bookId) + ".auth");
        }
        return DrmAuthResult.parse(data == null ? "" : new String(data));
    }
}
