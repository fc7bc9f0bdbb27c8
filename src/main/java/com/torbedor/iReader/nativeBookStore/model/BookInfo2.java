/*
 * Reads one book's name, id, cover, author, description (key "desc") and the "is_kr_forbid" flag
 * from JSON, logging any failure and returning null. Missing strings become "" and a missing flag
 * false; count and comment are not filled here and keep their defaults.
 */
package com.torbedor.iReader.nativeBookStore.model;

import org.json.JSONObject;

public class BookInfo2 {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FORBIDDEN = 1;

    public String name;
    public String id;
    public String cover;
    public String author;
    public String description;
    public int count;
    public boolean krForbidden;

    public CommentBean comment;


    public static BookInfo2 fromJson(JSONObject json) {
        BookInfo2 item = null;
        try {
            item = new BookInfo2();
            item.name = json.optString("name");
            item.id = json.optString("id");
            item.cover = json.optString("cover");
            item.author = json.optString("author");
            item.description = json.optString("desc");
            item.krForbidden = json.optBoolean("is_kr_forbid");
        } catch (Exception e) {
            logging.ErrorLogger.error(e);
            item = null;
        }
        return item;
    }
}
