package com.torbedor.iReader.Platform.Share;

/**
 * @Description: 分享编辑回调通知
 */
public interface IShareEdit {

    /**
     * 分享内容编辑回调
     * @param title:标题
     * @param content:内容
     */
    public void onEdit(String title, String content);
}
