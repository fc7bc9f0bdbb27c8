/*
 * A reply row of kind 5 parsed from JSON. The replier's nick comes from reply_user_info, and the
 * nick of the user replied to comes from comment_user_info.
 */
package app.community.model;

import org.json.JSONObject;

public class ReplyItem extends BookclubItem {
    public String contents;
    public long replyId;
    public long commentId;
    public String replyUser;
    public String replyUserNick;
    public String commentUser,commentUserNick;

    public static ReplyItem fromJson(JSONObject json) throws Exception{
        ReplyItem item = new ReplyItem();
        item.commentId = json.optLong("comment_id");
        item.replyId = json.optLong("reply_id");
        // getJSONObject throws when reply_user_info is absent, and fromJson passes that on; a
        // missing comment_user_info instead fails below with NullPointerException.
        JSONObject userInfo = json.getJSONObject("reply_user_info");
        item.replyUserNick = userInfo.optString("nick");
        item.contents = json.optString("contents");
        item.commentUser = json.optString("comment_user");
        item.replyUser = json.optString("reply_user");
        item.commentUserNick = json.optJSONObject("comment_user_info").optString("nick");
        return item;
    }

    public ReplyItem() {
        super();
        this.itemType = 5;
    }
}
