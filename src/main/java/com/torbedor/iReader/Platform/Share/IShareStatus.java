package com.torbedor.iReader.Platform.Share;

/**
 * @Description: 分享过程中的返回status状态
 */
public interface IShareStatus {

    /**
     * Codes are matched by value, not by order, and the set has gaps (0, 1, 2, 5, 6, 7, 8, 10), so
     * new codes must not reuse these.
     */
    public static final int STATUS_REPEAT = 1;// 重复分享
    public static final int STATUS_ERROR = 2;// 分享失败
    public static final int STATUS_WX_VER = 6;// 微信版本太低
    public static final int STATUS_OK = 0;// 分享成功
    public static final int STATUS_FILE_MAX = 5;// 文件太大，分享不支持
    public static final int STATUS_AP_VER = 10;
    public static final int STATUS_CHOOSETYPE = 7;// 用户选择分享类型
    public static final int STATUS_EDIT = 8;// 需要编辑内容

    /**
     * 
     * @param request 
     *            ShareNote、ShareBook等的父类
     *            
     * @param status
     *            分享结果返回的代码
     * 
     * @param msg
     *            分享结果返回的信息
     */
    public void onShareStatus(MessageReq request, int status, String msg);
}
