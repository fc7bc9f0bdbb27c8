/*
 * Builds a titled link item from JSON. It splits a combined title into a title and subtitle, and
 * copies the banner image and the link target.
 */
package com.torbedor.iReader.nativeBookStore.model;

import org.json.JSONObject;

public class TitleLinkItem extends LoadMoreBean {

    private String title;
    private String subtitle;
    
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getSubtitle() {
        return subtitle;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public static TitleLinkItem fromJson(JSONObject jsonObject) {
        TitleLinkItem item = new TitleLinkItem();
        
        String title = jsonObject.optString("title");
        // Splits on "##", so "Hot##Top 10" gives title "Hot" and subtitle "Top 10". Parts after
        // the second are dropped. "Hot##" splits into one part because trailing empty strings are
        // removed, so the whole "Hot##" becomes the title.
        String[] sub = title.split("##");  
        if (sub.length > 1) {
            item.setText(sub[0]);
            item.setTitle(sub[0]);
            item.setSubtitle(sub[1]);
        }
        else {
            item.setText(title);
            item.setTitle(title);
        }

        item.setImage(jsonObject.optString("banner_url"));
        
        // The "link" object may be absent; value and value type are then left unset.
        JSONObject link = jsonObject.optJSONObject("link");
        if (link != null) {
            item.setValue(link.optString("value"));
            item.setValueType(link.optString("value_type"));
        }
        
        return item;
    }
    
}
