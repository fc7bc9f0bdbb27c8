package recommend;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.RequestUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the store for a book to recommend at the end of the book being read and hands the
 * recommendation (its digest text and type) to the listener, placed after the last chapter.
 */
public class RecommendManager {
    public interface RecommendListener {
        void onRecommend(String recText, int recType, int targetPos);
    }

    private RecommendListener listener;

    public void setListener(RecommendListener listener) {
        this.listener = listener;
    }

    /** words are feature words of the book's text; they narrow the recommendation when given. */
    public void requestRecommend(BookItem book, ArrayList<String> words, final int catalogCount) {
        StringBuilder url = new StringBuilder(URL.RECOMMEND_ONE).append("?book_id=").append(book.mBookID);
        if (words != null && !words.isEmpty()) {
            StringBuilder w = new StringBuilder();
            for (String s : words) {
                if (s != null) {
                    w.append(w.length() == 0 ? "" : ",").append(s);
                }
            }
            url.append("&words=").append(android.net.Uri.encode(w.toString()));
        }
        RequestUtil.onGetData(false, url.toString(), new OnHttpsEventCacheListener() {
            @Override
            public void onHttpEvent(boolean fromCache, int event, Object data) {
                if (event != 5 || listener == null) {
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(String.valueOf(data));
                    JSONObject body = reply.optJSONObject("body");
                    if (reply.optInt("code", -1) == 0 && body != null) {
                        listener.onRecommend(body.optString("digest"), body.optInt("type"), catalogCount);
                    }
                } catch (Exception e) {
                    // no recommendation
                }
            }
        });
    }
}
