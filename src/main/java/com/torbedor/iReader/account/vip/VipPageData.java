/*
 * Parsed body of the VIP page response. parse turns a JSON object into a list of fee items, the
 * user's VIP info and a description; VipPresenter keeps the result and hands it to the view.
 */
package com.torbedor.iReader.account.vip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipPageData
{

    private List<VipFeeItem> feeList;
    private VipAccountInfo userVipInfo;
    private String desc;

    public VipPageData()
    {
    }

    public List<VipFeeItem> getFeeList()
    {
        return feeList;
    }

    public void setFeeList(List<VipFeeItem> list)
    {
        feeList = list;
    }

    public VipAccountInfo getUserVipInfo()
    {
        return userVipInfo;
    }

    public void setUserVipInfo(VipAccountInfo vipaccountinfo)
    {
        userVipInfo = vipaccountinfo;
    }

    public static VipPageData parse(JSONObject jsonobject)
    {
        VipPageData vippagedata;
        try
        {
            vippagedata = new VipPageData();
            JSONArray jsonarray = jsonobject.optJSONArray("items");
            // An absent or empty items array leaves feeList null rather than empty, so readers
            // such as getFeeItem must check for null.
            if(jsonarray != null && jsonarray.length() > 0)
            {
                ArrayList<VipFeeItem> arraylist = new ArrayList<VipFeeItem>();
                int i = 0;
                while(i < jsonarray.length()) 
                {
                    // An element that is not a JSON object makes getJSONObject throw, so the whole
                    // parse then returns null.
                    arraylist.add(VipFeeItem.parse(jsonarray.getJSONObject(i)));
                    i++;
                }
                vippagedata.setFeeList(arraylist);
            }
            JSONObject userinfo = jsonobject.optJSONObject("user_vip_info");
            if(userinfo != null)
                vippagedata.setUserVipInfo(VipAccountInfo.fromJson(userinfo));
            vippagedata.setDesc(jsonobject.optString("desc"));
        }
        catch(Exception exception)
        {
            // Any failure, including a null argument, makes the whole result null, and nothing is
            // logged.
            return null;
        }
        return vippagedata;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String s)
    {
        desc = s;
    }
}
