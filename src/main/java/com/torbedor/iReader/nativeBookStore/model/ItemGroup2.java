package com.torbedor.iReader.nativeBookStore.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One first-level category of a store category page: its name, id value and icon, and its
 * second-level categories.
 */
public class ItemGroup2 extends BasePageInfo
{
    private String name;
    private int value;
    private String image;
    private List<BookGroupItem> items;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public String getImage() {
        return image;
    }

    public List<BookGroupItem> getItems() {
        return items;
    }

    /**
     * Entries of "items" that BookGroupItem.fromJson can't read are skipped. Returns null when the
     * object itself can't be read.
     */
    public static ItemGroup2 fromJson(JSONObject json)
    {
        try
        {
            ItemGroup2 group = new ItemGroup2();
            group.name = json.optString("name");
            group.value = json.optInt("value");
            group.image = json.optString("image");
            group.items = new ArrayList<BookGroupItem>();
            JSONArray arr = json.optJSONArray("items");
            for (int i = 0; arr != null && i < arr.length(); ++i)
            {
                BookGroupItem item = BookGroupItem.fromJson(arr.getJSONObject(i));
                if (item != null)
                {
                    group.items.add(item);
                }
            }
            return group;
        }
        catch (Exception e)
        {
            logging.ErrorLogger.error(e);
            return null;
        }
    }
}
