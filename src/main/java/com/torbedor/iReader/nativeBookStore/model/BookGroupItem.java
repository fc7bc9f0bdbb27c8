/*
 * Parses a group of books from a JSON object or JSON text: name, integer value, image, value type
 * and the books of the first inner array under "books", each built by BookInfo.fromJson. A
 * JSONException while reading the books is logged and leaves the book list null, but the rest of
 * the item is kept; any other failure gives null. The title getters read the first three books and
 * fall back to an empty string.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookGroupItem extends BasePageInfo
{
    private String name;
    private int value;
    private String image;
    private String valueType;
    /**
     * Not read by fromJson, so it stays null unless it is set directly.
     */
    private String subtitle;
    private List<BookInfo> books;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public List<BookInfo> getBooks() {
        return books;
    }

    /**
     * Returns an empty string for a null or empty list; the second and third getters do the same
     * when there are fewer than two or three books, so a two-book group gives "" from
     * getThirdBookTitle.
     */
    public String getFirstBookTitle()
    {
        return books == null || books.size() == 0 ? "" : books.get(0).getName();
    }

    public String getSecondBookTitle()
    {
        return books == null || books.size() < 2 ? "" : books.get(1).getName();
    }

    public String getThirdBookTitle()
    {
        return books == null || books.size() < 3 ? "" : books.get(2).getName();
    }

    public void setBooks(List<BookInfo> books) {
        this.books = books;
    }

    public static BookGroupItem fromJson(JSONObject json)
    {
        BookGroupItem item = null;
        try
        {
            item = new BookGroupItem();
            item.setName(json.optString("name"));
            item.setValue(json.optInt("value"));
            item.setImage(json.optString("image"));
            item.setValueType(json.optString("value_type"));

            try
            {
                // "books" holds arrays of books, and only its first inner array is read. A
                // JSONException here is logged and leaves books null. A missing "books" key or a
                // non-array value also throws a JSONException here, so the item is kept.
                JSONArray jsonArr = json.getJSONArray("books").getJSONArray(0);
                if (jsonArr != null)
                {
                    List<BookInfo> lst = new ArrayList<BookInfo>();
                    for (int i = 0; i < jsonArr.length(); ++i)
                    {

                        // A non-object element throws a JSONException that skips setBooks, so
                        // books stays null for the whole item even when earlier elements parsed;
                        // null results from BookInfo.fromJson are simply dropped.
                        BookInfo cb = BookInfo.fromJson(jsonArr.getJSONObject(i));
                        if (cb != null)
                        {
                            lst.add(cb);
                        }
                    }
                    item.setBooks(lst);
                }
            }
            catch (JSONException e)
            {
                logging.ErrorLogger.error(e);
            }
        }
        catch (Exception e)
        {
            logging.ErrorLogger.error(e);
            // Reached for failures outside the books block, such as a null json argument, and
            // drops the item entirely.
            item = null;
        }
        return item;
    }

    public static BookGroupItem fromString(String jsonStr)
    {
        BookGroupItem item = null;
        try
        {
            item = fromJson(new JSONObject(jsonStr));
        }
        catch (Exception e)
        {
            logging.ErrorLogger.error(e);
        }
        return item;
    }
}
