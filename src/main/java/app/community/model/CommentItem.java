/*
 * A comment row of kind 4 built from a server JSON object. Author details come from the nested
 * user_info object, and counts, text and ids come from the top level. The display time is made by
 * CourtyardPostParser.formatTime from minute_count and comment_time.
 */
package app.community.model;

import org.json.JSONObject;

import app.bookquery.CourtyardPostParser;

public class CommentItem extends BookclubItem {
    public String nick;
    public String contents;
    public String commentTime;
    public long commentId;
    public String avatar;
    public String user;
    public int replyCount;
    public int likeCount;
    public boolean liked;
    public int sex;

    public static CommentItem fromJson(JSONObject json) {
        CommentItem item = new CommentItem();
        // user_info is required: optJSONObject gives null when it is absent, and the next line
        // then throws NullPointerException.
        JSONObject userInfo = json.optJSONObject("user_info");
        item.nick = userInfo.optString("nick");
        item.sex = userInfo.optInt("sex");
        item.avatar = userInfo.optString("avatar");
        item.likeCount = json.optInt("like_count");
        item.replyCount = json.optInt("reply_count");
        item.contents = json.optString("contents");
        // Only a like_flag of exactly 1 counts as liked; a missing flag or any other value gives
        // false.
        item.liked = json.optInt("like_flag",0)==1;
        item.commentId = json.optLong("comment_id");
        item.commentTime = CourtyardPostParser.formatTime(json.optLong("minute_count"),json.optString("comment_time"));
        item.user =json.optString("user");
        return item;
    }
    public CommentItem() {
        super();
        itemType = 4;
    }
}
