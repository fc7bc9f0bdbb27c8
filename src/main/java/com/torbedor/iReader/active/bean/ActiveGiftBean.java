/*
 * Maps one gift JSON object to a description and a picture URL, the latter read from key "pic";
 * absent keys give empty strings.
 */
package com.torbedor.iReader.active.bean;

import org.json.JSONObject;

public class ActiveGiftBean {
    public String desc;
    public String picUrl;

    public static ActiveGiftBean parse(JSONObject jsonObject){
        ActiveGiftBean bean = new ActiveGiftBean();
        bean.desc = jsonObject.optString("desc");
        bean.picUrl = jsonObject.optString("pic");
        return bean;
    }
}
