/*
 * Builds one banner entry from a JSON object using only opt* getters, so missing keys give empty
 * strings or false instead of throwing. The jump target is read from a nested "button_info" object
 * rather than the top level. parse does not fill the id field, which stays 0.
 */
package com.torbedor.iReader.active.bean;

import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

import org.json.JSONObject;

public class ActiveBannerBean extends LoadMoreBean {
    public int id;                          //活动ID
    public String picUrl;
    public String desc;
    public boolean isCorner;
    public String name;
    public String jumpUrl;
    public String campaignId;               //活动ID

    public static ActiveBannerBean parse(JSONObject jsonObject) throws Exception{
        ActiveBannerBean bannerBean = new ActiveBannerBean();
        bannerBean.picUrl = jsonObject.optString("pic_url");
        bannerBean.desc = jsonObject.optString("desc");
        bannerBean.name = jsonObject.optString("name");
        bannerBean.isCorner = jsonObject.optBoolean("is_corner",false);

        JSONObject buttonJSON = jsonObject.optJSONObject("button_info");
        // Without a "button_info" object, jumpUrl becomes an empty string rather than null.
        bannerBean.jumpUrl = buttonJSON != null ? buttonJSON.optString("jump_url") : "";
        bannerBean.campaignId = jsonObject.optString("campaign_id");             //活动ID
        return bannerBean;
    }
}
