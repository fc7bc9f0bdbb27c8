/*
 * Holds one purchasable VIP fee option read from a server JSON object. parse fills each field
 * through the setters, and the getters expose the values to code that builds the fee list.
 */
package com.torbedor.iReader.account.vip;

import org.json.JSONObject;

import logging.ErrorLogger;

public class VipFeeItem
{

    /**
     * The amount and both price fields are kept as the server's strings, not as numbers.
     */
    private String amount;
    private String basePriceShow;
    private boolean continuing;
    private String desc;
    private String feeId;
    /**
     * id is a numeric field distinct from the string feeId; both come from the same JSON object.
     */
    private int id;
    private String priceShow;
    private boolean recommended;
    private String type;

    public VipFeeItem()
    {
    }

    public String getAmount()
    {
        return amount;
    }

    public String getBasePriceShow()
    {
        return basePriceShow;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getFeeId()
    {
        return feeId;
    }

    public int getId()
    {
        return id;
    }

    public String getPriceShow()
    {
        return priceShow;
    }

    public String getType()
    {
        return type;
    }

    public boolean isContinue()
    {
        return continuing;
    }

    public boolean isRecommend()
    {
        return recommended;
    }

    /**
     * Missing keys do not throw: they take the optString and optInt defaults, so an absent id
     * reads as 0 and an absent flag as false.
     */
    public static VipFeeItem parse(JSONObject jsonobject)
    {
        VipFeeItem vipfeeitem;
        try
        {
            vipfeeitem = new VipFeeItem();
            vipfeeitem.setPriceShow(jsonobject.optString("price_show"));
            vipfeeitem.setFeeId(jsonobject.optString("fee_id"));
            vipfeeitem.setAmount(jsonobject.optString("amount"));
            vipfeeitem.setType(jsonobject.optString("type"));
            boolean flag;
            // Only an exact 1 counts as true; 0, 2 or a missing key all give false. The same rule
            // applies to is_recommend below.
            if(jsonobject.optInt("is_continue") == 1)
                flag = true;
            else
                flag = false;
            vipfeeitem.setContinue(flag);
            vipfeeitem.setBasePriceShow(jsonobject.optString("base_price_show"));
            if(jsonobject.optInt("is_recommend") == 1)
                flag = true;
            else
                flag = false;
            vipfeeitem.setRecommend(flag);
            vipfeeitem.setId(jsonobject.optInt("id"));
            vipfeeitem.setDesc(jsonobject.optString("desc"));
        }
        catch(Exception exception)
        {
            // Any exception, such as from a null jsonobject, is logged and makes the result null,
            // so callers must check for null.
            ErrorLogger.log(exception);
            return null;
        }
        return vipfeeitem;
    }

    public void setAmount(String s)
    {
        amount = s;
    }

    public void setBasePriceShow(String s)
    {
        basePriceShow = s;
    }

    public void setContinue(boolean flag)
    {
        continuing = flag;
    }

    public void setDesc(String s)
    {
        desc = s;
    }

    public void setFeeId(String s)
    {
        feeId = s;
    }

    public void setId(int i)
    {
        id = i;
    }

    public void setPriceShow(String s)
    {
        priceShow = s;
    }

    public void setRecommend(boolean flag)
    {
        recommended = flag;
    }

    public void setType(String s)
    {
        type = s;
    }
}
