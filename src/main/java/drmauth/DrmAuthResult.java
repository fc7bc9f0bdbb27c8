package drmauth;

import org.json.JSONObject;

/**
 * A DRM authorisation for a book or a chapter, as the server's DRM reply gives it. Bit 0 of
 * status marks a usable result; chapterId 0 means the whole book is authorised.
 */
public class DrmAuthResult {
    public int status;
    public int errorCode;
    public String userName = "";
    public int bookId;
    public int chapterId;
    public int freeChapterCount;
    public boolean needPurchase;
    /** Expiry time as milliseconds since 1970 in text. */
    public String expireTime = "";
    public String token = "";

    public boolean isWholeBook() {
        return chapterId == 0;
    }

    /** Reads the reply's body; text that is not such a body gives status 0. */
    public static DrmAuthResult parse(String text) {
        DrmAuthResult r = new DrmAuthResult();
        try {
            JSONObject o = new JSONObject(text);
            r.status = o.optInt("status");
            r.errorCode = o.optInt("error_code");
            r.userName = o.optString("user_name");
            r.bookId = o.optInt("book_id");
            r.chapterId = o.optInt("chapter_id");
            r.freeChapterCount = o.optInt("free_chapter_count");
            r.needPurchase = o.optBoolean("need_purchase");
            r.expireTime = o.optString("expire_time");
            r.token = o.optString("token");
        } catch (Exception e) {
            r.status = 0;
        }
        return r;
    }
}
