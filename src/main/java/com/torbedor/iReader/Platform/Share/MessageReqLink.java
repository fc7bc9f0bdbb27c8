/*
 * Adds the jump URL to an image share; mImageFilePath, when set, makes getImage load that path
 * instead of a remote image URL.
 */
package com.torbedor.iReader.Platform.Share;

/**
 * 分享包含链接
 */
public class MessageReqLink extends MessageReqImage {
    public String mLinkURL;// 分享跳转Url
    public String mImageFilePath;

    public MessageReqLink(String title, String content, String summary, String pos,
            String msgType, String linkURL, String imageURL) {
        super(title, content, summary, pos, msgType, imageURL);
        mLinkURL = linkURL;
    }

}
