/*
 * Compact book record built by hand from an org.json object rather than through annotations.
 */
package com.torbedor.iReader.nativeBookStore.model;

import org.json.JSONObject;

public class BookSummary {

    public int corner;
    public String cover;
    public String name;
    public String author;
    public String id;
    public String description;

    /**
     * Reads each field with opt getters, so a missing key gives 0 for corner and an empty string
     * for the text fields instead of throwing; a null bookObj throws NullPointerException.
     */
    public static BookSummary parse(JSONObject bookObj) {
        BookSummary summary = new BookSummary();
        summary.corner = bookObj.optInt("corner");
        summary.cover = bookObj.optString("cover");
        summary.name = bookObj.optString("name");
        summary.author = bookObj.optString("author");
        summary.id = bookObj.optString("id");
        summary.description = bookObj.optString("description");
        return summary;
    }
}
