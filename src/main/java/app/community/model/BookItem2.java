/*
 * A serializable book entry that fromJson fills with id, name, image URL and author from a server
 * JSON object; fromJson does not set flag, so it keeps 0.
 */
package app.community.model;

import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

import java.io.Serializable;

import org.json.JSONObject;

public class BookItem2 extends LoadMoreBean implements Serializable {
    public int bookId;
    public String name;
    public String imageUrl;
    public int flag = 0;
    public String author;

    public static BookItem2 fromJson(JSONObject json) throws Exception{
        BookItem2 item = new BookItem2();
        // A missing book_id falls back to 0, and missing text keys fall back to optString's
        // default.
        item.bookId  = json.optInt("book_id");
        item.name = json.optString("name");
        item.imageUrl = json.optString("image");
        item.author = json.optString("book_author");
        return item;
    }


}
