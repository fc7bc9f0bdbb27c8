/*
 * Retrofit declarations for the book store GET endpoints used by BookApi: related books, chapter
 * pages, boxed-set volumes and the book detail. Every method takes the sign, client and timestamp
 * values as X-ZY headers, followed by query parameters. Ints are sent as decimal text, and
 * Retrofit leaves a null String query value, such as an absent track, off the URL. The return
 * types only describe the reply: a Result wrapping a list of beans, a single bean or a volumes
 * bean.
 */
package app.net.api;

import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.BookDetailChapterBean;
import com.torbedor.iReader.nativeBookStore.model.BookKrVolumesBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Only getBookDetail has a String parameter that BookApi may pass as null (track). The paging
 * methods get page and size straight from the caller with no defaults here.
 */
public interface RelatedApi {
    /* 相关推荐 */
    @GET("/store/book/related")
    retrofit2.Call<Result<List<BookDetailBean>>> getRelatedBooks(@Header("X-ZY-Sign") String sign,
                                                                 @Header("X-ZY-Client") String baseUrl,
                                                                 @Header("X-ZY-Timestamp") String timestamp,
                                                                 @Query("book_id") String book_id,
                                                                 @Query("size") int size);

    /* 获取章节列表 */
    @GET("/store/book/chapters")
    retrofit2.Call<Result<BookDetailChapterBean>> getChapters(@Header("X-ZY-Sign") String sign,
                                                              @Header("X-ZY-Client") String baseUrl,
                                                              @Header("X-ZY-Timestamp") String timestamp,
                                                              @Query("book_id") String book_id,
                                                              @Query("page") int page,
                                                              @Query("size") int size);

    /* 获取书籍系列列表 */
    @GET("/store/book/boxedset_books")
    retrofit2.Call<Result<BookKrVolumesBean>> getBoxedSetBooks(@Header("X-ZY-Sign") String sign,
                                                               @Header("X-ZY-Client") String baseUrl,
                                                               @Header("X-ZY-Timestamp") String timestamp,
                                                               @Query("book_id") String book_id,
                                                               @Query("is_recommend") int is_recommend,
                                                               @Query("page") int page,
                                                               @Query("size") int size);

    /* 获取书籍详情 */
    @GET("/store/book/detail")
    retrofit2.Call<Result<BookDetailBean>> getBookDetail(@Header("X-ZY-Sign") String sign,
                                                         @Header("X-ZY-Client") String baseUrl,
                                                         @Header("X-ZY-Timestamp") String timestamp,
                                                         @Query("book_id") String book_id,
                                                         @Query("with_chapters") int with_chapters,
                                                         @Query("with_comments") int with_comments,
                                                         @Query("need_reply") int need_reply,
                                                         @Query("track") String track);
}
