/*
 * Retrofit declarations for download requests. All are form-encoded POSTs that return a Result of
 * DownloadBookBean: the whole book, a run of chapters from a start chapter, one chapter, or a set
 * of chapter ids given as one string. Every call carries the three header values plus book_id and
 * voucher_key fields, and Retrofit leaves a null voucher_key out of the form.
 */
package app.net.api;

import com.torbedor.iReader.nativeBookStore.fee.bean.DownloadBookBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * chapter_ids is a single String field, so callers must join several ids themselves; chapter_count
 * in the batch call is sent as a plain integer field.
 */
public interface DownloadApi {
    /**
     * 下载全本
     */
    @FormUrlEncoded
    @POST("/download/book")
    Call<Result<DownloadBookBean>> downloadBook(
            @Header("X-ZY-Sign") String sign,
            @Header("X-ZY-Client") String baseUrl,
            @Header("X-ZY-Timestamp") String timestamp,
            @Field("book_id") String book_id,
            @Field("voucher_key") String voucher_key);

    /**
     * 下载章节——批量
     */
    @FormUrlEncoded
    @POST("/download/chapter/batch")
    Call<Result<DownloadBookBean>> downloadChapterBatch(
            @Header("X-ZY-Sign") String sign,
            @Header("X-ZY-Client") String baseUrl,
            @Header("X-ZY-Timestamp") String timestamp,
            @Field("book_id") String book_id,
            @Field("start_chapter_id") String start_chapter_id,
            @Field("chapter_count") int chapter_count,
            @Field("voucher_key") String voucher_key);

    /**
     *  下载章节——单个
     */
    @FormUrlEncoded
    @POST("/download/chapter")
    Call<Result<DownloadBookBean>> downloadChapter(
            @Header("X-ZY-Sign") String sign,
            @Header("X-ZY-Client") String baseUrl,
            @Header("X-ZY-Timestamp") String timestamp,
            @Field("book_id") String book_id,
            @Field("chapter_id") String chapter_id,
            @Field("voucher_key") String voucher_key);

    /**
     *  下载章节——离散
     */
    @FormUrlEncoded
    @POST("/download/chapter/discrete")
    Call<Result<DownloadBookBean>> downloadDiscreteChapters(
            @Header("X-ZY-Sign") String sign,
            @Header("X-ZY-Client") String baseUrl,
            @Header("X-ZY-Timestamp") String timestamp,
            @Field("book_id") String book_id,
            @Field("chapter_ids") String chapter_ids,
            @Field("voucher_key") String voucher_key);

}
