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

    /**
     * user_info must be present, because its fields are read without a null check. Missing counts
     * default to 0.
     */
    public static CommentItem fromJson(JSONObject obj) {
        CommentItem item = new CommentItem();
        JSONObject userInfo = obj.optJSONObject("user_info");
        item.nick = userInfo.optString("nick");
        item.sex = userInfo.optInt("sex");
        item.avatar = userInfo.optString("avatar");
        item.likeCount = obj.optInt("like_count");
        item.replyCount = obj.optInt("reply_count");
        item.contents = obj.optString("contents");
        // A comment counts as liked only when like_flag is exactly 1, so a missing flag means not
        // liked.
        item.liked = obj.optInt("like_flag",0)==1;
        item.commentId = obj.optLong("comment_id");
        // The display time is built by the parser from minute_count together with the raw
        // comment_time.
        item.commentTime = CourtyardPostParser.formatTime(obj.optLong("minute_count"),obj.optString("comment_time"));
        item.user =obj.optString("user");
        return item;
    }
    public CommentItem() {
        super();
        itemType = 4;
    }
}
