/*
 * A user profile row of kind 10 parsed from JSON. Nick, avatar, sex and VIP state come from the
 * nested user_info object, while book count, view count and user id come from the top level.
 */
package app.community.model;

import org.json.JSONObject;

public class UserInfoItem extends BookclubItem {
    public String nick;
    public String avatar;
    public int sex;
    public String user;
    public int bookCount, viewCount;
    public boolean vip;

    public UserInfoItem() {
        super();
        itemType = 10;
    }

    public static UserInfoItem fromJson(JSONObject json) {
        UserInfoItem item = new UserInfoItem();
        // user_info must be present, because optJSONObject returns null otherwise and the next
        // line throws NullPointerException; is_vip defaults to false.
        JSONObject userInfo = json.optJSONObject("user_info");
        item.nick = userInfo.optString("nick");
        item.avatar = userInfo.optString("avatar");
        item.sex = userInfo.optInt("sex");
        item.vip = userInfo.optBoolean("is_vip", false);
        item.bookCount = json.optInt("book_count");
        item.viewCount = json.optInt("view_count");
        item.user = json.optString("user");
        return item;
    }
}
