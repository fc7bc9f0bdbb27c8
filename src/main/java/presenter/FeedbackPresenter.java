package presenter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.feedback.model.FeedbackItemBean;
import com.torbedor.iReader.feedback.model.FeedbackRecordsBean;
import com.torbedor.iReader.feedback.model.FeedbackReplyItemBean;
import com.torbedor.iReader.feedback.model.FeedbackReplyTypeBean;
import com.torbedor.iReader.feedback.model.FeedbackUploadResultBean;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.net.OnHttpsEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import feedback.view.FeedbackView;
import logging.ErrorLogger;

/**
 * Feedback with the service: the user's feedback list page by page, one feedback's thread, picture
 * upload, and sending a new feedback or a message in a thread. Replies {code, msg, body} come back
 * to the view on the main thread, through the FeedbackView methods the fragments give each
 * outcome.
 */
public class FeedbackPresenter {

    static final String HOST = "https://api.pageturnm.example/user/feedback/";
    static final int PAGE_SIZE = 20;
    /** The type of a reply written by the service; any other type is the user's. */
    static final int REPLY_FROM_SERVICE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private FeedbackView view;
    private int historyPage;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
    }

    /** The next page of the user's feedback: showRecords, or hideLoading when it fails. */
    public void loadHistory() {
        String url = URL.appendURLParam(HOST + "list?current_page=" + (historyPage + 1) + "&page_size=" + PAGE_SIZE);
        RequestUtil.onGetData(false, url, new OnHttpsEventCacheListener() {
            @Override
            public void onHttpEvent(boolean fromCache, int event, Object data) {
                if (event != 5 && event != 0) {
                    return;
                }
                final FeedbackRecordsBean records = event == 5 ? parse(data, FeedbackRecordsBean.class) : null;
                if (records != null && records.page != null) {
                    historyPage = records.page.current_page;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (records != null) {
                            view.showRecords(records);
                        } else {
                            view.hideLoading();
                        }
                    }
                });
            }
        });
    }

    public void resetHistory() {
        historyPage = 0;
    }

    /** One feedback and its replies as rows: showReplyTypes, or showEmpty when it fails. */
    public void loadDetail(int feedbackId) {
        String url = URL.appendURLParam(HOST + "detail?fb_id=" + feedbackId);
        RequestUtil.onGetData(false, url, new OnHttpsEventCacheListener() {
            @Override
            public void onHttpEvent(boolean fromCache, int event, Object data) {
                if (event != 5 && event != 0) {
                    return;
                }
                FeedbackItemBean item = event == 5 ? parse(data, FeedbackItemBean.class) : null;
                final List<FeedbackReplyTypeBean> rows = item == null ? null : toRows(item);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (rows != null) {
                            view.showReplyTypes(rows);
                        } else {
                            view.showEmpty();
                        }
                    }
                });
            }
        });
    }

    public void resetDetail() {
    }

    /** Sends a picture: showSubmitResult with its address, or showError. */
    public void uploadImage(final String path) {
        RequestUtil.onPostFile(URL.appendURLParam(HOST + "upload"), null, path, new OnHttpsEventListener() {
            @Override
            public void onHttpEvent(int event, Object data) {
                if (event != 5 && event != 0) {
                    return;
                }
                FeedbackUploadResultBean result = event == 5 ? parse(data, FeedbackUploadResultBean.class) : null;
                final String url = result == null ? null : result.image_url;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (url != null) {
                            view.showSubmitResult(path, url);
                        } else {
                            view.showError(path, null);
                        }
                    }
                });
            }
        });
    }

    /** A new feedback: showLoading when it was taken, onRetry when not. */
    public void submitNewFeedback(String content, List<String> pictureUrls) {
        submit(0, content, pictureUrls);
    }

    /** A message in feedback's thread: showContent when it was taken, onRefresh when not. */
    public void submitFeedback(int feedbackId, String content, List<String> pictureUrls) {
        submit(feedbackId, content, pictureUrls);
    }

    private void submit(final int feedbackId, String content, List<String> pictureUrls) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("pic_list", gson.toJson(pictureUrls == null ? new ArrayList<String>() : pictureUrls));
        if (feedbackId > 0) {
            params.put("fb_id", String.valueOf(feedbackId));
        }
        RequestUtil.onPostData(URL.appendURLParam(HOST + "submit"), params, new OnHttpsEventListener() {
            @Override
            public void onHttpEvent(int event, Object data) {
                if (event != 5 && event != 0) {
                    return;
                }
                final boolean ok = event == 5 && body(data) != null;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (feedbackId > 0) {
                            if (ok) {
                                view.showContent();
                            } else {
                                view.onRefresh();
                            }
                        } else if (ok) {
                            view.showLoading();
                        } else {
                            view.onRetry();
                        }
                    }
                });
            }
        });
    }

    public void destroy() {
        view = null;
    }

    /** The thread as the adapter shows it: per message its time, its text, then its pictures. */
    static List<FeedbackReplyTypeBean> toRows(FeedbackItemBean item) {
        List<FeedbackReplyTypeBean> rows = new ArrayList<FeedbackReplyTypeBean>();
        addMessage(rows, false, item.content, item.pic_list, item.create_date);
        if (item.reply_list != null) {
            for (FeedbackReplyItemBean reply : item.reply_list) {
                addMessage(rows, reply.type == REPLY_FROM_SERVICE, reply.content, reply.pic_list, reply.create_time);
            }
        }
        return rows;
    }

    private static void addMessage(List<FeedbackReplyTypeBean> rows, boolean fromService, String content,
                                   List<String> pictures, String time) {
        rows.add(FeedbackReplyTypeBean.createTimeItem(time));
        if (content != null && content.length() > 0) {
            rows.add(fromService ? FeedbackReplyTypeBean.createAppTextItem(content, time)
                    : FeedbackReplyTypeBean.createUserTextItem(content, time));
        }
        if (pictures != null) {
            for (String url : pictures) {
                rows.add(fromService ? FeedbackReplyTypeBean.createAppPhotoItem(url, time)
                        : FeedbackReplyTypeBean.createUserPhotoItem(url, time));
            }
        }
    }

    /** The body of a reply whose code is 0, else null. */
    private static JsonObject body(Object data) {
        try {
            JsonObject reply = JsonParser.parseString(String.valueOf(data)).getAsJsonObject();
            if (reply.has("code") && reply.get("code").getAsInt() == 0 && reply.has("body")
                    && reply.get("body").isJsonObject()) {
                return reply.getAsJsonObject("body");
            }
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    private <T> T parse(Object data, Class<T> type) {
        JsonObject body = body(data);
        return body == null ? null : gson.fromJson(body, type);
    }

    private void post(final Runnable update) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    update.run();
                }
            }
        });
    }
}
