package online;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.EBK3ChapterItem;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.RequestUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The server's chapter list of an online book, kept in the book's index file. Loading hands
 * back the stored list at once and fetches the current one; when it arrives it is stored and
 * the reader is told (message 141) to take the new catalog.
 */
public class OnlineChapterList {
    static final int PAGE_SIZE = 500;
    private final int bookId;
    private ArrayList<ChapterItem> chapters;

    public OnlineChapterList(int bookId) {
        this.bookId = bookId;
    }

    public ArrayList<ChapterItem> load() {
        chapters = read();
        fetch();
        return chapters;
    }

    public ArrayList<ChapterItem> getChapters(boolean refresh) {
        if (refresh) {
            fetch();
        }
        return chapters;
    }

    private ArrayList<ChapterItem> read() {
        ArrayList<ChapterItem> list = new ArrayList<ChapterItem>();
        byte[] data = FILE.readToByte(PATH.getIndexFile(bookId));
        if (data != null) {
            try {
                parse(new JSONArray(new String(data, "UTF-8")), list);
            } catch (Exception e) {
                list.clear();
            }
        }
        return list;
    }

    private static void parse(JSONArray arr, ArrayList<ChapterItem> list) {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o != null) {
                list.add(new EBK3ChapterItem(i, o.optString("name"), o.optInt("edit_version"), o.optBoolean("deleted")));
            }
        }
    }

    private void fetch() {
        fetchPage(1, new JSONArray());
    }

    private void fetchPage(final int page, final JSONArray all) {
        RequestUtil.onGetData(false, URL.STORE_BOOK_CHAPTERS + "?book_id=" + bookId + "&page=" + page + "&size=" + PAGE_SIZE,
                new OnHttpsEventCacheListener() {
                    @Override
                    public void onHttpEvent(boolean fromCache, int event, Object data) {
                        if (event != 5) {
                            return;
                        }
                        try {
                            JSONObject reply = new JSONObject(String.valueOf(data));
                            JSONArray arr = reply.getJSONObject("body").getJSONArray("data");
                            for (int i = 0; i < arr.length(); i++) {
                                all.put(arr.get(i));
                            }
                            if (arr.length() >= PAGE_SIZE) {
                                fetchPage(page + 1, all);
                                return;
                            }
                            ArrayList<ChapterItem> list = new ArrayList<ChapterItem>();
                            parse(all, list);
                            FILE.createDirWithFile(PATH.getIndexFile(bookId));
                            FILE.writeFile(all.toString().getBytes("UTF-8"), PATH.getIndexFile(bookId));
                            chapters = list;
                            APP.sendEmptyMessage(141);
                        } catch (Exception e) {
                            // keep the stored list
                        }
                    }
                });
    }
}
