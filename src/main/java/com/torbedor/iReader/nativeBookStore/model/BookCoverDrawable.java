/*
 * Turns a JSON object, or JSON text through fromString, into a cover drawable with a name, an
 * integer value, an image, a value type and an optional list of group items. Each element of the
 * "items" array goes through BookGroupItem.fromJson. Every failure is logged and reaches the
 * caller as a null result, not an exception.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookCoverDrawable
{
    private String name;
    private int value;
    private String image;
    private String valueType;
    /**
     * Stays null when the JSON has no "items" array; otherwise holds the parsed items, possibly an
     * empty list.
     */
    private List<BookGroupItem> items;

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

    public List<BookGroupItem> getItems() {
        return items;
    }

    public void setItems(List<BookGroupItem> items) {
        this.items = items;
    }

    public static BookCoverDrawable fromJson(JSONObject json)
    {
        BookCoverDrawable draw = null;
        try
        {
            draw = new BookCoverDrawable();
            draw.setValue(json.optInt("value"));
            draw.setName(json.optString("name"));
            draw.setImage(json.optString("image"));
            draw.setValueType(json.optString("value_type"));

            // optJSONArray gives null for a missing or non-array value, so items is set only when
            // a real array is present.
            JSONArray jsonArr = json.optJSONArray("items");
            if (jsonArr != null)
            {
                List<BookGroupItem> lst = new ArrayList<BookGroupItem>();
                for (int i = 0; i < jsonArr.length(); ++i)
                {
                    // A non-object element makes getJSONObject throw, which discards the whole
                    // drawable; null results from BookGroupItem.fromJson are skipped, so the list
                    // can be shorter than the array.
                    BookGroupItem item = BookGroupItem.fromJson(jsonArr.getJSONObject(i));
                    if (item != null)
                    {
                        lst.add(item);
                    }
                }
                draw.setItems(lst);
            }
        }
        catch (Exception e)
        {
            logging.ErrorLogger.error(e);
            draw = null;
        }
        return draw;
    }

    public static BookCoverDrawable fromString(String jsonStr)
    {
        BookCoverDrawable draw = null;
        try
        {
            draw = fromJson(new JSONObject(jsonStr));
        }
        catch (Exception e)
        {
            logging.ErrorLogger.error(e);
        }
        return draw;
    }
}
