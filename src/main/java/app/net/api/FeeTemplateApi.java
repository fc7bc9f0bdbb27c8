package app.net.api;

import com.torbedor.iReader.nativeBookStore.fee.bean.FeeResultBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * All four are GETs with the three signed headers. track arrives raw from FeeTemplateService,
 * as in the map used for signing, and Retrofit encodes it. A null track or
 * start_chapter_id is left off the query. The book-level pinklove path is reached through
 * getChapterFee.
 */
public interface FeeTemplateApi {
    /**
     * 获取粉爱定价
     */
    @GET("/download/fee_tpl/book/pinklove")
    retrofit2.Call<Result<FeeResultBean>> getChapterFee(
            @Header("X-ZY-Sign") String sign,
            @Header("X-ZY-Client") String baseUrl,
            @Header("X-ZY-Timestamp") String timestamp,
            @Query("book_id") String book_id,
            @Query("track") String track);

    /**
     * 获取章节定价
     */
    @GET("/download/fee_tpl/chapter/batch")
    retrofit2.Call<Result<FeeResultBean>> getBatchChapterFee(
            @Header("X-ZY-Sign") String sign,
            @Header("X-ZY-Client") String baseUrl,
            @Header("X-ZY-Timestamp") String timestamp,
            @Query("book_id") String book_id,
            @Query("start_chapter_id") String start_chapter_id,
            @Query("chapter_count") int chapter_count,
            @Query("track") String track);

    /**
     * 获取章节定价
     */
    @GET("/download/fee_tpl/chapter/pinklove")
    retrofit2.Call<Result<FeeResultBean>> getSingleChapterFee(
            @Header("X-ZY-Sign") String sign,
            @Header("X-ZY-Client") String baseUrl,
            @Header("X-ZY-Timestamp") String timestamp,
            @Query("book_id") String book_id,
            @Query("chapter_id") String chapter_id,
            @Query("track") String track);

    /**
     * 获取章节定价
     */
    @GET("/download/fee_tpl/chapter/discrete")
    retrofit2.Call<Result<FeeResultBean>> getDiscreteChapterFee(
            @Header("X-ZY-Sign") String sign,
            @Header("X-ZY-Client") String baseUrl,
            @Header("X-ZY-Timestamp") String timestamp,
            @Query("book_id") String book_id,
            @Query("chapter_ids") String chapter_ids,
            @Query("track") String track);

}
