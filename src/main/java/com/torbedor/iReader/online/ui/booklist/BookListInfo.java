/*
 * One book list as the channel, the user's lists and the add-to-list dialog show it. The channel
 * parses its own replies field by field; parse reads the same fields for the other screens.
 * classId, className, hasMore, total and size are set on the first list of a channel section.
 */
package com.torbedor.iReader.online.ui.booklist;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookListInfo {
    public String id;
    public String name;
    public String description;
    public String cover;
    /** Tags joined with "、"; starts empty so the parsers can append to it. */
    public String tags = "";
    public String userNick;
    public String createTime;
    public String type;
    /** "public" or "private". */
    public String privacy;
    public int commentNum;
    /** Number of books in the list. */
    public int count;
    public int like;
    public int favNum;
    public int userLevel;

    public String classId;
    public String className;
    public String hasMore;
    public int total;
    public int size;

    public static BookListInfo parse(JSONObject json) {
        BookListInfo info = new BookListInfo();
        info.id = json.optString("id");
        info.name = json.optString("name");
        info.description = json.optString("description");
        info.cover = json.optString("cover");
        info.userNick = json.optString("user_nick");
        info.createTime = json.optString("create_time");
        info.type = json.optString("type");
        info.privacy = json.optString("privacy");
        info.commentNum = json.optInt("comment_num");
        info.count = json.optInt("count");
        info.like = json.optInt("like");
        info.favNum = json.optInt("fav_num");
        info.userLevel = json.optInt("user_level");
        JSONArray tags = json.optJSONArray("tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            info.tags += (i == 0 ? "" : "、") + tags.optString(i);
        }
        return info;
    }
}
