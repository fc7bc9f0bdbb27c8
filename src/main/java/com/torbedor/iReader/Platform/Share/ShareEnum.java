package com.torbedor.iReader.Platform.Share;

/**
 * 目前支持的分享to类型
 */
public enum ShareEnum
{
    /**
     * 新浪微博
     */
    WEIBO,
    /**
     * QQ
     */
    QQ,
    /**
     * QQ空间
     */
    QQ_ZONE,
    /**
     * 微信
     */
    WEIXIN,
    /**
     * 微信朋友圈
     */
    WEIXIN_FRIEND,
    /**
     * 短信
     */
    SMS,
    /**
     * 支付宝 share
     */
    ALIPAY,
    /**
     *  Facebook 分享
     */
    FB,
    /**
     *  google plus
     */
    GPLUS,
    /**
     * Line 分享
     */
    LINE,

    /**
     * Produced from the type string "twitter" in ShareType.getEnum.
     */
    TW,

    /**
     * Returned by ShareType.getEnum for unknown strings. ShareStatusBook also uses it when no
     * platform has been chosen yet.
     */
    NONE,
    /**
     * 其他
     */
    OTHER,
    
    COURTYARD,
    
    INVITE,

    NOTE
}
