/*
 * Parses notices from server JSON and exposes the start time trimmed at its last colon. parse
 * builds one notice from an object. parseList builds a list from an array and returns null if any
 * step fails, discarding the whole page. Missing string fields become empty strings and missing
 * numbers become 0, as the JSON optString and optInt calls supply.
 */
package app.notice.model;

import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeBean extends LoadMoreBean {

    public static final String TYPE_REMIND = "remind";
    public static final String TYPE_COMMON = "common";
    public static final String TYPE_COMMENT_CHATSTORY_FAVOUR = "comment_chatstory_favour";  //说说点赞通知
    public static final String TYPE_COMMENT_CHATSTORY_REPLY = "comment_chatstory_reply";    //说说评论通知
    public static final String TYPE_COMMENT_BOOK_FAVOUR = "comment_book_favour";            //图书点赞通知
    public static final String TYPE_COMMENT_BOOK_REPLY = "comment_book_reply";              //图书评论通知
    public static final String TYPE_COMMENT_CHANNEL_FAVOUR = "comment_channel_favour";      //频道点赞通知
    public static final String TYPE_COMMENT_CHANNEL_REPLY = "comment_channel_reply";        //频道评论通知
    public static final String TYPE_COMMENT_BOOKCLUB_REPLY = "comment_bookclub_reply";      //书会评论通知
    public static final String TYPE_USER_FEEDBACK = "user_feedback";                        //用户反馈
    public static final String TYPE_USER_CHARGE = "user_charge";                            //用户充值消息
    public static final String TYPE_OPERATE_NOTIFY = "operate_notify";                      //运营消息


    /**
     * Filled from the JSON keys of the same names; no field is ever left null by parse.
     */
    public String content;
    public String sendUserNick;
    public String receiveUser;
    public String sendUserAvatar;
    public String title;
    public String type;
    public String subType;
    public String url;
    public String startTime;
    public String endTime;
    /**
     * Not set by parse; getStartMinute computes it from startTime and caches it.
     */
    public String startMinute;
    /**
     * Used as the notice_id when one notice is cleared through the loader.
     */
    public int noticeId;
    public int validDay;

    /**
     * A null object gives null rather than an empty notice.
     */
    public static NoticeBean parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        NoticeBean bean = new NoticeBean();
        bean.content = json.optString("content");
        bean.startTime = json.optString("startTime");
        bean.endTime = json.optString("endTime");
        bean.type = json.optString("type");
        bean.sendUserNick = json.optString("sendUserNick");
        bean.receiveUser = json.optString("receiveUser");
        bean.sendUserAvatar = json.optString("sendUserAvatar");
        bean.title = json.optString("title");
        bean.subType = json.optString("subType");
        bean.url = json.optString("url");
        bean.noticeId = json.optInt("noticeId");
        bean.validDay = json.optInt("validDay");
        return bean;

    }

    /**
     * A null array, or an element that is not a JSON object, throws inside the loop. That
     * exception makes the method return null, not a partial list.
     */
    public static List<NoticeBean> parseList(JSONArray jsonArray) {
        try {
            List<NoticeBean> list = new ArrayList<>();
            // Entries keep the array's order, so the list matches the server's order.
            for (int i = 0; i < jsonArray.length(); i++) {
                NoticeBean bean = parse(jsonArray.getJSONObject(i));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * The result is cached on first success. A start time of 10:30:15 gives 10:30.
     */
    public String getStartMinute() {
        if (startMinute == null && startTime != null) {
            int index = startTime.lastIndexOf(":");
            // Requiring the colon to be past position 0 keeps the result non-empty. A time without
            // a colon returns null, and the work is redone on the next call.
            if (index > 0) {
                startMinute = startTime.substring(0, index);
            }
        }
        return startMinute;
    }

}
