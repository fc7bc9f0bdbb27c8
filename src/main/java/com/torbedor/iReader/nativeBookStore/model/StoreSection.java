/*
 * Describes a store section by name, style, value, type and a list of item groups, parsed from a
 * JSON object or a JSON string. fromJson copies the scalar fields, then converts each element of
 * the items array through ItemGroup2.fromJson. fromJsonString only parses the text before calling
 * fromJson. Both log failures through ErrorLogger and return null.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.ErrorLogger;

public class StoreSection {
    private String value;
    private String name;
    private String style;
    private String type;
    private List<ItemGroup2> items;

    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getStyle() {
        return style;
    }
    
    public void setStyle(String style) {
        this.style = style;
    }
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public List<ItemGroup2> getItems() {
        return items;
    }
    
    public void setItems(List<ItemGroup2> items) {
        this.items = items;
    }
    
    public static StoreSection fromJson(JSONObject json) {
        try {
            StoreSection section = new StoreSection();
            section.setName(json.optString("name"));
            section.setStyle(json.optString("style"));
            section.setValue(json.optString("value"));
            section.setType(json.optString("type"));
            JSONArray itemArray = json.optJSONArray("items");
            // Without an items array the list stays null, not empty, so callers must check
            // getItems for null.
            if (itemArray != null) {
                List<ItemGroup2> items = new ArrayList<ItemGroup2>();
                for (int i = 0; i < itemArray.length(); i++) {
                    // getJSONObject throws if an element is not an object. The catch below then
                    // discards the whole section and returns null.
                    JSONObject itemJsonObj = itemArray.getJSONObject(i);
                    ItemGroup2 item = ItemGroup2.fromJson(itemJsonObj);
                    // A null group is skipped, so the list can be shorter than the array: with
                    // three elements and one null result, two groups remain.
                    if (item != null) {
                        items.add(item);
                    }
                }
                section.setItems(items);
            }
            return section;
        }
        catch (Exception e) {
        	ErrorLogger.logException(e);
        }
        return null;
    }
    
    public static StoreSection fromJsonString(String str) {
        try {
            JSONObject json = new JSONObject(str);
            return fromJson(json);
        }
        catch (Exception e) {
        	ErrorLogger.logException(e);
        }
        return null;
    }
}
