/*
 * Parses an integer value and two strings from a JSON object or JSON text; missing keys give 0 and
 * "". Neither method logs a failure; both report it only as a null result.
 */
package com.torbedor.iReader.nativeBookStore.model;

import org.json.JSONObject;

public class ValueEntry
{
    private int value;
    private String name;
    private String image;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public static ValueEntry fromJson(JSONObject json)
    {
        ValueEntry entry = null;
        try
        {
            entry = new ValueEntry();
            entry.setValue(json.optInt("value"));
            // "name" is stored through setImage and "image" through setName
            entry.setImage(json.optString("name"));
            entry.setName(json.optString("image"));
        }
        catch (Exception e)
        {
            entry = null;
        }
        return entry;
    }

    /**
     * Malformed text makes the JSONObject constructor throw; the exception is swallowed and null
     * is returned.
     */
    public static ValueEntry fromString(String json)
    {
        ValueEntry entry = null;
        try
        {
            entry = fromJson(new JSONObject(json));
        }
        catch (Exception e)
        {

        }
        return entry;
    }
}
