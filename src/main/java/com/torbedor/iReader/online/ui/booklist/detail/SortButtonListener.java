/*
 * Parses the body of a book-list detail reply (and of its book pages) into a BookSource and its
 * books.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.tools.MD5;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SortButtonListener {
    static BookSource parseDetail(JSONObject body) throws JSONException {
        JSONObject info = body.optJSONObject("info");
        if (info == null) {
            return null;
        }
        BookSource source = new BookSource();
        source.info.id = info.optString("id");
        source.info.name = info.optString("name");
        source.info.description = info.optString("description");
        source.info.introduction = source.info.description;
        source.info.state = info.optString("state");
        source.info.allowAdd = info.optString("allow_add");
        source.info.replenish = source.info.allowAdd;
        source.info.creatorName = source.info.allowAdd;
        source.info.publicState = info.optString("public_state");
        source.ownerName = body.optString("owner_name");
        source.userName = body.optString("user_nick");
        source.avatarUrl = body.optString("avatar");
        source.level = body.optInt("user_level");
        source.tags = body.optString("tags");
        source.canCollect = body.optString("can_collect");
        source.canLike = body.optString("can_like");
        source.status = body.optString("status");
        source.commentCount = body.optInt("comment_count");
        source.collectCount = body.optInt("collect_count");
        source.likeCount = body.optInt("like_count");
        source.bookTotal = body.optInt("books_total");
        return source;
    }

    static ArrayList<LocalBookSortUtil> parseBooks(JSONArray books) {
        ArrayList<LocalBookSortUtil> list = new ArrayList<LocalBookSortUtil>();
        for (int i = 0; books != null && i < books.length(); i++) {
            JSONObject b = books.optJSONObject(i);
            LocalBookSortUtil item = new LocalBookSortUtil();
            item.id = b.optString("id");
            item.bookId = b.optString("book_id");
            item.isbn = b.optString("isbn");
            item.name = b.optString("name");
            item.author = b.optString("author");
            item.referee = b.optString("referee");
            item.description = b.optString("description");
            item.coverUrl = b.optString("cover");
            item.imageUrl = item.coverUrl;
            item.imageName = MD5.md5(item.name + item.bookId);
            list.add(item);
        }
        return list;
    }

    static ArrayList<LocalBookSortUtil> parseAdditionBooks(JSONArray books) {
        return parseBooks(books);
    }
}
