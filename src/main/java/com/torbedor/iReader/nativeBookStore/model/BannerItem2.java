/*
 * Holds one banner entry (image URL, content, title, labels and id) and builds it from a JSON
 * object through fromJson, which fills each field through its setter.
 */
package com.torbedor.iReader.nativeBookStore.model;

import org.json.JSONObject;

public class BannerItem2 extends LoadMoreBean {
    private String imageUrl;
    private String content;
    private String title;
    private String labels;
    private String id;
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getLabels() {
        return labels;
    }
    
    public void setLabels(String labels) {
        this.labels = labels;
    }
    
    /**
     * Overrides the inherited id accessors so the id lives in this class's own field, which
     * fromJson fills from the "id" key.
     */
    @Override
    public String getID() {
        return id;
    }
    
    @Override
    public void setID(String iD) {
        this.id = iD;
    }

    /**
     * Maps banner_url to imageUrl and copies content, id, title and labels. A missing key yields
     * an empty string, so this path never leaves a field null.
     */
    public static BannerItem2 fromJson(JSONObject jsonObject) {
        BannerItem2 bi = new BannerItem2();
        bi.setImageUrl(jsonObject.optString("banner_url"));
        bi.setContent(jsonObject.optString("content"));
        bi.setID(jsonObject.optString("id"));
        bi.setTitle(jsonObject.optString("title"));
        bi.setLabels(jsonObject.optString("labels"));        
        return bi;
    }
    
}
