package app.community.model;

import org.json.JSONObject;

public class ReplyItem extends BookclubItem {
    public String contents;
    public long replyId;
    public long commentId;
    public String replyUser;
    public String replyUserNick;
    public String commentUser,commentUserNick;

    /**
     * reply_user_info is required: getJSONObject throws when it is absent, and the throws clause
     * passes that on. comment_user_info must also be present, because its result is dereferenced.
     */
    public static ReplyItem fromJson(JSONObject obj) throws Exception{
        ReplyItem item = new ReplyItem();
        item.commentId = obj.optLong("comment_id");
        item.replyId = obj.optLong("reply_id");
        JSONObject userInfo = obj.getJSONObject("reply_user_info");
        item.replyUserNick = userInfo.optString("nick");
        item.contents = obj.optString("contents");
        item.commentUser = obj.optString("comment_user");
        item.replyUser = obj.optString("reply_user");
        item.commentUserNick = obj.optJSONObject("comment_user_info").optString("nick");
        return item;
    }

    public ReplyItem() {
        super();
        this.itemType = 5;
    }
}
