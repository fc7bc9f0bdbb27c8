/*
 * Holds a name and description pair read from a JSON object.
 */
package com.torbedor.iReader.account.vip;

import org.json.JSONObject;

public class VipInfoItem
{

    private String name;
    private String desc;

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public static VipInfoItem fromJson(JSONObject jsonInfo)
    {
        try
        {
            VipInfoItem item = new VipInfoItem();
            // Missing keys become empty strings through optString. A null jsonInfo throws inside
            // the try, so fromJson returns null.
            item.setName(jsonInfo.optString("name"));
            item.setDesc(jsonInfo.optString("desc"));
            return item;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
