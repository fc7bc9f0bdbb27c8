/*
 * Builds the download requests for DownloadApi. Each method puts the form values it has into a
 * string map, gets a header from RequestHeaderFactory with false, and returns the matching
 * DownloadApi call with the header's sign, client and timestamp values. Nothing is sent until the
 * Call is run. A null optional value is kept out of the map, and Retrofit also leaves a null field
 * out of the form, so both omit it.
 */
package app.net.api;

import com.torbedor.iReader.nativeBookStore.fee.bean.DownloadBookBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import java.util.HashMap;
import java.util.Map;

public class DownloadService extends ApiHolder<DownloadApi> {

    @Override
    public Class<DownloadApi> getApiClass() {
        return DownloadApi.class;
    }

    /**
     * 下载全本
     */
    public retrofit2.Call<Result<DownloadBookBean>> requestBookDownload(String book_id,
                                                                        String voucher_key) {

        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("book_id", book_id);
        // Only null is filtered here; an empty voucher_key is still added, unlike the TextUtils
        // check used for track in BookApi.
        if (voucher_key != null) {
            dataMap.put("voucher_key", voucher_key);
        }

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().downloadBook(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                voucher_key);
    }

    /**
     * 下载章节——批量
     */
    public retrofit2.Call<Result<DownloadBookBean>> requestBatchDownload(String book_id,
                                                                         String start_chapter_id,
                                                                         int chapter_count,
                                                                         String voucher_key) {

        // For book b with no start chapter, count 5 and voucher v, the map holds book_id,
        // voucher_key and chapter_count "5".
        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("book_id", book_id);

        // start_chapter_id and voucher_key are optional. chapter_count is always put, so a count
        // of 0 is stored as "0".
        if (start_chapter_id != null) {
            dataMap.put("start_chapter_id", start_chapter_id);
        }
        if (voucher_key != null) {
            dataMap.put("voucher_key", voucher_key);
        }

        dataMap.put("chapter_count", String.valueOf(chapter_count));

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().downloadChapterBatch(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                start_chapter_id,
                chapter_count,
                voucher_key
        );
    }

    /**
     * 下载章节——单个
     */
    public retrofit2.Call<Result<DownloadBookBean>> requestChapterDownload(String book_id,
                                                                           String chapter_id,
                                                                           String voucher_key) {
        final Map<String, String> dataMap = new HashMap<>();
        // chapter_id is put without a null check, so a null id is stored in the map as a null
        // value; only voucher_key is optional.
        dataMap.put("book_id", book_id);
        dataMap.put("chapter_id", chapter_id);
        if (voucher_key != null) {
            dataMap.put("voucher_key", voucher_key);
        }

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().downloadChapter(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                chapter_id,
                voucher_key);
    }

    /**
     * 下载章节——离散
     */
    public retrofit2.Call<Result<DownloadBookBean>> requestDiscreteDownload(String book_id,
                                                                            String chapter_ids,
                                                                            String voucher_key) {

        final Map<String, String> dataMap = new HashMap<>();
        // chapter_ids likewise goes into the map unchecked; only voucher_key is optional here.
        dataMap.put("book_id", book_id);
        dataMap.put("chapter_ids", chapter_ids);

        if (voucher_key != null) {
            dataMap.put("voucher_key", voucher_key);
        }

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().downloadDiscreteChapters(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                chapter_ids,
                voucher_key
        );
    }

}
