/*
 * Data holder for one share channel entry: a type key, display name, icon URL and sort value.
 * getEnum turns the type key into a ShareEnum, and mType must be non-null because it is compared
 * with equals.
 */
package com.torbedor.iReader.Platform.Share;

/**
 * 分享类型POJO
 */
public class ShareType
{
    public String mType;
    
    public String mName;
    
    public String mIconUrl;
    
    public int mSort;
    
    public ShareEnum getEnum()
    {
        // Any key not listed below maps to NONE. Keys are case-sensitive, so "Weixin" gives NONE,
        // while "sina" maps to WEIBO and "twitter" to TW.
        ShareEnum type = ShareEnum.NONE;
        if (mType.equals("sina"))
        {
            type = ShareEnum.WEIBO;
        } else if (mType.equals("weixin"))
        {
            type = ShareEnum.WEIXIN;
        } else if(mType.equals("weixin_friend"))
        {
            type = ShareEnum.WEIXIN_FRIEND;
        } else if (mType.equals("qq"))
        {
            type = ShareEnum.QQ;
        } else if (mType.equals("qq_zone"))
        {
            type = ShareEnum.QQ_ZONE;
        } else if (mType.equals("sms"))
        {
            type = ShareEnum.SMS;
        } else if (mType.equals("alipay"))
        {
            type = ShareEnum.ALIPAY;
        } else if (mType.equals("facebook"))
        {
            type = ShareEnum.FB;
        } else if (mType.equals("google_plus"))
        {
            type = ShareEnum.GPLUS;
        } else if (mType.equals("twitter"))
        {
            type = ShareEnum.TW;
        } else if (mType.equals("line"))
        {
            type = ShareEnum.LINE;
        } else if (mType.equals("other"))
        {
            type = ShareEnum.OTHER;
        } else if (mType.equals("invite"))
        {
            type = ShareEnum.INVITE;
        }
        
        return type;
    }
}
