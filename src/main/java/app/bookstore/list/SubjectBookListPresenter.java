/*
 * Loads one subject page by id instead of a channel, and the url argument is that subject id.
 * Results come through SubjectLoadListener and its runnables, not BookListCallback, so the
 * parent's cached-books shortcut is not used.
 */
package app.bookstore.list;

import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.httpCache.HttpChannel;
import com.torbedor.iReader.tools.Util;

import app.bookdetail2.BaseBackFragment;
import app.bookstore.PageTrackUtil;

import java.util.HashMap;
import java.util.Map;

public class SubjectBookListPresenter extends BookListPresenter {

    public SubjectBookListPresenter(BaseBackFragment fragment) {
        super(fragment);
    }

    @Override
    public void loadBooksInternal(String url, String track, boolean showLoading) {
        String requestUrl = PageTrackUtil.appendTrackParam(
                "https://api.bookstore.example/store/subject/info?subject_id=" + url, track);
        String cliendParams = URL.buildCommonParams();
        // Posted before the request, so the empty state is queued on the handler ahead of any
        // result runnable.
        handler.post(new ShowLoadingRunnable(this));
        HttpChannel httpChannel = HttpChannel
                .create(showLoading, true, new SubjectLoadListener(this));
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("subject_id", url);
        // The signed string holds only timestamp and subject_id, because it is built before track
        // is added to the map.
        String appSign = Util.getSortedParamStr(params);
        if (!TextUtils.isEmpty(track)) {
            params.put("track", track);
        }

        String appSign2 = Security.hash(appSign);
        Map headers = new HashMap<>();
        headers.put("X-ZY-Sign", appSign2);
        headers.put("X-ZY-Client", cliendParams);
        headers.put("X-ZY-Timestamp", timestamp);
        httpChannel.request(requestUrl, requestUrl + "&" + cliendParams, headers);
    }

}
