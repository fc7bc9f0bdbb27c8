/*
 * Builds requests for the book store endpoints in RelatedApi: book detail, related books,
 * boxed-set volumes and chapter pages. Each method puts its parameters as strings into a map and
 * passes the map to RequestHeaderFactory.createHeader with false. It then forwards the header's
 * sign, client and timestamp values, together with the typed query arguments. Nothing is sent
 * here; each method only returns the Call.
 */
package app.net.api;

import android.text.TextUtils;

import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.BookDetailChapterBean;
import com.torbedor.iReader.nativeBookStore.model.BookKrVolumesBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookApi extends ApiHolder<RelatedApi> {

    @Override
    public Class<RelatedApi> getApiClass() {
        return RelatedApi.class;
    }

    /* 获取书籍的详情信息 */
    public retrofit2.Call<Result<BookDetailBean>> fetchBookDetail(String book_id,
                                                                  int with_chapters,
                                                                  int with_comments,
                                                                  int need_reply,
                                                                  String track) {
        // The map holds the same values as the query, ints as decimal strings (with_chapters 1
        // becomes "1"), and it is what createHeader receives.
        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("book_id", book_id);
        dataMap.put("with_chapters", String.valueOf(with_chapters));
        dataMap.put("with_comments", String.valueOf(with_comments));
        dataMap.put("need_reply", String.valueOf(need_reply));

        // A null or empty track is kept out of the map but is still passed to getBookDetail.
        // Retrofit drops a null query value, so null track is absent from both; an empty string
        // would still reach the query as track=.
        if (!TextUtils.isEmpty(track)) {
            dataMap.put("track", String.valueOf(track));
        }

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().getBookDetail(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                with_chapters,
                with_comments,
                need_reply,
                track
        );

    }

    /* 获取相关推荐列表 */
    public retrofit2.Call<Result<List<BookDetailBean>>> fetchRelatedBooks(String book_id, int size) {
        // Only book_id and size go into the map; with size 10 the map holds size as "10".
        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("book_id", book_id);
        dataMap.put("size", String.valueOf(size));

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi() .getRelatedBooks(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                size
        );
    }

    /* 获取书籍系列列表 */
    public retrofit2.Call<Result<BookKrVolumesBean>> fetchBoxedSetBooks(String book_id,
                                                                        int is_recommend,
                                                                        int page,
                                                                        int size) {
        // All four parameters go into the map; page 2 and size 20, for example, are stored as "2"
        // and "20" and sent as the same ints in the query.
        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("book_id", book_id);
        dataMap.put("is_recommend", String.valueOf(is_recommend));
        dataMap.put("page", String.valueOf(page));
        dataMap.put("size", String.valueOf(size));

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().getBoxedSetBooks(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                is_recommend,
                page,
                size
        );
    }

    /* 获取章节列表 */
    public retrofit2.Call<Result<BookDetailChapterBean>> fetchChapters(String book_id, int page, int size) {
        // Same pattern for chapter pages: book_id, page and size, in both the map and the query.
        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("book_id", book_id);
        dataMap.put("page", String.valueOf(page));
        dataMap.put("size", String.valueOf(size));

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().getChapters(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                page,
                size
        );
    }

}
