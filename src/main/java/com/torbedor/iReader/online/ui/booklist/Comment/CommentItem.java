/*
 * One comment on a book list (or one reply to a comment): who wrote it, when, its text and books,
 * and its reply and like counts. Two items are equal when their ids are.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentItem {
    public String id;
    public String userName;
    public String nickName;
    public String avatarUrl;
    /** Seconds since 1970. */
    public long time;
    public int replyCount;
    public int likeCount;
    private String content;
    /** Names of the books that came with the comment. */
    public String[] books = new String[0];

    public String getContent() {
        return content;
    }

    public static CommentItem parse(JSONObject json) {
        CommentItem item = new CommentItem();
        item.id = json.optString("id");
        item.userName = json.optString("user_name");
        item.nickName = json.optString("nick_name");
        item.avatarUrl = json.optString("avatar");
        item.time = json.optLong("create_time");
        item.replyCount = json.optInt("reply_count");
        item.likeCount = json.optInt("like_count");
        item.content = json.optString("content");
        JSONArray books = json.optJSONArray("books");
        if (books != null) {
            item.books = new String[books.length()];
            for (int i = 0; i < books.length(); i++) {
                item.books[i] = books.optJSONObject(i).optString("book_name");
            }
        }
        return item;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CommentItem && id != null && id.equals(((CommentItem) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
