/*
 * Builds price lookups against FeeTemplateApi for a whole book, one chapter, a run of chapters or
 * a set of chapter ids. Each method fills a string map with its values and adds track only when it
 * is non-empty. It hands the map to RequestHeaderFactory.createHeader with false and returns the
 * matching GET call without sending it. A null or empty track reaches the query as null, so
 * Retrofit leaves it off and the query matches the map.
 */
package app.net.api;

import android.text.TextUtils;

import com.torbedor.iReader.nativeBookStore.fee.bean.FeeResultBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import java.util.HashMap;
import java.util.Map;

public class FeeTemplateService extends ApiHolder<FeeTemplateApi> {

    @Override
    public Class<FeeTemplateApi> getApiClass() {
        return FeeTemplateApi.class;
    }

    /**
     * 获取粉爱定价
     */
    public retrofit2.Call<Result<FeeResultBean>> requestBookFee(String book_id, String track) {

        // With book_id b and track x, the map holds book_id and track and the query gets both;
        // with track "" only book_id is in either.
        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("book_id", book_id);
        // enco_track starts as null and is set only inside the check, so both "" and null give a
        // query without track.
        String enco_track = null;
        if (!TextUtils.isEmpty(track)) {
            dataMap.put("track", track);
            // The map and the query both get the raw track; Retrofit encodes the query value.
            enco_track = track;
        }
        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().getChapterFee(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                enco_track
        );
    }

    /**
     * 获取粉爱定价
     */
    public retrofit2.Call<Result<FeeResultBean>> requestChapterFee(String book_id,
                                                                   String chapter_id,
                                                                   String track) {

        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("book_id", book_id);
        // chapter_id is put without a check, so it is in the map whenever it is passed, even as
        // null.
        dataMap.put("chapter_id", chapter_id);
        String enco_track = null;
        if (!TextUtils.isEmpty(track)) {
            dataMap.put("track", track);
            enco_track = track;
        }
        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().getSingleChapterFee(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                chapter_id,
                enco_track
        );

    }

    /**
     * 获取章节定价
     */
    public retrofit2.Call<Result<FeeResultBean>> requestBatchChapterFee(String book_id,
                                                                        String start_chapter_id,
                                                                        int chapter_count,
                                                                        String track) {

        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("book_id", book_id);
        // A null start_chapter_id is left out of the map, and Retrofit also leaves it out of the
        // query. chapter_count is always put, so 10 is stored as "10".
        if (start_chapter_id != null) {
            dataMap.put("start_chapter_id", start_chapter_id);
        }

        dataMap.put("chapter_count", String.valueOf(chapter_count));

        String enco_track = null;
        if (!TextUtils.isEmpty(track)) {
            dataMap.put("track", track);
            enco_track = track;
        }

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().getBatchChapterFee(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                start_chapter_id,
                chapter_count,
                enco_track
        );
    }

    /**
     * GET /download/fee_tpl/chapter/discrete
     * 获取章节定价
     */
    public retrofit2.Call<Result<FeeResultBean>> requestDiscreteChapterFee(String book_id,
                                                                           String chapter_ids,
                                                                           String track) {

        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("book_id", book_id);
        // chapter_ids is one string put as given; only track is optional in this method.
        dataMap.put("chapter_ids", chapter_ids);

        String enco_track = null;
        if (!TextUtils.isEmpty(track)) {
            dataMap.put("track", track);
            enco_track = track;
        }

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().getDiscreteChapterFee(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                book_id,
                chapter_ids,
                enco_track
        );
    }

}
