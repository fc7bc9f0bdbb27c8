/*
 * Holds the server's answer to an image upload: the user's login name and the uploaded image's
 * URL.
 */
package com.torbedor.iReader.feedback.model;

import java.io.Serializable;

public class FeedbackUploadResultBean implements Serializable {
    private static final long serialVersionUID = 7665309758756511598L;
    /**
     * 用户登录名
     */
    public String user;
    /**
     * 图片上传成功后的图片链接
     */
    public String image_url;
}
