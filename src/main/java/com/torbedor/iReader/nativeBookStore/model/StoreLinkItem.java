/*
 * A store item carrying a value, text, value type, string id and image, which parase builds from a
 * JSON object.
 */
package com.torbedor.iReader.nativeBookStore.model;

import org.json.JSONObject;

public class StoreLinkItem extends BaseStoreItem {

    private String mValue;
    
    private String mText;
    
    private String mValueType;
    
    /**
     * Public string id, separate from the inherited long mID. getID and setID read and write this
     * field.
     */
    public String mId;
    
    private String mImage;
    
    public void setValue(String value) {
        this.mValue = value;
    }
    
    public void setText(String text) {
        this.mText = text;
    }
    
    public void setValueType(String valueType) {
        this.mValueType = valueType;
    }

    public void setImage(String image) {
        this.mImage = image;
    }
    
    public String getValue() {
        return mValue;
    }
    
    public String getText() {
        return mText;
    }
    
    public String getValueType() {
        return mValueType;
    }
    
    public String getImage() {
        return mImage;
    }

    public String getID() {
        return mId;
    }
    
    public void setID(String id) {
        this.mId = id;
    }
    
    /**
     * Reads text, value_type, image and value, each an empty string when missing. The string id
     * and the inherited id, style and name are left unset.
     */
    public static StoreLinkItem parase(JSONObject jsonObject) {
        StoreLinkItem item = new StoreLinkItem();
        item.setText(jsonObject.optString("text"));
        item.setValueType(jsonObject.optString("value_type"));
        item.setImage(jsonObject.optString("image"));
        item.setValue(jsonObject.optString("value"));
        return item;
    }

}
